package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.ads.PlaceholderAd;

/**
 * Stand-in of Google Mobile Ads (play-services-ads, not served here): a banner view. Loading shows a plain placeholder strip when the device has a network and
 * reports it loaded and seen; otherwise it reports a failure. A destroyed view loads nothing.
 */
public class BaseAdView extends FrameLayout {
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;
    private boolean destroyed;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        PlaceholderAd.post(() -> {
            AdListener listener = adListener;
            if (destroyed || listener == null) return;
            if (!PlaceholderAd.canLoad(getContext())) {
                listener.onAdFailedToLoad(new LoadAdError(3, "no fill"));
                return;
            }
            PlaceholderAd.fillBanner(this, adUnitId, (int) (adSize == null ? 50 : adSize.height * getResources().getDisplayMetrics().density));
            listener.onAdLoaded();
            listener.onAdImpression();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }
}
