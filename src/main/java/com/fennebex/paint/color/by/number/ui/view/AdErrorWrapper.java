package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.ads.LoadAdError;

/** A Mobile Ads load error as the framework's AdErrorInfo. */
public class AdErrorWrapper extends AdErrorInfo {
    public AdErrorWrapper(LoadAdError error) {
        super(error.getCode(), error.getMessage());
    }
}
