/*
 * Builds a nullable serializer for a class with type arguments: it resolves a serializer for each
 * type argument using an empty module, combines them with the class through
 * parametrizedSerializer, and wraps any non-null result as nullable. SerializerCache builds its
 * nullable typed cache from this shared instance.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.util.List;

public final class NullableTypedSerializerFactory extends LambdaBase<ValueSerializer<Object>>
        implements BinaryFunction<ClassReference<Object>, List<? extends TypeReference>, ValueSerializer<Object>> {
    public final static NullableTypedSerializerFactory INSTANCE = new NullableTypedSerializerFactory();

    @Override
    public final ValueSerializer<Object> invoke(ClassReference<Object> clazz, List<? extends TypeReference> types) {
        ParamChecks.checkParameterNotNull(clazz, "clazz");
        ParamChecks.checkParameterNotNull(types, "types");
        List<ValueSerializer<Object>> serializers = SerializerLookup.serializersForTypes(SerializerModules.empty(), types, true);
        ParamChecks.checkNotNull(serializers);
        ValueSerializer serializer = SerializerLookup.parametrizedSerializer(clazz, types, serializers);
        ValueSerializer
                s = serializer == null ? null : BuiltinSerializers.nullable(serializer);
        return s;
    }

    public NullableTypedSerializerFactory() {
        // Arity 2 matches the class and type-list arguments of invoke.
        super(2);
    }
}
