/*
 * Stand-in for the Firebase app (com.google.firebase:firebase-common is not served, and no
 * Firebase project can be reached): initialising it sets nothing up.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;

public final class FirebaseAppInfo {
    public static void init(Context context) {
    }
}
