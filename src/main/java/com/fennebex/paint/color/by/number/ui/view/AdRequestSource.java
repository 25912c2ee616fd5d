/*
 * Pairs an ad unit with the size to load it at. Both are fixed at construction; the completed flag
 * stays mutable, and callers set and read it.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.ads.AdSize;

/** What to load: an ad unit at a size. */
public class AdRequestSource {
    private final AdUnit adUnit;
    private final AdSize adSize;
    private boolean completed;

    public AdRequestSource(AdUnit adUnit, AdSize adSize) {
        this.adUnit = adUnit;
        this.adSize = adSize;
    }

    public AdUnit getAdUnit() {
        return adUnit;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
