package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * One ad network behind AdManager, addressed by the app's placement keys: RussiaAdManager (Unity
 * Ads, region RU) or PixelAdManager (Google Mobile Ads, elsewhere).
 */
public interface AdProvider {
    void initialize(LifecycleApplication context, List<ActivityConfig> configs);

    boolean isReady(Context context, String key);

    void load(Context context, String key, LoadCallback callback);

    void show(Activity context, String key, ShowCallback callback);

    void onSplashActivity(Activity splashActivity);

    void loadBanner(Activity context, int bannerId, String key, BannerAdListener listener);

    void loadBannerView(Activity context, String key, ViewGroup view, BannerAdListener listener);

    void showEnterInterstitial(Activity activity);
}
