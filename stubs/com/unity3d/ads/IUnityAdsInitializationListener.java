package com.unity3d.ads;

/** Stand-in of the Unity Ads SDK (not served): see UnityAds. */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
