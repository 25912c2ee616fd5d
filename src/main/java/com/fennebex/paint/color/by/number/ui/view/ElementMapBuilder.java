package com.fennebex.paint.color.by.number.ui.view;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ElementMapBuilder {

  public final Map<String, ux3> elements = new LinkedHashMap<>();

  public final ux3 putElement(String key, ux3 element) {
    bd3.e(key, "key");
    bd3.e(element, "element");
    return this.elements.put(key, element);
  }

  public final ElementMap build() {
    return new ElementMap(this.elements);
  }
}
