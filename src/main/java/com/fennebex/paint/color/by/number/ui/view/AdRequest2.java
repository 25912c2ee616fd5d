/*
 * Wraps one Unity Ads placement as a reward ad. Its loaded flag is set from outside and cleared
 * when a show starts. show passes the SDK's show events to a LoadCallback: a failed show or any
 * finished view closes the ad, and only a completed view rewards first.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/** A Unity Ads rewarded request of RussiaAdManager.load: loaded once the SDK reports it. */
public final class AdRequest2 implements RewardAd {
    private final String placementId;
    private boolean loaded;

    public AdRequest2(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void show(Activity activity, String key, LoadCallback callback) {
        // Cleared before the SDK call, so isLoaded reports false while this ad shows and
        // afterwards, until setLoaded marks a new load.
        loaded = false;
        UnityAds.show(activity, placementId, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String id, UnityAds.UnityAdsShowError error, String message) {
                // A failed show only reports a close, with no open and no reward, so the caller
                // treats it like an ad dismissed early.
                callback.onAdClosed();
            }

            @Override
            public void onUnityAdsShowStart(String id) {
                callback.onAdOpened();
            }

            @Override
            public void onUnityAdsShowClick(String id) {
            }

            @Override
            public void onUnityAdsShowComplete(String id, UnityAds.UnityAdsShowCompletionState state) {
                // Any other completion state closes the ad without onRewarded.
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    callback.onRewarded();
                }
                callback.onAdClosed();
            }
        });
    }
}
