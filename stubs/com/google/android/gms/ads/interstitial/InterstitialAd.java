/*
 * load passes everything except the request on, with the private constructor as the factory; show
 * ignores whether the ad was watched.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.ads.FullScreenAd;

/** Stand-in of Google Mobile Ads' interstitial (play-services-ads, not served here), on FullScreenAd. */
public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        load(context, adUnitId, callback, InterstitialAd::new);
    }

    public void show(Activity activity) {
        showPlaceholder(activity, watched -> { });
    }
}
