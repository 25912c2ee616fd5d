/*
 * Builds a nullable serializer for a Kotlin class: serializerOrNull looks up the class's
 * kotlinx.serialization serializer, and getNullable wraps it when one exists. SerializerCache
 * builds its nullable cache from this shared instance.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class NullableSerializerFactory extends Lambda<KSerializer<Object>>
        implements Function1<KClass<?>, KSerializer<Object>> {
    public final static NullableSerializerFactory INSTANCE = new NullableSerializerFactory();

    @Override
    public final KSerializer<Object> invoke(KClass<?> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        KSerializer stringKSerializer = SerializersKt.serializerOrNull(it);
        KSerializer
                s = stringKSerializer == null ? null : BuiltinSerializersKt.getNullable(stringKSerializer);
        return s;
    }

    public NullableSerializerFactory() {
        // Passes arity 1 to Lambda, matching the single KClass argument of invoke.
        super(1);
    }
}
