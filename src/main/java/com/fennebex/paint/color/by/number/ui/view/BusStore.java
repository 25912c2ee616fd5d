package com.fennebex.paint.color.by.number.ui.view;

import androidx.lifecycle.BusLiveData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The one map of live bus channels, keyed by name. A channel leaves it when its last observer goes
 * (BusLiveData.onInactive).
 */
public final class BusStore {
    public static final Companion Companion = new Companion();
    private static final BusStore INSTANCE = new BusStore();

    private final Map<String, BusLiveData<Object>> store = new ConcurrentHashMap<>();

    public Map<String, BusLiveData<Object>> getStore() {
        return store;
    }

    public static final class Companion {
        public BusStore getInstance() {
            return INSTANCE;
        }
    }
}
