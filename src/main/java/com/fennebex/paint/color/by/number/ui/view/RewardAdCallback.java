/*
 * Forwards each ad lifecycle callback (load failure, click, close, impression, show error and
 * shown) to the matching AdEventDispatcher method, passing this callback as the source. Subclasses
 * implement only onUserEarnedReward.
 */
package com.fennebex.paint.color.by.number.ui.view;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class RewardAdCallback<AD> implements AdEventListener3<AD> {

	public abstract void onUserEarnedReward(@NonNull final RewardItem item);

	@Override
	public void onFailure(final AdErrorInfo errorInfo) {
		AdEventDispatcher.dispatchAdLoadError(this, errorInfo);
	}

	@Override
	public void onAdClicked() {
		AdEventDispatcher.dispatchAdClicked(this);
	}

	@Override
	public void onAdClosed() {
		AdEventDispatcher.dispatchAdClosed(this);
	}

	@Override
	public void onAdImpression() {
		AdEventDispatcher.dispatchAdImpression(this);
	}

	@Override
	public void onAdShowError(AdLoadResult adLoadResult) {
		AdEventDispatcher.dispatchAdShowError(this, adLoadResult);
	}

	@Override
	public void onAdShowed() {
		AdEventDispatcher.dispatchAdShowed(this);
	}
}
