package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Stand-in of Google Mobile Ads (play-services-ads, not served here): told when a rewarded ad was watched to its end. */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
