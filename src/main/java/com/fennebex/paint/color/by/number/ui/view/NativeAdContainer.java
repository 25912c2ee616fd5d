/*
 * Extends BannerRequest with the options and the ad count for loading native ads into a container;
 * the fourth argument to the parent constructor is passed as null.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Native ads to load for a placement tag into a container: how many, with which options. */
public class NativeAdContainer extends BannerRequest {
    private final NativeAdOptions nativeAdOptions;
    /**
     * The number of native ads to request, taken as given with no range check.
     */
    private final int adCount;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean impressionLogged;
    private boolean clickLogged;

    public NativeAdContainer(AdUnit adUnit, String tag, ViewGroup container, NativeAdOptions nativeAdOptions, int adCount) {
        super(adUnit, tag, container, null);
        this.nativeAdOptions = nativeAdOptions;
        this.adCount = adCount;
    }

    public NativeAdOptions getNativeAdOptions() {
        return nativeAdOptions;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setImpressionLogged(boolean impressionLogged) {
        this.impressionLogged = impressionLogged;
    }

    public void setClickLogged(boolean clickLogged) {
        this.clickLogged = clickLogged;
    }
}
