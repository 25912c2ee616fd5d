package com.fennebex.paint.color.by.number.ui.view;

import java.util.List;

/**
 * Ad settings of one activity, handed to AdManager.init: the activity, the activities it covers,
 * and the interstitial keys that are preloaded for it (AdManager.prepare).
 */
public final class ActivityConfig {
    public final Class<?> activityClass;
    public final List<Class<?>> activities;
    public final List<String> interstitialKeys;

    public ActivityConfig(Class<?> activityClass, List<Class<?>> activities, List<String> interstitialKeys) {
        this.activityClass = activityClass;
        this.activities = activities;
        this.interstitialKeys = interstitialKeys;
    }
}
