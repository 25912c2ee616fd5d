/*
 * Fills itself on the main thread with a placeholder strip when a network is up, ignoring the
 * banner size, which Unity Ads uses.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

import standin.ads.PlaceholderAd;

/**
 * Stand-in of the Unity Ads SDK's banner (not served): loading shows a plain placeholder strip
 * when the device has a network, and fails otherwise.
 */
public class BannerView extends FrameLayout {
    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerShown(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    private final String placementId;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.canLoad(getContext())) {
                if (listener != null) listener.onBannerFailedToLoad(this, new BannerErrorInfo("no fill"));
                return;
            }
            PlaceholderAd.fillBanner(this, placementId, LayoutParams.MATCH_PARENT);
            if (listener != null) listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
