package com.unity3d.ads;

/** Stand-in of the Unity Ads SDK (not served): see UnityAds. */
public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
