package com.fennebex.paint.color.by.number.ui.view;

/** A loaded ad of type A. */
public class AdLoadResult<A> {
    private final A ad;

    public AdLoadResult(A ad) {
        this.ad = ad;
    }

    public A getAd() {
        return ad;
    }
}
