package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.ads.nativead.NativeAd;

/** Events of a native ad loaded by NativeAdLoader. */
public interface NativeAdCallback extends AdCallback<NativeAd> {
}
