package com.fennebex.paint.color.by.number.ui.view;

public final class JsonBuildersKt {
    public static final JsonNode jsonBoolean(ElementMapBuilder elementMapBuilder, String key, Boolean bool) {
        Intrinsics.e(elementMapBuilder, "<this>");
        Intrinsics.e(key, "key");
        return elementMapBuilder.putElement(key, JsonPrimitives.ofBoolean(bool));
    }

    public static final JsonNode jsonNumber(ElementMapBuilder elementMapBuilder, String key, Number number) {
        Intrinsics.e(elementMapBuilder, "<this>");
        Intrinsics.e(key, "key");
        return elementMapBuilder.putElement(key, JsonPrimitives.ofNumber(number));
    }

    public static final JsonNode jsonString(ElementMapBuilder elementMapBuilder, String key, String str) {
        Intrinsics.e(elementMapBuilder, "<this>");
        Intrinsics.e(key, "key");
        return elementMapBuilder.putElement(key, JsonPrimitives.ofString(str));
    }
}
