package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in of Google Mobile Ads (play-services-ads, not served here): the result of loading an interstitial. */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
