/*
 * Empty class: it declares no fields, constructors or methods of its own.
 */
package com.fennebex.paint.color.by.number.ui.view;

public class PlaceholderHolder {
}
