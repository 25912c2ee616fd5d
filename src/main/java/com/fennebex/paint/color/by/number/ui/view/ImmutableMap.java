/*
 * Base for read-only maps. A Builder appends keys and values into one flat array, can sort the
 * entries by value and drop duplicate keys, and then hands the array to
 * ArrayBackedImmutableMap.create. All mutating Map methods throw, and lookups go through the
 * abstract get. The entry, key and value views are built by subclasses on first use and cached in
 * transient fields. Equality, hashing and the string form are delegated to MapSupport and
 * SetSupport.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class ImmutableMap<K, V> implements Map<K, V>, Serializable {

    public static final Map.Entry<?, ?>[] EMPTY_ENTRY_ARRAY = new Map.Entry[0];

    public static <K, V> ImmutableMap<K, V> of() {
        // The unchecked cast works for any K and V because the shared empty map holds no keys or
        // values.
        return (ImmutableMap<K, V>) ArrayBackedImmutableMap.EMPTY;
    }

    /**
     * A builder for creating immutable map instances. Keys and values are stored alternately in
     * {@code entries}.
     */
    public static class Builder<K, V> {
        /**
         * Keys sit at even slots 2*i and their values at 2*i+1. Only the first size pairs are
         * live, and any slots beyond them are spare capacity.
         */
        public Object[] entries;
        public int size;
        /**
         * When this is set, build sorts the pairs by value before creating the map.
         */
        @CheckForNull
        public Comparator<? super V> comparator;
        /**
         * Set once the array has been handed to a built map. A later sorting build copies the
         * array first, so it does not reorder the contents of a map it already returned.
         */
        public boolean entriesUsed;
        public DuplicateKeyException duplicateKey;

        public static final class DuplicateKeyException {
            public final Object key;
            public final Object value1;
            public final Object value2;

            public DuplicateKeyException(Object key, Object value1, Object value2) {
                this.key = key;
                this.value1 = value1;
                this.value2 = value2;
            }

            public IllegalArgumentException createException() {
                String keyString = String.valueOf(key);
                String value1String = String.valueOf(value1);
                String value2String = String.valueOf(value2);
                // 39 is the length of the fixed text: 32 for the prefix, 1 for each "=" and 5 for
                // " and ". For key a with values 1 and 2 this gives 1+39+1+1+1 = 43, the exact
                // length of "Multiple entries with same key: a=1 and a=2".
                int length = keyString.length() + 39 + value1String.length() + keyString.length() + value2String.length();
                return new IllegalArgumentException(new StringBuilder(length).append("Multiple entries with same key: ").append(keyString).append("=").append(value1String).append(" and ").append(keyString).append("=").append(value2String).toString());
            }
        }

        public Builder(int initialCapacity) {
            // Each entry takes two slots, so a capacity of 3 allocates 6. A capacity of 0
            // allocates nothing until the first put grows the array.
            this.entries = new Object[initialCapacity * 2];
            this.size = 0;
            this.entriesUsed = false;
        }

        public final void ensureCapacity(int minCapacity) {
            int requiredArraySize = minCapacity * 2;
            // The array grows only when the needed pairs do not fit. The copy is a fresh array
            // that no built map refers to, so entriesUsed is cleared.
            if (requiredArraySize > entries.length) {
                entries = Arrays.copyOf(entries, ReadOnlyCollection.Builder.expandedCapacity(entries.length, requiredArraySize));
                entriesUsed = false;
            }
        }

        public final ImmutableMap<K, V> build(boolean throwIfDuplicateKeys) {
            // The duplicate check runs both before and after the map is created, because create
            // receives the builder itself.
            if (throwIfDuplicateKeys && duplicateKey != null) {
                throw duplicateKey.createException();
            }
            int contentsSize = size;
            Object[] contents;
            if (comparator == null) {
                // Without a comparator, the array goes to create as it is, spare slots included,
                // and contentsSize bounds what is read.
                contents = entries;
            } else {
                if (entriesUsed) {
                    // The copy is trimmed to exactly the live pairs, for example 3 pairs become 6
                    // slots.
                    entries = Arrays.copyOf(entries, contentsSize * 2);
                }
                contents = entries;
                // Only the non-throwing mode collapses duplicate keys, keeping the last value for
                // each. The throwing mode leaves them for the duplicateKey check.
                if (!throwIfDuplicateKeys) {
                    contents = dedupeEntries(contents, size);
                    // A new array comes back only when duplicates were dropped. Its slot count
                    // halved gives the pair count, for example 3 pairs with one repeat gives
                    // length 4 and so 2 pairs.
                    if (contents.length < entries.length) {
                        contentsSize = contents.length >>> 1;
                    }
                }
                sortEntries(contents, contentsSize, comparator);
            }
            // Marking the array as used keeps later puts and builds from changing this map's
            // order. Later puts write only past contentsSize, which the map does not read.
            entriesUsed = true;
            ImmutableMap<K, V> result = ArrayBackedImmutableMap.create(contentsSize, contents, this);
            if (throwIfDuplicateKeys && duplicateKey != null) {
                throw duplicateKey.createException();
            }
            return result;
        }

        /**
         * Wraps each pair in an immutable entry, sorts the entries by value alone, and writes them
         * back into the flat array. A null key or value stops the sort with a
         * NullPointerException.
         */
        public static <V> void sortEntries(
                Object[] contents, int size, Comparator<? super V> valueComparator) {
            Map.Entry<?, ?>[] entries = new Map.Entry<?, ?>[size];
            for (int i = 0; i < size; i++) {
                Object key = contents[2 * i];
                Objects.requireNonNull(key);
                Object value = contents[2 * i + 1];
                Objects.requireNonNull(value);
                entries[i] = new AbstractMap.SimpleImmutableEntry(key, value);
            }
            @SuppressWarnings({"unchecked", "rawtypes"}) // values are all of type V; the sort preserves them
                    Comparator<Map.Entry<?, ?>> comparator =
                    (Comparator)
                            SortOrder.from(valueComparator)
                                    .onResultOf(MapSupport.valueFunction());

            // Arrays.sort on objects is stable, so entries with equal values keep their insertion
            // order.
            Arrays.sort(entries, 0, size, comparator);
            for (int i = 0; i < size; i++) {
                contents[2 * i] = entries[i].getKey();
                contents[2 * i + 1] = entries[i].getValue();
            }
        }

        /**
         * Drops every entry whose key occurs again later in the array, so the last entry for each key
         * is kept. Returns the given array when there are no duplicate keys.
         */
        public final Object[] dedupeEntries(Object[] entries, int size) {
            Set<Object> seen = new HashSet<>();
            BitSet dupes = new BitSet();
            // Scanning backwards means the first time a key is met is its last occurrence. For
            // keys a, b, a, pair 0 is marked, and the output is b then the second a with its
            // value, in their original order.
            for (int i = size - 1; i >= 0; i--) {
                Object key = entries[2 * i];
                Objects.requireNonNull(key);
                if (!seen.add(key)) {
                    dupes.set(i);
                }
            }
            if (dupes.isEmpty()) {
                return entries;
            }
            Object[] newEntries = new Object[(size - dupes.cardinality()) * 2];
            for (int in = 0, out = 0; in < 2 * size; in += 2) {
                // Shifting the slot index right by one gives the pair index that the BitSet
                // tracks.
                if (dupes.get(in >>> 1)) {

                    continue;
                }
                Object key = entries[in];
                Objects.requireNonNull(key);

                newEntries[out++] = key;

                Object value = entries[in + 1];
                Objects.requireNonNull(value);

                newEntries[out++] = value;
            }
            return newEntries;
        }

        /**
         * Associates {@code key} with {@code value} in the built map.
         */

        public Builder<K, V> put2(K key, V value) {
            // Capacity is grown before the entry is checked. A repeated key is appended as a new
            // pair here and is only resolved at build time.
            ensureCapacity(size + 1);
            EntryChecks.checkEntryNotNull(key, value);
            entries[size * 2] = key;
            entries[size * 2 + 1] = value;
            size++;
            return this;
        }
        /**
         * Returns a newly-created immutable map, throwing if a duplicate key was recorded.
         *
         * @throws IllegalArgumentException if duplicate keys were added
         */
        public ImmutableMap<K, V> buildOrThrow() {
            return build(true);
        }
    }

    /**
     * These fields are transient, so a deserialized map rebuilds its views lazily. The lazy
     * getters do no locking, so concurrent first calls may each create a view, and the last
     * assignment is kept.
     */
    @CheckForNull
    public transient ReadOnlyCollection<V> valuesCache;
    @CheckForNull
    public transient ReadOnlySet<Entry<K, V>> entrySetCache;
    @CheckForNull
    public transient ReadOnlySet<K> keySetCache;

    /**
     * {@inheritDoc}
     *
     * @throws UnsupportedOperationException always
     * @deprecated Unsupported operation.
     */
    @Deprecated
    @Override
    public final V put(K k, V v) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     *
     * @throws UnsupportedOperationException always
     * @deprecated Unsupported operation.
     */
    @Deprecated
    @CheckForNull
    @Override
    public final V remove(@CheckForNull Object o) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     *
     * @throws UnsupportedOperationException always
     * @deprecated Unsupported operation.
     */
    @Deprecated
    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     *
     * @throws UnsupportedOperationException always
     * @deprecated Unsupported operation.
     */
    @Deprecated
    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsKey(@CheckForNull Object key) {
        // This gives the right answer because get returns null only for an absent key, and the
        // builder paths refuse null values.
        return get(key) != null;
    }

    @Override
    public boolean containsValue(@CheckForNull Object value) {
        // The check is a search through the cached values view.
        return values().contains(value);
    }

    // Overriding to mark it Nullable
    @Override
    @CheckForNull
    public abstract V get(@CheckForNull Object key);

    @Override
    public ReadOnlySet<Entry<K, V>> entrySet() {
        ReadOnlySet<Entry<K, V>> result = entrySetCache;
        return (result == null) ? (entrySetCache = createEntrySet()) : result;
    }

    public abstract ReadOnlySet<Entry<K, V>> createEntrySet();

    @Override
    @CheckForNull
    public final V getOrDefault(@CheckForNull Object key, @CheckForNull V defaultValue) {
        V result = get(key);
        // With no null values stored, a null from get means the key is absent, so only then is the
        // default returned.
        return result != null ? result : defaultValue;
    }

    @Override
    public ReadOnlySet<K> keySet() {
        ReadOnlySet<K> result = keySetCache;
        return (result == null) ? (keySetCache = createKeySet()) : result;
    }

    public abstract ReadOnlySet<K> createKeySet();

    @Override
    public ReadOnlyCollection<V> values() {
        ReadOnlyCollection<V> result = valuesCache;
        return (result == null) ? (valuesCache = createValues()) : result;
    }

    public abstract ReadOnlyCollection<V> createValues();

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public boolean equals(@CheckForNull Object object) {
        return MapSupport.equalsImpl(this, object);
    }

    @Override
    public int hashCode() {
        // The hash is taken from the entry set, which keeps it consistent with equals between maps
        // that hold the same entries.
        return SetSupport.hashCodeImpl(entrySet());
    }

    @Override
    public String toString() {
        return MapSupport.toStringImpl(this);
    }
}
