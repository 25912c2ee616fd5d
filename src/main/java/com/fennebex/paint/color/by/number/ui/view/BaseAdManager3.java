package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Engine of the full-screen ad managers (InterstitialAdManager, and RewardedAdManager through
 * BaseAdManager): per ad unit the loaded ad, the SDK load callback and the load timeout; one
 * listener waiting for the load in progress; and the events of a shown ad handed to its show
 * callback. A shown ad is used up: the next one is loaded when it closes.
 */
public abstract class BaseAdManager3<A, P extends AdLoadRequest, L extends AdCallback<A>, S extends AdEventListener3<A>, R extends ShowRequest, G> {
    /** While set, no full-screen ad is shown; a show request fails at once. */
    public static boolean showBlocked = false;

    public final String tag = getClass().getSimpleName();
    public final Object lock = new Object();
    /** Load flags per ad unit: RewardedAdManager clears its unit's at each load. */
    public final Map<AdUnit, Boolean> loadStates = new HashMap<>();
    private final Map<AdUnit, A> ads = new HashMap<>();
    private final Map<AdUnit, AdLoadCallback<A>> loadCallbacks = new HashMap<>();
    private final Map<AdUnit, Runnable> timeouts = new HashMap<>();
    private L loadListener;
    private long lastClosedAt;

    public abstract int getAdType();

    public abstract P createParams(AdUnit adUnit, boolean forceLoad);

    public abstract G getSettings();

    public abstract void load(Context context, P params, L listener);

    public void load(Context context, AdUnit adUnit, L listener) {
        load(context, createParams(adUnit, false), listener);
    }

    /** Loads an ad of this unit for a later show. */
    public void loadAd(Context context, AdUnit adUnit) {
        load(context, adUnit, null);
    }

    public boolean isReady() {
        return AdManager2.getInstance().isInitialized();
    }

    /** Whether an ad of this unit is loaded and not yet expired. */
    public boolean isAdLoaded(AdUnit adUnit) {
        return adUnit != null && getCachedAd(adUnit) != null
            && System.currentTimeMillis() - adUnit.getLoadedAt() < adUnit.getTimeout();
    }

    public A getCachedAd(AdUnit adUnit) {
        synchronized (ads) {
            return ads.get(adUnit);
        }
    }

    /** The listener told of the result of the load in progress. */
    public void setLoadListener(L listener) {
        this.loadListener = listener;
    }

    public void markLoading(AdUnit adUnit) {
        adUnit.setState(0);
        synchronized (ads) {
            ads.remove(adUnit);
        }
    }

    /** Forgets the loaded ad of this unit; its load state stays. */
    public void releaseAd(AdUnit adUnit) {
        synchronized (ads) {
            ads.remove(adUnit);
        }
    }

    public void putLoadCallback(AdUnit adUnit, AdLoadCallback<A> callback) {
        loadCallbacks.put(adUnit, callback);
    }

    public AdLoadCallback<A> getLoadCallback(AdUnit adUnit) {
        return loadCallbacks.get(adUnit);
    }

    public AdLoadCallback<A> removeLoadCallback(AdUnit adUnit) {
        return loadCallbacks.remove(adUnit);
    }

    /** The SDK callback that tells this load's listener its result. */
    public AdLoadCallback<A> createLoadCallback(Context context, P params, L listener) {
        return new AdLoadCallback<A>() {
            @Override
            public void onAdLoaded(A ad) {
                LogHelper.debug(tag, "loaded " + params.getAdUnit().getUnitId());
                if (listener != null) {
                    listener.onLoaded(new AdLoadResult<>(ad));
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                LogHelper.debug(tag, "load failed " + error.getMessage());
                if (listener != null) {
                    listener.onFailure(new AdErrorWrapper(error));
                }
            }
        };
    }

    /**
     * Hands this load's listener its result, and returns the task that fails the load when the
     * SDK has not answered in time.
     */
    public Runnable scheduleTimeout(Context context, P params, L listener) {
        AdUnit adUnit = params.getAdUnit();
        putLoadCallback(adUnit, createLoadCallback(context, params, listener));
        return () -> {
            if (adUnit.getState() == 0 && removeLoadCallback(adUnit) != null) {
                adUnit.setState(2);
                if (listener != null) {
                    listener.onFailure(new AdErrorInfo(-1, "timeout"));
                }
            }
        };
    }

    public void setTimeoutTask(AdUnit adUnit, Runnable task) {
        timeouts.put(adUnit, task);
        TaskScheduler2.getInstance().postDelayed(task, AdManager2.getInstance().getConfig().getTimeoutMillis());
    }

    private void cancelTimeout(AdUnit adUnit) {
        Runnable task = timeouts.remove(adUnit);
        if (task != null) {
            TaskScheduler2.getInstance().cancel(task);
        }
    }

    public void notifyLoaded(AdUnit adUnit, AdLoadResult<A> result) {
        cancelTimeout(adUnit);
        synchronized (ads) {
            ads.put(adUnit, result.getAd());
        }
        adUnit.setState(1);
        adUnit.setLoadedAt(System.currentTimeMillis());
        L listener = loadListener;
        loadListener = null;
        if (listener != null) {
            listener.onLoaded(result);
        }
    }

    public void notifyLoadFailed(AdUnit adUnit, LoadAdError error) {
        cancelTimeout(adUnit);
        adUnit.setState(2);
        L listener = loadListener;
        loadListener = null;
        if (listener != null) {
            listener.onFailure(new AdErrorWrapper(error));
        }
    }

    /** Whether a show asked for at this time comes after the last full-screen ad closed. */
    public boolean isWithinWindow(long time) {
        return time >= lastClosedAt;
    }

    /** Tells the show callback what the shown ad does; the ad is used up once it shows. */
    public FullScreenContentCallback createFullScreenCallback(Context context, R request, S callback) {
        AdUnit adUnit = request.getAdUnit();
        return new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                if (callback != null) callback.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                lastClosedAt = System.currentTimeMillis();
                if (callback != null) {
                    callback.onAdClosed();
                    callback.onComplete(true);
                }
                onShowFinished(adUnit);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                if (callback != null) {
                    callback.onFailure(new AdErrorInfo(error.getCode(), error.getMessage()));
                    callback.onComplete(false);
                }
                onShowFinished(adUnit);
            }

            @Override
            public void onAdImpression() {
                if (callback != null) callback.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                synchronized (ads) {
                    ads.remove(adUnit);
                }
                adUnit.setState(-1);
                if (callback != null) callback.onAdShowed();
            }
        };
    }

    /** The shown ad is over: the next one of its unit is loaded. */
    public void onShowFinished(AdUnit adUnit) {
        Context context = AdManager2.getInstance().getContext();
        if (context != null && adUnit.getState() != 0) {
            loadAd(context, adUnit);
        }
    }

    public void reportRequest(Context context, AdUnit adUnit, String placement) {
        LogHelper.debug(tag, "request " + placement);
    }

    public void reportShow(Context context, AdUnit adUnit, String placement) {
        LogHelper.debug(tag, "show " + placement);
    }

    public void reportClick(Context context, AdUnit adUnit, String placement) {
        LogHelper.debug(tag, "click " + placement);
    }

    public void reportReward(Context context, AdUnit adUnit, String placement) {
        LogHelper.debug(tag, "reward " + placement);
    }
}
