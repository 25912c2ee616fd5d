package com.fennebex.paint.color.by.number.ui.view;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Collects the product details of one request. Each product is settled once: by its details
 * (addDetails, onLoaded), by its timeout, or as not asked for (isComplete); the answer is ready
 * when all expected products are settled. Used on the main thread.
 */
public class SkuLoadTracker extends ArrayList<AugmentedSkuDetails> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int pending;

    public SkuLoadTracker(int expected) {
        this.pending = expected;
    }

    /** Runs onTimeout after timeoutMillis unless onLoaded cancels it first. */
    public Runnable scheduleTimeout(Runnable onTimeout, int timeoutMillis) {
        handler.postDelayed(onTimeout, timeoutMillis);
        return onTimeout;
    }

    /** Settles one product without details; true once all are settled. */
    public boolean isComplete() {
        return --pending <= 0;
    }

    public boolean addDetails(AugmentedSkuDetails details) {
        if (details != null) add(details);
        return isComplete();
    }

    public boolean onLoaded(AugmentedSkuDetails details, Runnable timeout) {
        handler.removeCallbacks(timeout);
        return addDetails(details);
    }
}
