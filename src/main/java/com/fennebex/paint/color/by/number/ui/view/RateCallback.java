package com.fennebex.paint.color.by.number.ui.view;

/**
 * Callbacks of the rate dialog.
 */
public class RateCallback {
    public interface Listener {
        void onRate();

        void onClose();
    }
}
