/*
 * Serializes Kotlin's unsigned long as an inline value that wraps a plain long, described as
 * "kotlin.ULong". deserialize and serialize box and unbox a ULongValue around readLong and
 * writeLong, and a shared INSTANCE is provided.
 */
package com.fennebex.paint.color.by.number.ui.view;

public final class ULongSerializer implements TypeSerializer {
    public static final ULongSerializer INSTANCE = new ULongSerializer();
    public static final TypeDescriptor descriptor = InlineDescriptors.create("kotlin.ULong", BuiltinSerializers.forLong(LongCompanion.INSTANCE));

    public long readLong(DecoderBase decoder) {
        // The decoded signed long goes straight to ULongValue.create, with no range check in this
        // method.
        return ULongValue.create(decoder.decodeInline(getDescriptor()).decodeLong());
    }

    public void writeLong(EncoderBase encoder, long b) {
        encoder.encodeInline(getDescriptor()).encodeLong(b);
    }

    @Override
    public Object deserialize(DecoderBase decoder) {
        return ULongValue.box(readLong(decoder));
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(EncoderBase encoder, Object value) {
        writeLong(encoder, ((ULongValue) value).unbox());
    }
}
