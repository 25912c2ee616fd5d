/*
 * Keeps one query object per thread, held weakly in a map keyed by thread id and guarded by
 * locking on that map. obtain returns the calling thread's object, creating it through create when
 * none exists or the old one was collected. purgeCleared drops entries whose objects are gone.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ThreadSessionCache<T, Q extends CachedQuery<T>> {

    public final EntityDao<T, ?> dao;
    public final Map<Long, WeakReference<Q>> sessionsByThread;
    public final String entityName;
    public final String[] values;

    public ThreadSessionCache(EntityDao<T, ?> dao, String entityName, String[] allColumns) {
        this.dao = dao;
        this.entityName = entityName;
        // Initial parameter values that are copied into a reused query. Its length must not exceed
        // the length of each query's parameters array.
        this.values = allColumns;
        sessionsByThread = new HashMap<>();
    }

    public Q obtain() {
        long threadId = Thread.currentThread().getId();
        synchronized (sessionsByThread) {
            WeakReference<Q> ref = sessionsByThread.get(threadId);
            Q session = ref != null ? ref.get() : null;
            // Stale entries are purged only on a miss. A fresh object from create is returned
            // without the reset copy, so create is relied on to supply its own starting
            // parameters.
            if (session == null) {
                purgeCleared();
                session = create();
                sessionsByThread.put(threadId, new WeakReference<>(session));
            } else {
                // Reset the cached query's parameters to the initial values.
                System.arraycopy(values, 0, session.parameters, 0, values.length);
            }
            return session;
        }
    }

    public abstract Q create();

    public void purgeCleared() {
        synchronized (sessionsByThread) {
            for (Iterator<Map.Entry<Long, WeakReference<Q>>> iterator = sessionsByThread.entrySet()
                    .iterator(); iterator.hasNext(); ) {
                Map.Entry<Long, WeakReference<Q>> entry = iterator.next();
                if (entry.getValue().get() == null) {
                    iterator.remove();
                }
            }
        }
    }
}
