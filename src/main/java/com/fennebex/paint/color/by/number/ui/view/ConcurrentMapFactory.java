/*
 * Creates an empty ConcurrentHashMap sized by the given initial capacity and returns it typed as a
 * plain Map.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapFactory {
  public static final <K, V> Map<K, V> createConcurrentMap(int initialCapacity) {
    return new ConcurrentHashMap<>(initialCapacity);
  }
}
