/*
 * Helpers that wrap a Boolean, Number or String in a kotlinx JsonPrimitive and store it under a
 * key through ElementMapBuilder.putElement, returning whatever putElement returns.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

public final class JsonBuildersKt {
    public static final JsonElement jsonBoolean(ElementMapBuilder elementMapBuilder, String key, Boolean bool) {
        // The builder and the key must be non-null, or this check fails at once. The value itself
        // may be null.
        Intrinsics.checkNotNullParameter(elementMapBuilder, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        return elementMapBuilder.putElement(key, JsonElementKt.JsonPrimitive(bool));
    }

    public static final JsonElement jsonNumber(ElementMapBuilder elementMapBuilder, String key, Number number) {
        Intrinsics.checkNotNullParameter(elementMapBuilder, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        // The Number is wrapped as given, with no conversion, so an Int stays an integer and a
        // Double stays a decimal in the JSON.
        return elementMapBuilder.putElement(key, JsonElementKt.JsonPrimitive(number));
    }

    public static final JsonElement jsonString(ElementMapBuilder elementMapBuilder, String key, String str) {
        Intrinsics.checkNotNullParameter(elementMapBuilder, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        return elementMapBuilder.putElement(key, JsonElementKt.JsonPrimitive(str));
    }
}
