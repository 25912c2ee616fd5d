/*
 * Resolves a serializer for a class with type arguments and returns it without the nullable
 * wrapping that NullableTypedSerializerFactory adds. SerializerCache builds its plain typed cache
 * from this shared instance.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.util.List;

public final class TypedSerializerFactory extends LambdaBase<ValueSerializer<? extends Object>>
        implements BinaryFunction<ClassReference<Object>, List<? extends TypeReference>, ValueSerializer<? extends Object>> {
    public final static TypedSerializerFactory INSTANCE = new TypedSerializerFactory();

    @Override
    public final ValueSerializer<? extends Object> invoke(ClassReference<Object> clazz, List<? extends TypeReference> types) {
        ParamChecks.checkParameterNotNull(clazz, "clazz");
        ParamChecks.checkParameterNotNull(types, "types");
        // Each type argument gets its own serializer, looked up with an empty module, before they
        // are combined with the class.
        List<ValueSerializer<Object>> serializers = SerializerLookup.serializersForTypes(SerializerModules.empty(), types, true);
        ParamChecks.checkNotNull(serializers);
        return SerializerLookup.parametrizedSerializer(clazz, types, serializers);
    }

    public TypedSerializerFactory() {
        super(2);
    }
}
