package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.ads.AdView;

/** Events of a banner loaded by BannerAdManager. */
public interface BannerCallback extends AdCallback<AdView> {
}
