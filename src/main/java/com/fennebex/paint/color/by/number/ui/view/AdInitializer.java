package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/** Starts the Google Mobile Ads SDK once per process. */
public final class AdInitializer {
    private static boolean initialized;

    private AdInitializer() {
    }

    public static synchronized void init(Context context) {
        if (initialized) return;
        initialized = true;
        MobileAds.initialize(context);
    }
}
