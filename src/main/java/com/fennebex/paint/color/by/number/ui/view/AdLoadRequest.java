package com.fennebex.paint.color.by.number.ui.view;

/** A load of one ad unit; a forced load starts anew even while an ad is cached or loading. */
public class AdLoadRequest {
    private final AdUnit adUnit;
    private boolean forceLoad;

    public AdLoadRequest(AdUnit adUnit, boolean forceLoad) {
        this.adUnit = adUnit;
        this.forceLoad = forceLoad;
    }

    public AdUnit getAdUnit() {
        return adUnit;
    }

    public boolean isForceLoad() {
        return forceLoad;
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }
}
