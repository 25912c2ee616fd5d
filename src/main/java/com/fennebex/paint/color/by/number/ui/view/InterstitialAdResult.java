/*
 * Wraps a loaded InterstitialAd as an AdLoadResult, handing it straight to the parent constructor.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialAdResult extends AdLoadResult<InterstitialAd> {
    public InterstitialAdResult(InterstitialAd ad) {
        super(ad);
    }
}
