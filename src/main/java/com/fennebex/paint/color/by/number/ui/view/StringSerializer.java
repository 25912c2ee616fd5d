/*
 * kotlinx serializer for String. Its descriptor is a primitive STRING kind named "kotlin.String".
 * serialize and deserialize pass straight through to Encoder.encodeString and
 * Decoder.decodeString. One INSTANCE is shared.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class StringSerializer implements KSerializer<String> {
    public static final StringSerializer INSTANCE = new StringSerializer();
    /**
     * The STRING primitive kind tells formats to treat the value as a single scalar string rather
     * than a structure.
     */
    public static final SerialDescriptor DESCRIPTOR = new PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.STRING.INSTANCE);

    @Override
    public String deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return decoder.decodeString();
    }

    @Override
    public void serialize(Encoder encoder, String value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // The value must be non-null. This serializer has no null handling of its own.
        Intrinsics.checkNotNullParameter(value, "value");
        encoder.encodeString(value);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        // Always returns the same static descriptor, so every use shares one descriptor object.
        return DESCRIPTOR;
    }
}
