package com.fennebex.paint.color.by.number.ui.view;

public class SingletonLazy<T> implements Provider2<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile Provider2<T> provider;

    public SingletonLazy(Provider2<T> provider) {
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
                    provider = null;
                }
            }
        }
        return (T) localInstance;
    }
}
