/*
 * Specialises RewardAdCallback for the Google Mobile Ads RewardedAd type.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.ads.rewarded.RewardedAd;

public abstract class ShowResultCallback extends RewardAdCallback<RewardedAd> {}
