/*
 * Callbacks generic in the lock type T. One method supplies the current lock, and five report ad
 * loading, ad opening and whether watching finished.
 */
package com.calvofen.lock.common;

public interface OnAdRewardWatchListener<T> {

    /**
     * 获取当前的锁
     */
    public T getLockItem();

    /**
     * 观看开始加载，显示加载UI
     */
    public void loadShow();

    /**
     * 观看广告完成，允许解锁
     */
    public void onAdFinishWatched();

    /**
     * 未看完广告就消失
     */
    public void onAdNotFinishWatched();

    /**
     * 广告加载失败不能观看
     */
    public void watchShow();

    /**
     * 广告加载出来
     */
    public void onAdOpen();

}
