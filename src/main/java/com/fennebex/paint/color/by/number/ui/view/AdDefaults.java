package com.fennebex.paint.color.by.number.ui.view;

/**
 * The Google Mobile Ads units of the app. Their real ids are the publisher's and not in the
 * source, so each unit is named by its format here.
 */
public final class AdDefaults {
    public static final AdUnit banner = new AdUnit("banner");
    public static final AdUnit interstitial = new AdUnit("interstitial");
    public static final AdUnit rewarded = new AdUnit("rewarded");
    public static final AdUnit appOpen = new AdUnit("app_open");

    private AdDefaults() {
    }
}
