package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity last created or resumed, without keeping it alive.
 */
public final class ActivityTracker2 {
    private static final ActivityTracker2 INSTANCE = new ActivityTracker2();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static ActivityTracker2 getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
