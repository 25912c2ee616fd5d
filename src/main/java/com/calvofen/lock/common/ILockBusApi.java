/*
 * Declares seven BusLiveData channels for lock and ad events; responseLockItem carries Object
 * values and the other six carry Integer values, such as the 0 posted to timeOut and tryAgain.
 */
package com.calvofen.lock.common;

import androidx.lifecycle.BusLiveData;

public interface ILockBusApi {

    /**
     * 请求是否有锁对象
     */
    BusLiveData<Integer> requestLockItem();

    /**
     * 请求锁结果
     */
    BusLiveData<Object> responseLockItem();

    /**
     * 广告加载超时
     */
    BusLiveData<Integer> timeOut();

    /**
     * 重试
     */
    BusLiveData<Integer> tryAgain();

    /**
     * 弹窗消失
     */
    BusLiveData<Integer> dismiss();

    /**
     * dialog close按钮
     */
    BusLiveData<Integer> dialogCloseClick();

    /**
     * 看广告确定按钮
     */
    BusLiveData<Integer> watchAdSureClick();

}
