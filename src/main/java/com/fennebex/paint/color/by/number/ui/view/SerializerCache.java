/*
 * Looks up serializers through four caches, each built at class load from one of the factory
 * singletons: plain or nullable, with or without type arguments. findSerializer picks the plain or
 * nullable cache by its isNullable flag, and findTypedSerializer makes the same choice for a class
 * plus its type arguments.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.util.List;

public final class SerializerCache {

    public static final SerializerProvider<? extends Object> plainSerializers = CacheFactory.createCache(SerializerFactory.INSTANCE);
    public static final SerializerProvider<Object> nullableSerializers = CacheFactory.createCache(NullableSerializerFactory.INSTANCE);
    public static final TypedSerializerProvider<? extends Object> plainTypedSerializers = CacheFactory.createTypedCache(TypedSerializerFactory.INSTANCE);
    public static final TypedSerializerProvider<Object> nullableTypedSerializers = CacheFactory.createTypedCache(NullableTypedSerializerFactory.INSTANCE);

    public static final ValueSerializer<Object> findSerializer(ClassReference<Object> clazz, boolean isNullable) {
        ParamChecks.checkParameterNotNull(clazz, "clazz");

        // isNullable false selects the cache built from SerializerFactory, and true selects the
        // one built from NullableSerializerFactory.
        if (!isNullable) {
            ValueSerializer serializer = plainSerializers.serializer(clazz);
            if (serializer == null) serializer = null;
            return serializer;
        } else {
            return nullableSerializers.serializer(clazz);
        }
    }

    public static final Object findTypedSerializer(
            ClassReference<Object> clazz,
            List<? extends TypeReference> types,
            boolean isNullable) {
        ParamChecks.checkParameterNotNull(clazz, "clazz");
        ParamChecks.checkParameterNotNull(types, "types");

        // This is the same flag choice as findSerializer, but both the class and its type
        // arguments are passed to the cache.
        return isNullable ? nullableTypedSerializers.serializer(clazz, types) : plainTypedSerializers.serializer(clazz, types);
    }
}
