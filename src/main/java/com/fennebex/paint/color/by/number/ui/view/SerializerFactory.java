package com.fennebex.paint.color.by.number.ui.view;

/**
 * Looks up the serializer for a class and returns it unchanged.
 */
public final class SerializerFactory extends LambdaBase<ValueSerializer<? extends Object>>
        implements UnaryFunction<ClassReference<?>, ValueSerializer<? extends Object>> {
    public final static SerializerFactory INSTANCE = new SerializerFactory();

    @Override
    public final ValueSerializer<? extends Object> invoke(ClassReference<?> it) {
        ParamChecks.checkParameterNotNull(it, "it");
        return SerializerLookup.serializerFor(it);
    }

    public SerializerFactory() {
        // 1 matches the single parameter of invoke.
        super(1);
    }
}
