/*
 * The single JSON null primitive, whose content is the literal text null and whose serializer is
 * built lazily on first use.
 */
package com.fennebex.paint.color.by.number.ui.view;

@Serializable(with = JsonNullSerializer.class)
public final class JsonNullValue extends JsonPrimitive {
    public static final JsonNullValue INSTANCE = new JsonNullValue();
    public static final String nullLiteral = "null";
    /**
     * PUBLICATION mode may run the provider on several threads at once but keeps only one result.
     */
    public static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, JsonNullSerializerProvider.INSTANCE);

    public JsonNullValue() {
        super(null);
    }

    @Override
    public String getContent() {
        return nullLiteral;
    }
}
