package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;

/** A rewarded ad handed to LoadCallback.onAdReceived; shown once it has loaded. */
public interface RewardAd {
    boolean isLoaded();

    void show(Activity activity, String key, LoadCallback callback);
}
