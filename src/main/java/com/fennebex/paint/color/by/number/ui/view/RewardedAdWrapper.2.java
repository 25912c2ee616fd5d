package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardedAdWrapper extends AdWrapper<RewardedAd> {
    public RewardedAdWrapper(RewardedAd ad) {
        super(ad);
    }
}
