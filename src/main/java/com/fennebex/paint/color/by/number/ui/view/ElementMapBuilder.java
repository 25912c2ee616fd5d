/*
 * Gathers named JSON elements in insertion order, because the backing map is a LinkedHashMap, and
 * wraps them in a JsonObject on build.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ElementMapBuilder {

  public final Map<String, JsonElement> elements = new LinkedHashMap<>();

  /**
   * A null key or element is rejected before insertion, and a repeated key replaces the earlier
   * element in its original position and returns the old one.
   */
  public final JsonElement putElement(String key, JsonElement element) {
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(element, "element");
    return this.elements.put(key, element);
  }

  public final JsonObject build() {
    return new JsonObject(this.elements);
  }
}
