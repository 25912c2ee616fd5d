/*
 * A Provider that calls the wrapped provider at most once and returns that same result on every
 * later call, using double-checked locking on this object.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.firebase.inject.Provider;

public class SingletonLazy<T> implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();
    /**
     * A sentinel is used instead of null, so a null result from the provider is also cached and
     * not fetched again.
     */
    public volatile Object instance = UNINITIALIZED;
    public volatile Provider<T> provider;

    public SingletonLazy(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        Object localInstance = instance;
        if (localInstance == UNINITIALIZED) {
            synchronized (this) {
                localInstance = instance;
                if(localInstance == UNINITIALIZED){
                    localInstance = provider.get();
                    instance = localInstance;
                    // The provider is dropped once instance is set; it is never read again after
                    // that point.
                    provider = null;
                }
            }
        }
        return (T) localInstance;
    }
}
