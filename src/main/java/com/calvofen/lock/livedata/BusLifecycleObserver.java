/*
 * Ties a version-filtered bus observer to a LifecycleOwner. It joins the owner's lifecycle on
 * construction, and on ON_DESTROY it leaves that lifecycle and detaches from the bus data.
 */
package com.calvofen.lock.livedata;

import androidx.lifecycle.BusLiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.jvm.internal.Intrinsics;

public final class BusLifecycleObserver<T> extends BaseBusObserverWrapper<T> implements LifecycleObserver {

    public final LifecycleOwner owner;

    public BusLifecycleObserver(LifecycleOwner owner, Observer<? super T> observer, BusLiveData<T> busLiveData) {
        super(observer, busLiveData);
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        Intrinsics.checkNotNullParameter(busLiveData, "busLiveData");
        this.owner = owner;
        // Registration happens in the constructor, so each instance listens for its owner's
        // destroy event from creation.
        owner.getLifecycle().addObserver(this);
    }

    /**
     * Removes the wrapped observer from getObserver, not this wrapper, from the bus data.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        owner.getLifecycle().removeObserver(this);
        getBusLiveData().removeObserver(getObserver());
    }
}
