package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** What happens to an interstitial that is to be shown; each event is optional. */
public abstract class AdInteractionCallback implements AdEventListener3<InterstitialAd> {
    @Override
    public void onLoaded(AdLoadResult<InterstitialAd> result) {
    }

    @Override
    public void onFailure(AdErrorInfo error) {
    }
}
