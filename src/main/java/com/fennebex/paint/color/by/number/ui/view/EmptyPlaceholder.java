/*
 * Declares a class with no fields or methods; instances carry no state.
 */
package com.fennebex.paint.color.by.number.ui.view;

public class EmptyPlaceholder {
}
