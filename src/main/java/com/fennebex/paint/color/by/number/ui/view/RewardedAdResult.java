package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * A loaded Google Mobile Ads rewarded ad as the RewardAd of PixelAdManager.load. It is shown
 * through RewardedAdManager, which shows the ad it holds then, or loads one and shows it when that
 * one was used up in the meantime.
 */
public final class RewardedAdResult implements RewardAd {
    private final RewardedAd ad;

    public RewardedAdResult(RewardedAd ad) {
        this.ad = ad;
    }

    @Override
    public boolean isLoaded() {
        return ad != null;
    }

    @Override
    public void show(Activity activity, String key, LoadCallback callback) {
        ShowRequest request = new ShowRequest(AdDefaults.rewarded, PixelAdManager.eventMap.get(key), false, true);
        RewardedAdManager.getInstance().showRewardedAd(activity, request, new ShowResultCallback() {
            @Override
            public void onLoaded(AdLoadResult<RewardedAd> result) {
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                callback.onAdOpened();
            }

            @Override
            public void onUserEarnedReward(RewardItem item) {
                callback.onRewarded();
            }

            @Override
            public void onComplete(boolean shown) {
                callback.onAdClosed();
            }
        });
    }
}
