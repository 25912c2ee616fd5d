package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.ads.AdSize;

/** Banner sizes of the framework. */
public final class AdSizes {
    public static final AdSize DEFAULT_SIZE = AdSize.BANNER;

    private AdSizes() {
    }
}
