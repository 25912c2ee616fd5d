package com.unity3d.services.banners;

/** Stand-in of the Unity Ads SDK (not served): why a banner failed to load. */
public final class BannerErrorInfo {
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
