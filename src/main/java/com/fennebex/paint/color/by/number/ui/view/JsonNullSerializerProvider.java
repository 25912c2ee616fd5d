package com.fennebex.paint.color.by.number.ui.view;

public final class JsonNullSerializerProvider extends LambdaBase<KSerializer<Object>> implements Function0<KSerializer<Object>> {
    public static final JsonNullSerializerProvider INSTANCE = new JsonNullSerializerProvider();

    public JsonNullSerializerProvider() {
        super(0);
    }

    @Override
    public final KSerializer<Object> invoke() {
        return (KSerializer<Object>) (KSerializer) JsonNullSerializer.INSTANCE;
    }
}
