package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.ads.nativead.NativeAdOptions;

/** A native ad to load into NativeAdLoader's cache, with its load options. */
public class NativePreloadRequest extends AdRequestSource {
    private final NativeAdOptions nativeAdOptions;

    public NativePreloadRequest(AdUnit adUnit, NativeAdOptions nativeAdOptions) {
        super(adUnit, null);
        this.nativeAdOptions = nativeAdOptions;
    }

    public NativeAdOptions getNativeAdOptions() {
        return nativeAdOptions;
    }
}
