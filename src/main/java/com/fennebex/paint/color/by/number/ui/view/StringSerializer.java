package com.fennebex.paint.color.by.number.ui.view;

public final class StringSerializer implements KSerializer<String> {
    public static final StringSerializer INSTANCE = new StringSerializer();
    public static final SerialDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.String", PrimitiveKinds.StringKind.INSTANCE);

    @Override
    public String deserialize(DecoderBase decoder) {
        Intrinsics.e(decoder, "decoder");
        return decoder.decodeString();
    }

    @Override
    public void serialize(EncoderBase encoder, String value) {
        Intrinsics.e(encoder, "encoder");
        Intrinsics.e(value, "value");
        encoder.encodeString(value);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
