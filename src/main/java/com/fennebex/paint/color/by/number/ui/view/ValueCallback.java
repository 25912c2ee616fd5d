package com.fennebex.paint.color.by.number.ui.view;

/**
 * Generic callback interface.
 */
public interface ValueCallback<T> {
    /**
     * The interface sets no rule on null values or repeated calls.
     */
    void accept(T value);
}
