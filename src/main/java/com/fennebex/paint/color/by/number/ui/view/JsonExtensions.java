/*
 * Exposes a JsonFormat's descriptor as a static helper and rejects a null receiver first.
 */
package com.fennebex.paint.color.by.number.ui.view;

public final class JsonExtensions {
    public static final JsonDescriptor unwrapDescriptor(JsonFormat json) {
        NullChecks.checkParameter(json, "<this>");
        return json.getDescriptor();
    }
}
