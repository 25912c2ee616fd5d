package com.fennebex.paint.color.by.number.ui.view;

/**
 * Like SerializerFactory, but wraps the result so it accepts null values.
 */
public final class NullableSerializerFactory extends LambdaBase<ValueSerializer<Object>>
        implements UnaryFunction<ClassReference<?>, ValueSerializer<Object>> {
    public final static NullableSerializerFactory INSTANCE = new NullableSerializerFactory();

    @Override
    public final ValueSerializer<Object> invoke(ClassReference<?> it) {
        ParamChecks.checkParameterNotNull(it, "it");
        ValueSerializer stringKSerializer = SerializerLookup.serializerFor(it);
        // A missing serializer stays null instead of being wrapped.
        ValueSerializer
                s = stringKSerializer == null ? null : BuiltinSerializers.nullable(stringKSerializer);
        return s;
    }

    public NullableSerializerFactory() {
        super(1);
    }
}
