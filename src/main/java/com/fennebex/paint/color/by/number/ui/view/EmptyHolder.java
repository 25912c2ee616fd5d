/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.fennebex.paint.color.by.number.ui.view;

public class EmptyHolder {
}
