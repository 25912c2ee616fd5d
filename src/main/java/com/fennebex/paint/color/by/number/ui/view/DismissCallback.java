package com.fennebex.paint.color.by.number.ui.view;

/**
 * Told when a dialog has closed.
 */
public interface DismissCallback {
    void onDismissed();
}
