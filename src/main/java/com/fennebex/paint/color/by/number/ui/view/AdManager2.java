package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/** State of the Mobile Ads side of the framework: started once AdInitializer has run. */
public final class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();
    private final AdConfig config = new AdConfig();
    private final AdConfig rewardedConfig = new AdConfig(AdDefaults.rewarded);
    private final AdSettings settings = new AdSettings().setPrimaryAdUnit(AdDefaults.interstitial);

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

    /** The interstitials' settings and units. */
    public AdSettings getSettings() {
        return settings;
    }

    public AdConfig getRewardedConfig() {
        return rewardedConfig;
    }

    private Object showingAd;

    /** The full-screen ad on screen, or null. */
    public Object getShowingAd() {
        return showingAd;
    }

    private final AdConfig2 appOpenConfig = new AdConfig2();

    /** The app-open ads' settings and unit. */
    public AdConfig2 getAppOpenConfig() {
        return appOpenConfig;
    }

    /** The app that started the SDK. */
    public LifecycleApplication getApplication() {
        return (LifecycleApplication) getContext();
    }
}
