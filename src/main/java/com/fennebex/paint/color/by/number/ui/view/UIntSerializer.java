/*
 * Serializes kotlin.UInt values as the Int they hold, using an inline descriptor built on the
 * built-in Int serializer. serialize unboxes a UIntBox and writes its int through an inline
 * encoder, and deserialize reads an int the same way and boxes it again.
 */
package com.fennebex.paint.color.by.number.ui.view;

public final class UIntSerializer implements KSerializer {
    public static final UIntSerializer INSTANCE = new UIntSerializer();
    public static final SerialDescriptor descriptor = InlineClassDescriptorKt.InlinePrimitiveDescriptor("kotlin.UInt", BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE));

    public int deserializeValue(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return UIntBox.constructorImpl(decoder.decodeInline(getDescriptor()).decodeInt());
    }

    public void serializeValue(Encoder encoder, int i) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // Writes the stored int bits as they are, so a UInt above Int.MAX_VALUE is encoded as a
        // negative int.
        encoder.encodeInline(getDescriptor()).encodeInt(i);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return UIntBox.boxImpl(deserializeValue(decoder));
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // Anything other than a UIntBox fails this cast with a ClassCastException.
        serializeValue(encoder, ((UIntBox) obj).unboxImpl());
    }
}
