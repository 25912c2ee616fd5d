package com.google.android.gms.ads;

/** Stand-in of Google Mobile Ads (play-services-ads, not served here): the result of loading a full-screen ad. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
