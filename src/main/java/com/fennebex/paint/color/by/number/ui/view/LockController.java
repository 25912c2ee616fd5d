package com.fennebex.paint.color.by.number.ui.view;

import com.calvofen.lock.common.LockData;
import com.calvofen.lock.common.OnAdRewardWatchListener;

/**
 * Runs the reward-ad unlock of one lock item for LockManager.
 */
public interface LockController<T, K extends LockData<T>> {
    void showWatchAd(OnAdRewardWatchListener<T> callback);
}
