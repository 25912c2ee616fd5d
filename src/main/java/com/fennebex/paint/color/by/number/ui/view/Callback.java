/*
 * Declares one method, onCompleted, with no arguments and no result.
 */
package com.fennebex.paint.color.by.number.ui.view;

public interface Callback {
    void onCompleted();
}
