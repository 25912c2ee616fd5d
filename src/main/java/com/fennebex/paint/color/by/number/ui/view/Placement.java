/*
 * Pairs a fixed placement id with a load state that starts at UN_INIT and that callers move on
 * through setState.
 */
package com.fennebex.paint.color.by.number.ui.view;

/** A provider-side ad placement id with its load state. */
public final class Placement {
    private final String placementId;
    private LoadState state = LoadState.UN_INIT;

    public Placement(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public LoadState getState() {
        return state;
    }

    public void setState(LoadState state) {
        this.state = state;
    }
}
