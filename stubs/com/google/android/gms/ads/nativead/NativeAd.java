package com.google.android.gms.ads.nativead;

/**
 * Stand-in of Google Mobile Ads' native ad (play-services-ads, not served here): one loaded
 * native ad, handed out by the AdLoader stand-in.
 */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
