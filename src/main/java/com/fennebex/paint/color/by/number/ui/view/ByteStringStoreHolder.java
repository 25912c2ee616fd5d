/*
 * Wraps a protobuf ByteStringStore builder so that values can be added one at a time and the
 * finished message built. Companion.create is the factory. It passes null for the sc3 parameter,
 * which the two-argument constructor ignores.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.protobuf.GeneratedMessageLite;

import unnamed.ByteStringStoreOuterClass$ByteStringStore;

public final class ByteStringStoreHolder {
    public static final Companion Companion = new Companion(null);
    public final ByteStringStoreOuterClass$ByteStringStore.Builder builder;

    public ByteStringStoreHolder(ByteStringStoreOuterClass$ByteStringStore.Builder builder) {
        this.builder = builder;
    }

    public ByteStringStoreHolder(ByteStringStoreOuterClass$ByteStringStore.Builder builder, sc3 marker) {
        this(builder);
    }

    public final void addValue(eb1 value) {
        this.builder.a(value);
    }

    public final ByteStringStoreOuterClass$ByteStringStore build() {
        // build() is typed as GeneratedMessageLite here, so the result is cast back to the
        // concrete message type.
        GeneratedMessageLite message = this.builder.build();
        return (ByteStringStoreOuterClass$ByteStringStore)message;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(sc3 marker) {
            this();
        }

        public final ByteStringStoreHolder create(ByteStringStoreOuterClass$ByteStringStore.Builder builder) {
            return new ByteStringStoreHolder(builder, null);
        }
    }
}
