/*
 * Streams one value as JSON into a writer, through a streaming encoder started in object mode.
 */
package com.fennebex.paint.color.by.number.ui.view;

public final class SerializationKt {
    /**
     * Serializes the given [value] into an equivalent JSON using the given [writer].
     */
    public static final <T> void encodeToWriter(JsonFormat json, JsonWriter writer, SerializationStrategy<? super T> serializer, T value) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        // Only json, writer and serializer are null-checked, so value may be null. A new empty
        // array with one slot per WriteMode value goes to the encoder on each call.
        new StreamingJsonEncoder(writer, json, WriteMode.OBJ, new JsonTreeSerializer[WriteMode.values().length]).encodeSerializableValue(serializer, value);
    }
}
