/*
 * Declares an empty abstract class that can only be used as a supertype.
 */
package com.fennebex.paint.color.by.number.ui.view;

public abstract class BaseMarker {
}
