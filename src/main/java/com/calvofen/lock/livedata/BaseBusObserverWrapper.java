/*
 * Wraps an Observer so it only forwards values to the inner observer once the bus data's version
 * has moved past the version read at construction. Exceptions from the inner observer are printed
 * and do not leave onChanged.
 */
package com.calvofen.lock.livedata;

import androidx.lifecycle.BusLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public class BaseBusObserverWrapper<T> implements Observer<T> {

    public Observer<? super T> observer;
    public BusLiveData<T> busLiveData;
    /**
     * Version of the bus data when this wrapper was built, and the threshold that onChanged
     * compares against.
     */
    public final int versionCode;

    public BaseBusObserverWrapper(Observer<? super T> observer, BusLiveData<T> busLiveData) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        Intrinsics.checkNotNullParameter(busLiveData, "busLiveData");
        this.observer = observer;
        this.busLiveData = busLiveData;
        versionCode = busLiveData.getVersionCode();
    }

    public final BusLiveData<T> getBusLiveData() {
        return busLiveData;
    }

    public final Observer<? super T> getObserver() {
        return observer;
    }

    /**
     * Example: built when the version is 3, a delivery while the version is still 3 is dropped,
     * and one at version 4 is forwarded.
     */
    @Override
    public void onChanged(T value) {
        // Ignore values that were posted before this observer was registered
        if (versionCode >= busLiveData.getVersionCode()) {
            return;
        }
        try {
            observer.onChanged(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whatever owner is passed.
     */
    public final boolean isOwnerActive(LifecycleOwner owner) {
        return true;
    }

}
