/*
 * Holds an array of locks and turns it into a map that marks each lock with the value 1; the map
 * is kept in the object after the first conversion.
 */
package com.calvofen.lock.common;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public class LockData<K> {

    private Map<K, Integer> lockDataMap;

    private K[] locks;

    /**
     * Reuses any existing map, so earlier entries stay. Locks {x, y, x} give {x=1, y=1}, and null
     * locks return the existing map unchanged, or a new empty one.
     */
    public final Map<K, Integer> convertListToMap() {
        if (lockDataMap == null)
            lockDataMap = new HashMap<>();

        if (locks != null) {
            for (K lock : locks) {
                Intrinsics.checkNotNull(lockDataMap);
                lockDataMap.put(lock, 1);
            }
        }

        Intrinsics.checkNotNull(lockDataMap);
        return lockDataMap;
    }

    public final Map<K, Integer> getLockDataMap() {
        return this.lockDataMap;
    }

    public final K[] getLocks() {
        return this.locks;
    }

    public final void setLockDataMap(Map<K, Integer> map) {
        this.lockDataMap = map;
    }

    public final void setLocks(K[] locks) {
        this.locks = locks;
    }
}
