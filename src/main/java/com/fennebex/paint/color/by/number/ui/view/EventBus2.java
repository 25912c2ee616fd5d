package com.fennebex.paint.color.by.number.ui.view;

import androidx.lifecycle.BusLiveData;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * LiveData bus of the lock library. with(key) gives the channel stored under key; getApi(cls)
 * gives an implementation of a bus interface (ILockBusApi and its kin) whose every method returns
 * the channel named "interface.method". Channels are made on first use, on the calling thread,
 * which must have a Looper (BusLiveData posts through it).
 */
public final class EventBus2 {
    public static final EventBus2 INSTANCE = new EventBus2();

    @SuppressWarnings("unchecked")
    public <T> BusLiveData<T> with(String key) {
        Map<String, BusLiveData<Object>> store = BusStore.Companion.getInstance().getStore();
        BusLiveData<Object> data = store.get(key);
        if (data == null) {
            data = new BusLiveData<>(key);
            store.put(key, data);
        }
        return (BusLiveData<T>) data;
    }

    @SuppressWarnings("unchecked")
    public <T> T getApi(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            return with(api.getName() + "." + method.getName());
        });
    }
}
