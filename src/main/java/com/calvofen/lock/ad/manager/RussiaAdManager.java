/*
 * Serves Unity Ads interstitial, rewarded and banner ads behind the AdProvider interface, with
 * app-level keys mapped to Placement objects that hold each ad unit id and its load state. Once
 * SDK initialization succeeds, the interstitial placements are preloaded, and show only plays a
 * placement whose state is SUCCESS. Otherwise it starts a load and completes the caller at once.
 * After show plays a placement, the placement's state is reset and it is reloaded. The static
 * placement map is state shared across the process, and SDK callbacks change the states inside it.
 * Banners are built per call into a container and destroyed when a FragmentActivity host is
 * destroyed.
 */
package com.calvofen.lock.ad.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.fennebex.paint.color.by.number.ui.view.ActivityConfig;
import com.fennebex.paint.color.by.number.ui.view.AdProvider;
import com.fennebex.paint.color.by.number.ui.view.AdRequest2;
import com.fennebex.paint.color.by.number.ui.view.BannerAdListener;
import com.fennebex.paint.color.by.number.ui.view.BannerAdResult;
import com.fennebex.paint.color.by.number.ui.view.LifecycleApplication;
import kotlin.jvm.internal.Intrinsics;
import com.fennebex.paint.color.by.number.ui.view.LoadCallback;
import com.fennebex.paint.color.by.number.ui.view.LoadState;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import com.fennebex.paint.color.by.number.ui.view.MissingPlacementException;
import kotlin.Pair;
import com.fennebex.paint.color.by.number.ui.view.Placement;
import com.fennebex.paint.color.by.number.ui.view.ShowCallback;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowModule;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RussiaAdManager implements AdProvider {

    /**
     * Single shared instance; SDK callbacks reload placements through it rather than through the
     * enclosing object.
     */
    public static final RussiaAdManager instance = new RussiaAdManager();

    /**
     * Only these four keys are preloaded after initialization; banner and reward keys load only
     * when a caller asks.
     */
    public static final List<String> interstitialKeys = CollectionsKt.listOf(new String[]{
            "pixel_interstitial_enter",
            "pixel_interstitial_click_main_pic",
            "pixel_interstitial_click_create_diy",
            "pixel_interstitial_click_home"
    });

    /**
     * Lookups are case-sensitive, so "PIXEL_BANNER_HOME" must be passed in upper case while every
     * other key is lower case. Each Placement carries a mutable state, so readiness for a key is
     * shared by all callers.
     */
    public static final Map<String, Placement> placements = MapsKt.mapOf(
            new Pair<>("pixel_interstitial_enter", new Placement("RU_PIXEL_INTERSTITIAL_ENTER")),
            new Pair<>("pixel_interstitial_click_main_pic", new Placement("RU_PIXEL_INTERSTITIAL_CLICK_MAIN_PIC")),
            new Pair<>("pixel_interstitial_click_create_diy", new Placement("RU_PIXEL_INTERSTITIAL_CLICK_CREATE_DIY")),
            new Pair<>("pixel_interstitial_click_home", new Placement("RU_PIXEL_INTERSTITIAL_CLICK_HOME")),
            new Pair<>("pixel_banner_edit", new Placement("RU_PIXEL_BANNER_EDIT")),
            new Pair<>("pixel_rewardad_gallery", new Placement("RU_PIXEL_REWARDAD_GALLERY")),
            new Pair<>("pixel_rewardad_gallery_level", new Placement("RU_PIXEL_REWARDAD_GALLERY_LEVEL")),
            new Pair<>("pixel_rewardad_skill", new Placement("pixel_rewardad_skill")),
            new Pair<>("pixel_rewardad_color_tool", new Placement("RU_PIXEL_REWARDAD_COLOR_TOOL")),
            new Pair<>("PIXEL_BANNER_HOME", new Placement("RU_PIXEL_BANNER_HOME"))
    );

    @Override
    public boolean isReady(@NonNull Context activity, @NonNull String key) {
        try {
            Placement placement = placements.get(key);
            if (placement != null) {
                // Any state other than SUCCESS, including a load still in flight, reports not
                // ready.
                return placement.getState() == LoadState.SUCCESS;
            } else {
                throw new MissingPlacementException(key);
            }
        } catch (Throwable thrown) {
            // Routed through sneakyThrow so MissingPlacementException and any other throwable
            // reach the caller unwrapped; the throw keyword only satisfies the compiler, since
            // sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void load(@NonNull Context context, @NonNull String key, @Nullable LoadCallback callback) {
        try {
            Placement placement = placements.get(key);
            if (placement != null) {
                // The request is handed to the callback before loading starts, so the caller holds
                // it while the SDK works and can read its loaded flag later.
                AdRequest2 request = new AdRequest2(placement.getPlacementId());
                if (callback != null) {
                    callback.onAdReceived(request);
                }
                UnityAds.load(request.getPlacementId(), new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String s) {
                        // Only the request's flag changes here; the Placement state is left as it
                        // was, so isReady and show do not see ads loaded through this method.
                        request.setLoaded(true);
                        if (callback != null) {
                            callback.onAdLoaded();
                        }
                    }

                    @Override
                    public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                        if (callback != null) {
                            // The SDK's error details are dropped; the callback only learns that
                            // loading failed.
                            callback.onAdLoadFailed();
                        }
                    }
                });
            } else {
                throw new MissingPlacementException(key);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void show(@NonNull Activity context, @NonNull String key, @Nullable ShowCallback callback) {
        try {
            Placement placement = placements.get(key);
            if (placement != null) {
                if (placement.getState() == LoadState.SUCCESS) {
                    // Passing true makes a finished or failed show reset the placement and load a
                    // fresh ad.
                    showPlacement(context, placement, callback, true);
                } else {
                    // When the placement is not ready, a load is started for next time and the
                    // callback completes immediately, so the caller's flow goes on without an ad.
                    loadPlacementIfNeeded(placement);
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            } else {
                throw new MissingPlacementException(key);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    @Override
    public void initialize(@NonNull LifecycleApplication context, @NonNull List<ActivityConfig> configs) {
        // The false argument turns off the SDK's test mode.
        UnityAds.initialize(context, "YOUR_UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                // Preloading runs only on success; if initialization fails, placements stay in
                // their current state until a show call triggers a load.
                onSdkInitialized(instance);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                Intrinsics.checkNotNullParameter(error, "error");
                Intrinsics.checkNotNullParameter(message, "message");
                String logMessage = "russia onInitializationFailed message " + message;
            }
        });
    }

    @Override
    public void onSplashActivity(@NonNull Activity splashActivity) {

    }

    @Override
    public void loadBanner(@NonNull Activity context, @IdRes int bannerId, @NonNull String key, @Nullable BannerAdListener listener) {
        // The container is looked up by id in the activity's current layout.
        View viewById = context.findViewById(bannerId);
        // Throws if no view has that id; the cast on the next line fails if the view is not a
        // ViewGroup.
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        loadBannerInto(context, key, (ViewGroup) viewById, listener);
    }

    @Override
    public void loadBannerView(@NonNull Activity context, @NonNull String key, @NonNull ViewGroup view, @Nullable BannerAdListener listener) {
        loadBannerInto(context, key, view, listener);
    }

    /**
     * Static entry used by the initialization listener to start preloading.
     */
    public static final void onSdkInitialized(RussiaAdManager manager) {
        manager.preloadAllPlacements();
    }


    @Override
    public void showEnterInterstitial(@NonNull Activity activity) {
        try {
            Placement placement = placements.get("pixel_interstitial_enter");
            if (placement != null) {
                // Plays without checking the state first, and with reload false the placement
                // keeps its state after the show and is not reloaded.
                showPlacement(activity, placement, null, false);
            } else {
                throw new MissingPlacementException("pixel_interstitial_enter");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void loadBannerInto(final Activity activity, String key, final ViewGroup viewGroup, final BannerAdListener bannerAdListener) {
        Placement placement = placements.get(key);
        // An unknown key returns silently here and the listener is never called, unlike the other
        // entry points, which throw MissingPlacementException.
        if (placement == null) return;
        UnityBannerSize.Companion companion = UnityBannerSize.Companion;
        Context context = activity;
        // The SDK picks the banner size from the context, for example from the screen width.
        final BannerView bannerView = new BannerView(activity, placement.getPlacementId(),
                companion.getDynamicSize(context));
        // The result wraps the banner view and reaches the listener only after a successful load.
        final BannerAdResult bannerAdResult = new BannerAdResult();
        bannerAdResult.setView(bannerView);

        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(@NonNull BannerView bannerAdView) {
                Intrinsics.checkNotNullParameter(bannerAdView, "bannerAdView");
                // Clearing first keeps a repeated call from stacking banners in the same
                // container.
                viewGroup.removeAllViews();
                viewGroup.addView(bannerAdView);
                viewGroup.setVisibility(View.GONE);
                if (bannerAdListener != null) {
                    bannerAdListener.onResult(bannerAdResult);
                }
            }

            @Override
            public void onBannerShown(@NonNull BannerView bannerAdView) {
            }

            @Override
            public void onBannerClick(@NonNull BannerView view) {
            }

            @Override
            public void onBannerFailedToLoad(@NonNull BannerView view, @NonNull BannerErrorInfo errorInfo) {
                // A failed banner load is not passed on; the listener never hears about it.
                Intrinsics.checkNotNullParameter(errorInfo, "errorInfo");
            }

            @Override
            public void onBannerLeftApplication(@NonNull BannerView view) {
            }
        });
        bannerView.load();
        // Only FragmentActivity hosts get automatic cleanup; on any other Activity the banner view
        // is not destroyed here.
        if (activity instanceof FragmentActivity) {
            LifecycleOwner lifecycleOwner = (FragmentActivity) activity;
            lifecycleOwner.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
                public final void onDestroy() {
                    // The observer removes itself after destroying the banner, so the lifecycle
                    // does not keep holding it.
                    bannerView.destroy();
                    ((FragmentActivity) activity).getLifecycle().removeObserver(this);
                }
            });
        }
    }

    public final void preloadAllPlacements() {
        Iterator<String> it = interstitialKeys.iterator();
        while (it.hasNext()) {
            Placement placement = placements.get(it.next());
            if (placement != null) {
                // Placements whose state is not UN_INIT or FAIL are skipped by the gate inside the
                // call.
                instance.loadPlacementIfNeeded(placement);
            }
        }
    }

    public final void loadPlacementIfNeeded(final Placement placement) {
        // The gate stops duplicate loads of a ready placement. The state is not changed before the
        // SDK answers, so a second call made before then issues another load.
        if (placement.getState() == LoadState.UN_INIT || placement.getState() == LoadState.FAIL) {
            UnityAds.load(placement.getPlacementId(), new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(@NonNull String str) {
                    Intrinsics.checkNotNullParameter(str, "placementId");
                    // Marking SUCCESS is what makes isReady true and lets show play this
                    // placement.
                    placement.setState(LoadState.SUCCESS);
                }

                @Override
                public void onUnityAdsFailedToLoad(@NonNull String str, @NonNull UnityAds.UnityAdsLoadError error, @NonNull String message) {
                    Intrinsics.checkNotNullParameter(str, "placementId");
                    Intrinsics.checkNotNullParameter(error, "error");
                    Intrinsics.checkNotNullParameter(message, "message");
                    // FAIL stays eligible for another load, so the next show or preload retries.
                    placement.setState(LoadState.FAIL);
                }
            });
        }
    }

    public final void showPlacement(final Activity activity, final Placement placement, final ShowCallback showCallback, final boolean reload) {
        UnityAds.show(activity, placement.getPlacementId(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowComplete(@NonNull String str, @NonNull UnityAds.UnityAdsShowCompletionState state) {
                Intrinsics.checkNotNullParameter(str, "placementId");
                Intrinsics.checkNotNullParameter(state, "state");
                // Drops the SDK show-module entry kept under this placement id once the show has
                // ended.
                ShowModule.getInstance().remove(str);
                if (reload) {
                    // Resetting to UN_INIT lets the reload pass the gate in loadPlacementIfNeeded:
                    // a played placement moves from SUCCESS to UN_INIT, and a new load is issued.
                    placement.setState(LoadState.UN_INIT);
                    reloadPlacement(instance, placement);
                }
                // The callback runs whatever the completion state is, whether the ad was skipped
                // or watched to the end.
                if (showCallback != null) {
                    showCallback.onComplete();
                }
            }

            @Override
            public void onUnityAdsShowStart(@NonNull String str) {
                Intrinsics.checkNotNullParameter(str, "placementId");
            }

            @Override
            public void onUnityAdsShowClick(@NonNull String str) {
                Intrinsics.checkNotNullParameter(str, "placementId");
            }

            @Override
            public void onUnityAdsShowFailure(@NonNull String str, @NonNull UnityAds.UnityAdsShowError error, @NonNull String message) {
                Intrinsics.checkNotNullParameter(str, "placementId");
                ShowModule.getInstance().remove(str);
                if (reload) {
                    // FAIL also passes the load gate, so a failed show still triggers a fresh
                    // load.
                    placement.setState(LoadState.FAIL);
                    reloadPlacement(instance, placement);
                }
                if (showCallback != null) {
                    showCallback.onComplete();
                }
            }
        });
    }

    /**
     * Static helper that delegates to loadPlacementIfNeeded on the given manager.
     */
    public static final void reloadPlacement(RussiaAdManager manager, Placement placement) {
        manager.loadPlacementIfNeeded(placement);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }

}
