/*
 * Adds no lifecycle handling to the base version filter, so it forwards values until it is removed
 * from the bus data.
 */
package com.calvofen.lock.livedata;

import androidx.lifecycle.BusLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class BusAlwaysActiveObserver<T> extends BaseBusObserverWrapper<T> {

    public BusAlwaysActiveObserver(Observer<? super T> observer, BusLiveData<T> busLiveData) {
        super(observer, busLiveData);
        Intrinsics.checkNotNullParameter(observer, "observer");
        Intrinsics.checkNotNullParameter(busLiveData, "busLiveData");
    }
}
