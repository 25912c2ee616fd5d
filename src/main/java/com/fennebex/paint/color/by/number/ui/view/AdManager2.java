package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/** State of the Mobile Ads side of the framework: started once AdInitializer has run. */
public final class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();
    private final AdConfig config = new AdConfig();

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return MobileAds.getContext() != null;
    }

    /** Ads are served once the SDK is started. */
    public boolean isEnabled() {
        return isInitialized();
    }

    public Context getContext() {
        return MobileAds.getContext();
    }

    public boolean isTestMode() {
        return LifecycleApplication.isTestMode;
    }

    public AdConfig getConfig() {
        return config;
    }
}
