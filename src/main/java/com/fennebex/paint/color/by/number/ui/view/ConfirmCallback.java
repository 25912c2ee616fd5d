package com.fennebex.paint.color.by.number.ui.view;

/**
 * Answer of a yes/no dialog.
 */
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
