package com.google.android.gms.ads.rewarded;

/** Stand-in of Google Mobile Ads (play-services-ads, not served here): the reward a rewarded ad gives. */
public class RewardItem {
    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
