package com.fennebex.paint.color.by.number.ui.view;

/** An app placement key that the ad provider does not map. */
public class MissingPlacementException extends RuntimeException {
    public MissingPlacementException(String key) {
        super("No ad placement for key " + key);
    }
}
