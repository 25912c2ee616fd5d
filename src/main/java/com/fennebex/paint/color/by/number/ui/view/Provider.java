/*
 * Supplier interface whose get returns an untyped object.
 */
package com.fennebex.paint.color.by.number.ui.view;

public interface Provider {

  Object get();
}
