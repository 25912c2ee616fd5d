/*
 * Wraps a loaded Google Mobile Ads NativeAd as an AdLoadResult.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdWrapper extends AdLoadResult<NativeAd> {

    public NativeAdWrapper(NativeAd ad) {
        super(ad);
    }
}
