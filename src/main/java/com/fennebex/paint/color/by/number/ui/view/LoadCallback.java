package com.fennebex.paint.color.by.number.ui.view;

/**
 * Events of a rewarded ad: while loading (onAdReceived hands over the ad object before it has
 * loaded, then onAdLoaded or onAdLoadFailed) and while it shows (onAdOpened, onRewarded when
 * watched to its end, onAdClosed).
 */
public interface LoadCallback {
    default void onAdReceived(RewardAd rewardAd) {
    }

    default void onAdLoaded() {
    }

    default void onAdLoadFailed() {
    }

    default void onAdOpened() {
    }

    default void onRewarded() {
    }

    default void onAdClosed() {
    }
}
