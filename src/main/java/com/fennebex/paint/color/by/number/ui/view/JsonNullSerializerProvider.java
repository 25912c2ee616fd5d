/*
 * A zero-argument Kotlin lambda singleton that returns the library's JsonNullSerializer instance
 * cast to a KSerializer of Object; JsonNullValue hands it to its lazy serializer field.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonNullSerializer;

public final class JsonNullSerializerProvider extends Lambda<KSerializer<Object>> implements Function0<KSerializer<Object>> {
    public static final JsonNullSerializerProvider INSTANCE = new JsonNullSerializerProvider();

    public JsonNullSerializerProvider() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final KSerializer<Object> invoke() {
        return (KSerializer<Object>) (KSerializer) JsonNullSerializer.INSTANCE;
    }
}
