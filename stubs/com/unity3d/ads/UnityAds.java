package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import standin.ads.PlaceholderAd;

/**
 * Stand-in of the Unity Ads SDK (com.unity3d.ads, not served here): initialising succeeds, a
 * placement loads while the device has a network, and showing a loaded placement puts up the
 * plain placeholder of standin.ads.PlaceholderAd; closing it reports COMPLETED when it was watched
 * to its end, SKIPPED otherwise. Showing a placement that is not loaded fails.
 */
public final class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static Context context;
    private static final Set<String> loaded = new HashSet<>();

    private UnityAds() {
    }

    public static void initialize(Context ctx, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        context = ctx.getApplicationContext();
        PlaceholderAd.post(() -> {
            if (listener != null) listener.onInitializationComplete();
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        PlaceholderAd.post(() -> {
            if (context != null && PlaceholderAd.canLoad(context)) {
                loaded.add(placementId);
                if (listener != null) listener.onUnityAdsAdLoaded(placementId);
            } else if (listener != null) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "no fill");
            }
        });
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (!loaded.remove(placementId)) {
            PlaceholderAd.post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not ready"));
            return;
        }
        PlaceholderAd.show(activity, placementId, new PlaceholderAd.Listener() {
            @Override
            public void onShown() {
                listener.onUnityAdsShowStart(placementId);
            }

            @Override
            public void onClosed(boolean watchedToEnd) {
                listener.onUnityAdsShowComplete(placementId,
                        watchedToEnd ? UnityAdsShowCompletionState.COMPLETED : UnityAdsShowCompletionState.SKIPPED);
            }
        });
    }
}
