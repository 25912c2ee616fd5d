/*
 * Loads and shows rewarded ads through the Google Mobile Ads SDK from one shared instance. Callers
 * enter through showRewardedAd or performLoad, which either shows a cached ad with showLoadedAd or
 * starts a load and waits for it. load stores a per-unit load callback, marks the unit as loading
 * and passes results back through the base class's notify methods. The unit's state, set under
 * lock, lets a second request attach its listener to a load already running instead of starting
 * another. Once an ad is shown, the caller's callback is registered as the unit listener so reward
 * events can reach it.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

public class RewardedAdManager extends BaseAdManager<RewardedAd, RewardedLoadListener, ShowResultCallback> {

    /**
     * Single process-wide instance that getInstance returns, so cached ads, listeners and load
     * state are shared by every caller.
     */
    @SuppressLint("StaticFieldLeak")
    public static final RewardedAdManager INSTANCE = new RewardedAdManager();

    public static RewardedAdManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onAdLoaded2(final Activity activity, final RewardedAd ad, @NonNull final ShowRequest params,
                            @Nullable final ShowResultCallback callback) {
        // A null ad or activity ends in onFailure(null) followed by onComplete(false), the same
        // failure pair used on every early exit here. Because activity is held as a parameter, the
        // weak reference is empty only when activity itself is null.
        if (ad != null) {
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            if (activityRef.get() == null) {
                if (callback != null) {
                    callback.onFailure(null);
                    callback.onComplete(false);
                }
                return;
            }
            showLoadedAd(activity, ad, params, callback);
        } else {
            if (callback != null) {
                callback.onFailure(null);
                callback.onComplete(false);
            }
        }
    }

    public void showRewardedAd(final Activity activity, final ShowRequest params, final ShowResultCallback callback) {
        // The checks run in a fixed order: ads disabled, then a missing activity or ad unit, then
        // the blocked flag; each one fails the callback and returns before any cached ad is
        // touched.
        if (!AdManager2.getInstance().isEnabled()) {
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (callback != null) {
                callback.onFailure(null);
                callback.onComplete(false);
            }
            return;
        }

        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        if (activityRef.get() == null || params.getAdUnit() == null) {
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (callback != null) {
                callback.onFailure(null);
                callback.onComplete(false);
            }
            return;
        }

        // The request is reported before the showBlocked check, so requests that are then
        // discarded are still counted.
        reportRequest(AdManager2.getInstance().getContext(), params.getAdUnit(), params.getPlacement());

        if (showBlocked) {
            // when the flag is set, discard the current request
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (callback != null) {
                callback.onFailure(null);
                callback.onComplete(false);
            }
            return;
        }

        RewardedAd cachedAd = getCachedAd(params.getAdUnit());
        // currentLoad is cleared before either branch runs, whether a cached ad is shown or a new
        // load is started.
        currentLoad = null;
        if (cachedAd != null && isAdLoaded(params.getAdUnit())) {
            // if cache still valid, use cached one
            LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));

            //set ImmersiveMode
            cachedAd.setImmersiveMode(params.isImmersive());

            showLoadedAd(activity, cachedAd, params, callback);
        } else {
            LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (!params.isAutoShow()) {
                // if not allowed to load now, preload ad and report failure
                loadAd(activityRef.get().getApplicationContext(), params.getAdUnit());

                if (callback != null) {
                    callback.onFailure(null);
                    callback.onComplete(false);
                }
            } else {
                // otherwise, load it immediately
                loadAndShowAd(activityRef.get(), params, callback);
            }
        }
    }

    /**
     * Tells the callback onLoaded first, then installs the full-screen callback and the reward
     * listener, and only then calls show, so each SDK event has its handler in place before the ad
     * can raise it.
     */
    public final void showLoadedAd(final Activity activity, final RewardedAd cachedAd, final ShowRequest params,
                                   final ShowResultCallback callback) {
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        if (activityRef.get() == null || params.getAdUnit() == null) {
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (callback != null) {
                callback.onFailure(null);
                callback.onComplete(false);
            }
            return;
        }

        if (callback != null) {
            callback.onLoaded(new RewardedAdWrapper(cachedAd));
        }

        cachedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            public AdUnit adUnit = params.getAdUnit();
            // Built when this anonymous callback is created, at a point where the activity is
            // known to be non-null; every event below forwards to it after this class's own
            // bookkeeping.
            public FullScreenContentCallback fullScreenCallback = RewardedAdManager.this.createFullScreenCallback(
                    activityRef.get().getApplicationContext(), params, callback);

            @Override
            public void onAdClicked() {
                RewardedAdManager.this.reportClick(AdManager2.getInstance().getContext(), params.getAdUnit(), params.getPlacement());
                fullScreenCallback.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Dismissal and show failure both detach this callback from the ad, clear the
                // pending load listener, forward the event and then call onShowFinished for the
                // unit, so the same ad object stops reporting to this callback.
                if (cachedAd != null) {
                    cachedAd.setFullScreenContentCallback(null);
                }
                setLoadListener(null);
                fullScreenCallback.onAdDismissedFullScreenContent();
                onShowFinished(adUnit);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                if (cachedAd != null) {
                    cachedAd.setFullScreenContentCallback(null);
                }
                setLoadListener(null);
                fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
                onShowFinished(adUnit);
            }

            @Override
            public void onAdImpression() {
                fullScreenCallback.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Registering the caller's callback under the unit here is what lets the reward
                // listener below find it through getListener; a reward for a unit with no
                // registered listener is only reported and logged.
                registerListener(params.getAdUnit(), callback);
                reportShow(AdManager2.getInstance().getContext(), params.getAdUnit(), params.getPlacement());
                fullScreenCallback.onAdShowedFullScreenContent();
            }
        });

        OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {

            public AdUnit adUnit = params.getAdUnit();

            @Override
            public void onUserEarnedReward(@NonNull RewardItem item) {
                reportReward(AdManager2.getInstance().getContext(), params.getAdUnit(), params.getPlacement());
                LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (getListener(adUnit) != null) {
                    getListener(adUnit).onUserEarnedReward(item);
                }
            }
        };
        cachedAd.show(activityRef.get(), rewardListener);
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public void load(Context context, AdLoadRequest loadRequest, @Nullable RewardedLoadListener loadCallback) {
        // Fails fast when ads are off, the context is null or the unit id is empty; in test mode
        // the unit gets a test id before the empty-id check runs.
        if (!AdManager2.getInstance().isEnabled() || context == null) {
            if (loadCallback != null) {
                loadCallback.onFailure(null);
            }
            return;
        }

        if (AdManager2.getInstance().isTestMode()) {
            // debug mode loads with a substituted unit id
            loadRequest.getAdUnit().setTestId(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        WeakReference<Context> contextRef = new WeakReference<>(context.getApplicationContext());
        if (contextRef.get() == null || TextUtils.isEmpty(loadRequest.getAdUnit().getUnitId())) {
            if (loadCallback != null) {
                loadCallback.onFailure(null);
            }
            return;
        }

        // The unit's timeout is the rewarded config's expiry, or 3000000 ms when no config is
        // returned.
        loadRequest.getAdUnit().setTimeout(getSettings() == null ? 3000000L : getSettings().getExpiryMillis());

        // Inside the lock a non-forced request either reuses a cached ad or, when the unit's state
        // is 0, only attaches its listener to the running load. Otherwise the state is set to 0
        // and forceLoad cleared before the lock is released, so a request arriving afterwards
        // waits on this load rather than starting its own.
        synchronized (lock) {
            if (!loadRequest.isForceLoad()) {
                if (isAdLoaded(loadRequest.getAdUnit())) {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (loadCallback != null) {
                        loadCallback.onLoaded(new RewardedAdWrapper(getCachedAd(loadRequest.getAdUnit())));
                    }
                    return;
                }

                // wait for the load that is already in progress
                if (loadRequest.getAdUnit().getState() == 0) {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    setLoadListener(loadCallback);
                    return;
                }
            }
            loadRequest.getAdUnit().setState(0);
            loadRequest.setForceLoad(false);
        }

        loadStates.put(loadRequest.getAdUnit(), Boolean.FALSE);
        markLoading(loadRequest.getAdUnit());

        LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The HTTP timeout comes from the config's timeout value, which is separate from the
        // expiry set on the unit above.
        AdRequest request = new AdRequest.Builder().setHttpTimeoutMillis(getSettings().getTimeoutMillis()).build();

        LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The request time is stamped just before the SDK call is made.
        loadRequest.getAdUnit().setRequestedAt(System.currentTimeMillis());

        // The load callback is stored for the unit before RewardedAd.load so the SDK handlers
        // below can look it up; each handler forwards to it, removes it, and only then notifies
        // the base class of success or failure.
        putLoadCallback(loadRequest.getAdUnit(), createLoadCallback(contextRef.get(), loadRequest, loadCallback));

        RewardedAd.load(contextRef.get(), loadRequest.getAdUnit().getUnitId(), request, new RewardedAdLoadCallback() {
            public AdUnit adUnit = loadRequest.getAdUnit();

            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                StringDecoder.decode(new byte[]{}, new byte[]{});

                if (getLoadCallback(adUnit) != null) {
                    getLoadCallback(adUnit).onAdLoaded(ad);
                }
                removeLoadCallback(adUnit);
                notifyLoaded(adUnit, new RewardedAdWrapper(ad));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                StringDecoder.decode(new byte[]{}, new byte[]{});

                if (getLoadCallback(adUnit) != null) {
                    getLoadCallback(adUnit).onAdFailedToLoad(loadAdError);
                }
                removeLoadCallback(adUnit);
                notifyLoadFailed(adUnit, loadAdError);
            }
        });
    }

    /**
     * Fails at once on null params or activity; otherwise wraps the caller's callback through
     * startLoad and builds a listener that forwards one result and then clears the shared load
     * listener.
     */
    public void loadAndShowAd(final Activity activity, final ShowRequest params, final ShowResultCallback callback) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        if (params == null || activityRef.get() == null) {
            if (callback != null) {
                callback.onFailure(null);
                callback.onComplete(false);
            }
            return;
        }

        final BaseResultCallback resultCallback = startLoad(activityRef.get(), params, callback);

        RewardedLoadListener listener = new RewardedLoadListener() {
            @Override
            public void onFailure(AdErrorInfo error) {
                StringDecoder.decode(new byte[]{}, new byte[]{});

                resultCallback.onFailure(error);
                setLoadListener(null);
            }

            @Override
            public void onLoaded(AdLoadResult<RewardedAd> result) {
                StringDecoder.decode(new byte[]{}, new byte[]{});

                resultCallback.onLoaded(result);
                setLoadListener(null);
            }
        };

        // When the unit is already loading, the listener is attached to that load instead of
        // starting a second request for the same unit.
        if (params.getAdUnit().getState() == 0) {
            setLoadListener(listener);
        } else {
            load(activityRef.get().getApplicationContext(), params.getAdUnit(), listener);
        }
    }

    /**
     * Delegates to showRewardedAd, so this entry point runs the full show path with all of its
     * checks.
     */
    @Override
    public void performLoad(Activity activity, ShowRequest params, ShowResultCallback callback) {
        showRewardedAd(activity, params, callback);
    }

    /**
     * Rewarded settings are fetched from AdManager2 on each call, so load reads whatever config it
     * holds at that moment.
     */
    @Override
    public AdConfig getSettings() {
        return AdManager2.getInstance().getRewardedConfig();
    }

}
