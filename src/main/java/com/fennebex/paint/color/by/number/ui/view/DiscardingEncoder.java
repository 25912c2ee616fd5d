/*
 * A kotlinx.serialization encoder that accepts every primitive, enum, null and arbitrary value and
 * drops it, so running a serializer against it walks the structure without producing any output.
 * Callers share one INSTANCE and one empty serializers module. Because encodeValue is also
 * overridden as a no-op, a value without its own override is dropped rather than rejected.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.AbstractEncoder;
import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleBuildersKt;

public final class DiscardingEncoder extends AbstractEncoder {
    public static final DiscardingEncoder INSTANCE = new DiscardingEncoder();
    /**
     * Empty module: no contextual or polymorphic serializers are registered, so lookups through it
     * find nothing.
     */
    public static final SerializersModule serializersModule = SerializersModuleBuildersKt.EmptySerializersModule();

    @Override
    public SerializersModule getSerializersModule() {
        return serializersModule;
    }

    @Override
    public void encodeBoolean(boolean z) {
    }

    @Override
    public void encodeByte(byte b) {
    }

    @Override
    public void encodeChar(char c) {
    }

    @Override
    public void encodeDouble(double d) {
    }

    @Override
    public void encodeEnum(SerialDescriptor enumDescriptor, int i) {
        // Only the null check is kept; the ordinal is ignored.
        Intrinsics.checkNotNullParameter(enumDescriptor, "enumDescriptor");
    }

    @Override
    public void encodeFloat(float f) {
    }

    @Override
    public void encodeInt(int i) {
    }

    @Override
    public void encodeLong(long j) {
    }

    @Override
    public void encodeNull() {
    }

    @Override
    public void encodeShort(short s) {
    }

    @Override
    public void encodeString(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
    }

    @Override
    public void encodeValue(Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
    }
}
