/*
 * Looks up the kotlinx.serialization serializer for a Kotlin class and returns it unwrapped, or
 * null when serializerOrNull finds none. SerializerCache builds its plain cache from this shared
 * instance.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;

public final class SerializerFactory extends Lambda<KSerializer<? extends Object>>
        implements Function1<KClass<?>, KSerializer<? extends Object>> {
    public final static SerializerFactory INSTANCE = new SerializerFactory();

    @Override
    public final KSerializer<? extends Object> invoke(KClass<?> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return SerializersKt.serializerOrNull(it);
    }

    public SerializerFactory() {
        // Arity 1 matches the single KClass argument of invoke.
        super(1);
    }
}
