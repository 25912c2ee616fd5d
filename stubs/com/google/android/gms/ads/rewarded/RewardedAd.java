package com.google.android.gms.ads.rewarded;

/**
 * Stand-in of Google Mobile Ads' rewarded ad (play-services-ads, not served here): only the type,
 * which the compiled ad wrappers name; the wrappers that load and show it are left out.
 */
public class RewardedAd {
}
