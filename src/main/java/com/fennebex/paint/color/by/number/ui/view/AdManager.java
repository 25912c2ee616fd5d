package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.calvofen.lock.ad.manager.RussiaAdManager;

import java.util.List;

/**
 * The app's one entry to ads. It hands each call to the AdProvider of the user's region (see
 * getProvider), and reports ad consent to the splash screen (ActivityCallback).
 */
public final class AdManager {
    public static final Companion Companion = new Companion();
    private static final AdManager instance = new AdManager();

    public static final class Companion {
        public AdManager getInstance() {
            return instance;
        }

        /** The splash-ad side of the same manager. */
        public AdManager getLoader() {
            return instance;
        }
    }

    public static boolean inRu(Context context) {
        return "RU".equals(RegionDetector.Companion.getInstance(context).getCountryCode());
    }

    /** RU is served by RussiaAdManager (Unity Ads), every other region by PixelAdManager (Google Mobile Ads). */
    public AdProvider getProvider(Context context) {
        return inRu(context) ? RussiaAdManager.instance : PixelAdManager.INSTANCE;
    }

    public void init(LifecycleApplication app, List<ActivityConfig> configs) {
        getProvider(app).initialize(app, configs);
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleListener() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // RU asks for no consent: its splash goes on by itself (SplashActivity.initData)
                if (activity instanceof ActivityCallback && !inRu(activity)) {
                    requestConsent(activity);
                }
            }
        });
    }

    /** The consent step: no consent service is reachable, so consent counts as given. */
    private void requestConsent(Activity activity) {
        activity.getWindow().getDecorView().post(() -> {
            if (!activity.isFinishing()) {
                ((ActivityCallback) activity).onConsentGiven();
            }
        });
    }

    /** The interstitial shown on entering the main screen ("pixel_interstitial_enter"). */
    public void prepare(Activity activity) {
        getProvider(activity).showEnterInterstitial(activity);
    }

    public void showSplashAd(Activity activity) {
        getProvider(activity).onSplashActivity(activity);
    }

    public void loadBanner(Activity activity, String key, ViewGroup container, BannerAdListener listener) {
        getProvider(activity).loadBannerView(activity, key, container, listener);
    }

    public boolean isAdReady(Context context, String key) {
        return getProvider(context).isReady(context, key);
    }

    public void showAd(Activity activity, String key, ShowCallback callback) {
        getProvider(activity).show(activity, key, callback);
    }

    /**
     * Shows the interstitial; the callback runs once it is closed. When none is loaded the provider
     * calls back at once and loads one for the next time.
     */
    public void showInterstitial(Activity activity, String key, ShowCallback callback) {
        showAd(activity, key, callback);
    }

    public void loadRewardAd(Context context, String key, LoadCallback callback) {
        getProvider(context).load(context, key, callback);
    }
}
