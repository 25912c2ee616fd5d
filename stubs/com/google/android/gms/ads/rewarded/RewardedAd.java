package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import standin.ads.FullScreenAd;

/** Stand-in of Google Mobile Ads' rewarded ad (play-services-ads, not served here), on FullScreenAd: watched to its end, it rewards. */
public class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        load(context, adUnitId, callback, RewardedAd::new);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        showPlaceholder(activity, watched -> {
            if (watched) listener.onUserEarnedReward(new RewardItem("reward", 1));
        });
    }
}
