/*
 * Maps the app's ad keys to placement names and routes each ad request to the matching ad manager
 * for interstitials, banners, rewarded ads and the splash ad. Calls that need a placement look the
 * key up in eventMap and throw MissingPlacementException when it is absent, before any manager is
 * touched. Load and show results come back through small listener classes that translate manager
 * callbacks into the app's ShowCallback, BannerAdListener and LoadCallback.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PixelAdManager implements AdProvider {
    /**
     * Shared instance; the class keeps no per-instance state, since eventMap is static.
     */
    public static final PixelAdManager INSTANCE = new PixelAdManager();
    /**
     * Lookups are exact and case-sensitive, so the home banner key must be passed as
     * PIXEL_BANNER_HOME while the edit banner uses pixel_banner_edit; an unlisted key such as
     * pixel_banner_Home is rejected.
     */
    public static final Map<String, String> eventMap = MapsKt.mapOf(
        new Pair<>("pixel_interstitial_enter", "Inter_Enter"),
        new Pair<>("pixel_interstitial_click_main_pic", "Inter_HomeClick"),
        new Pair<>("pixel_interstitial_click_create_diy", "Inter_Create"),
        new Pair<>("pixel_interstitial_click_home", "Inter_ShareExit"),
        new Pair<>("pixel_rewardad_gallery", "Reward_HomeUnlock"),
        new Pair<>("pixel_rewardad_skill", "Reward_BonusBomb"),
        new Pair<>("pixel_rewardad_gallery_level", "Reward_Tips"),
        new Pair<>("pixel_rewardad_color_tool", "Reward_Tool"),
        new Pair<>("PIXEL_BANNER_HOME", "Adaptive_Home"),
        new Pair<>("pixel_banner_edit", "Adaptive_Edit")
    );

    @Override
    public void initialize(LifecycleApplication context, List<ActivityConfig> configs) {
        // The null checks sit inside the try, so their exceptions also pass through sneakyThrow
        // and reach the caller unchanged.
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(configs, "configs");
            AdInitializer.init(context);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void showEnterInterstitial(Activity activity) {
        try {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // The key is fixed here, so with the map above this always shows the Inter_Enter
            // placement.
            String placement = eventMap.get("pixel_interstitial_enter");
            if (placement == null) {
                throw new MissingPlacementException("pixel_interstitial_enter");
            }
            EnterAdManager.getInstance().show(activity, placement);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void loadBanner(Activity context, int count, String key, BannerAdListener listener) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(key, "key");
            String placement = eventMap.get(key);
            if (placement == null) {
                throw new MissingPlacementException(key);
            }
            // count and the banner defaults are forwarded as given; the loaded view arrives later
            // through BannerLoadedListener.
            BannerAdManager.getInstance()
                .loadAd(
                    context,
                    count,
                    AdDefaults.banner,
                    placement,
                    new BannerLoadedListener(listener)
                );
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void loadBannerView(Activity context, String key, ViewGroup view, BannerAdListener listener) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(view, "view");
            String placement = eventMap.get(key);
            if (placement == null) {
                throw new MissingPlacementException(key);
            }
            // Unlike loadBanner, the target ViewGroup is passed to the manager, and the result
            // goes through BannerVisibilityListener.
            BannerAdManager.getInstance()
                .loadAdIntoGroup(
                    context,
                    view,
                    AdDefaults.banner,
                    placement,
                    new BannerVisibilityListener(listener)
                );
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void show(Activity context, String key, ShowCallback callback) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(key, "key");
            String placement = eventMap.get(key);
            if (placement == null) {
                throw new MissingPlacementException(key);
            }
            // Any key in eventMap, including reward keys, is shown through InterstitialAdManager;
            // the caller is told through RewardListener.
            InterstitialAdManager.getInstance()
                .showInterstitial(
                    context,
                    placement,
                    new RewardListener(callback)
                );
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void load(Context context, String key, LoadCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        // The rewarded load uses AdDefaults.rewarded, and the outcome goes to
        // RewardedAdLoadListener.
        RewardedAdManager.getInstance()
            .load(
                context,
                AdDefaults.rewarded,
                new RewardedAdLoadListener(callback)
            );
    }

    @Override
    public boolean isReady(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "activity");
        Intrinsics.checkNotNullParameter(key, "key");
        // Ready only when InterstitialAdManager reports both a loaded ad and a usable ad.
        return InterstitialAdManager.getInstance().isAnyAdLoaded()
            && InterstitialAdManager.getInstance().isAnyAdUsable();
    }

    @Override
    public void onSplashActivity(Activity splashActivity) {
        Intrinsics.checkNotNullParameter(splashActivity, "splashActivity");
        SplashAdManager.getInstance().setCallback(null);
    }

    public Map<String, String> getEventMap() {
        return eventMap;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is, checked
        // or not; the RuntimeException return type exists only so callers can write throw
        // sneakyThrow(...) and satisfy the compiler.
        throw (T) throwable;
    }

    private static final class RewardListener extends AdInteractionCallback {
        private final ShowCallback callback;

        public RewardListener(ShowCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onComplete(boolean rewarded) {
            // The rewarded flag is not passed on: ShowCallback.onComplete runs the same way
            // whether or not a reward was earned, and a null callback is skipped.
            ShowCallback cb = this.callback;
            if (cb != null) {
                cb.onComplete();
            }
        }
    }

    private static final class BannerLoadedListener implements BannerCallback {
        private final BannerAdListener listener;

        public BannerLoadedListener(BannerAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFailure(AdErrorInfo errorInfo) {
        }

        @Override
        public void onLoaded(AdLoadResult<AdView> result) {
            // A null result or null ad skips hiding, and the listener then gets a BannerAdResult
            // whose view is null.
            AdView adView = result != null ? result.getAd() : null;
            if (adView != null) {
                // The banner is handed over hidden (View.GONE), and showing it is left to the
                // listener.
                adView.setVisibility(View.GONE);
            }
            BannerAdListener cb = this.listener;
            if (cb != null) {
                // The result object is built only when a listener exists.
                BannerAdResult bannerResult = new BannerAdResult();
                bannerResult.setView(result != null ? result.getAd() : null);
                cb.onResult(bannerResult);
            }
        }
    }

    private static final class BannerVisibilityListener implements BannerCallback {
        private final BannerAdListener listener;

        public BannerVisibilityListener(BannerAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFailure(AdErrorInfo errorInfo) {
        }

        @Override
        public void onLoaded(AdLoadResult<AdView> result) {
            AdView adView = result != null ? result.getAd() : null;
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
            // Here the result is built before the listener check; otherwise this works the same as
            // BannerLoadedListener.
            BannerAdResult bannerResult = new BannerAdResult();
            bannerResult.setView(result != null ? result.getAd() : null);
            BannerAdListener cb = this.listener;
            if (cb != null) {
                cb.onResult(bannerResult);
            }
        }
    }

    private static final class RewardedAdLoadListener extends RewardedLoadListener {
        private final LoadCallback callback;

        public RewardedAdLoadListener(LoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(AdErrorInfo errorInfo) {
            LoadCallback cb = this.callback;
            if (cb != null) {
                cb.onAdLoadFailed();
            }
        }

        @Override
        public void onLoaded(AdLoadResult<RewardedAd> result) {
            LoadCallback cb = this.callback;
            if (cb != null) {
                // onAdReceived comes before onAdLoaded, so the callback sees the ad, or null when
                // the result or its ad is missing, before being told loading finished.
                cb.onAdReceived(new RewardedAdResult(result != null ? result.getAd() : null));
                cb.onAdLoaded();
            }
        }
    }
}
