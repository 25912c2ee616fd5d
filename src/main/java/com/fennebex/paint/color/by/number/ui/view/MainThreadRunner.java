/*
 * Posts runnables to a main-looper handler; they run later on the main thread, even when posted
 * from it.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread.
 */
public class MainThreadRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void run(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
