/*
 * Wraps a loaded Google Mobile Ads RewardedAd as an AdLoadResult.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardedAdWrapper extends AdLoadResult<RewardedAd> {
    public RewardedAdWrapper(RewardedAd ad) {
        super(ad);
    }
}
