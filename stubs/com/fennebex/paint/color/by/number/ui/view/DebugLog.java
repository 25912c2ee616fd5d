/*
 * Replacement for NewbieGuide's log helper (com.github.huburt-Hu:NewbieGuide, JitPack only), under
 * the name the tree's copy of V4ListenerFragment uses. Own code: a debug line to logcat.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String msg) {
        Log.d("NewbieGuide", msg);
    }
}
