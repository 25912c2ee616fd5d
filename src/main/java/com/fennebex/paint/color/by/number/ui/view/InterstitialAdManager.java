/*
 * Loads and shows Google Mobile Ads interstitials for a primary and a secondary ad unit taken from
 * the shared AdManager2 settings. It builds on an inherited base that caches ads per unit and
 * holds the lock, the load listeners and the timeout tasks. load fetches an ad into that cache,
 * and showAd plays a cached ad or, if there is none, starts a load and fails the call.
 * showWithPolicy wraps the caller's callback with click and show reporting and, depending on the
 * request type, puts a dialog before or after the ad. The showInterstitial entry points choose
 * which unit to show, and the preload methods warm both units.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

public class InterstitialAdManager extends BaseAdManager3<InterstitialAd, AdLoadRequest, AdLoadListener, AdInteractionCallback, ShowRequest, AdSettings> {
    /**
     * Callers using INSTANCE or getInstance share one cache, lock and listener state.
     */
    public static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    public static synchronized InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    // Runs after the pre-ad dialog delay: shows the ad if the activity is still alive.
    private void dismissAndShow(ShowRequest showRequest, WeakReference reference, Activity activity, AdInteractionCallback wrappedCallback, AdInteractionCallback callback) {
        // The dialog is dismissed first on both paths, so it never stays up whether or not the ad
        // plays.
        showRequest.getDialog().dismiss();
        if (reference.get() != null) {
            showAd(activity, showRequest, wrappedCallback);
        } else if (callback != null) {
            callback.onFailure(null);
            callback.onComplete(false);
        }
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public AdLoadRequest createParams(final AdUnit adUnit, final boolean reloading) {
        return new AdLoadRequest(adUnit, reloading);
    }

    @Override
    public AdSettings getSettings() {
        return AdManager2.getInstance().getSettings();
    }

    public boolean isAnyAdUsable() {
        // A unit counts as usable when it exists and is active, and the secondary is consulted
        // only when the primary is missing or inactive; for example, an inactive primary with an
        // active secondary gives true.
        if (getSettings().getPrimaryAdUnit() == null || !getSettings().getPrimaryAdUnit().isActive()) {
            return getSettings().getSecondaryAdUnit() != null && getSettings().getSecondaryAdUnit().isActive();
        }
        return true;
    }

    @Override
    public void load(final Context context, final AdLoadRequest params, @Nullable final AdLoadListener listener) {
        AdRequest build;
        // Each early exit below sends onFailure(null) to the listener if there is one, otherwise
        // returns silently, and no load is started.
        if (!AdManager2.getInstance().isEnabled() || context == null) {
            if (listener != null) {
                listener.onFailure(null);
                return;
            }
            return;
        }
        // Only the application context is kept, and weakly, so a pending load does not hold an
        // activity alive.
        final WeakReference weakReference = new WeakReference(context.getApplicationContext());
        if (weakReference.get() == null) {
            if (listener != null) {
                listener.onFailure(null);
                return;
            }
            return;
        }
        if (AdManager2.getInstance().isTestMode()) {
            params.getAdUnit().setTestId(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Without settings the timeout falls back to the fixed 3000000; otherwise it is the
        // settings' duration value.
        params.getAdUnit().setTimeout(getSettings() == null ? 3000000L : getSettings().getDurationMillis());
        if (TextUtils.isEmpty(params.getAdUnit().getUnitId())) {
            if (listener != null) {
                listener.onFailure(null);
                return;
            }
            return;
        }
        // The cache and state checks and the state reset happen under the shared lock, so two
        // concurrent calls for one unit cannot both decide to start a request.
        synchronized (this.lock) {
            if (!params.isForceLoad()) {
                // Unless the request forces a reload, an ad already cached for the unit is
                // returned at once through onLoaded.
                if (isAdLoaded(params.getAdUnit())) {
                    LogHelper.debug(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onLoaded(new InterstitialAdResult(getCachedAd(params.getAdUnit())));
                        return;
                    }
                    return;
                } else if (params.getAdUnit().getState() == 0) {
                    LogHelper.debug(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    setLoadListener(listener);
                    return;
                }
            }
            // Marks the unit as in flight and clears the force flag, so a reused request object
            // does not force a reload again.
            params.getAdUnit().setState(0);
            params.setForceLoad(false);
        }
        markLoading(params.getAdUnit());
        LogHelper.debug(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        build = new AdRequest.Builder().setHttpTimeoutMillis(getSettings().getHttpTimeoutMillis()).build();
        params.getAdUnit().setRequestedAt(System.currentTimeMillis());
        // The per-unit timeout task is registered before the SDK call, so it exists before any SDK
        // callback can arrive.
        setTimeoutTask(params.getAdUnit(), scheduleTimeout((Context) weakReference.get(), params, listener));
        InterstitialAd.load((Context) weakReference.get(), params.getAdUnit().getUnitId(), build, new InterstitialAdLoadCallback() {
            // The unit is captured when the callback is created, so results go to the unit that
            // started this load even if params later points elsewhere.
            public AdUnit adUnit;

            {
                this.adUnit = params.getAdUnit();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A per-unit load callback registered with the base is served and removed before
                // the base is notified, so it is not called again for later results.
                if (InterstitialAdManager.this.getLoadCallback(this.adUnit) != null) {
                    InterstitialAdManager.this.getLoadCallback(this.adUnit).onAdFailedToLoad(loadAdError);
                }
                InterstitialAdManager.this.removeLoadCallback(this.adUnit);
                InterstitialAdManager.this.notifyLoadFailed(this.adUnit, loadAdError);
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                if (InterstitialAdManager.this.getLoadCallback(this.adUnit) != null) {
                    InterstitialAdManager.this.getLoadCallback(this.adUnit).onAdLoaded(interstitialAd);
                }
                InterstitialAdManager.this.removeLoadCallback(this.adUnit);
                InterstitialAdManager.this.notifyLoaded(this.adUnit, new InterstitialAdResult(interstitialAd));
            }
        });
    }

    /**
     * Plays the cached ad for the request's unit; when none is loaded, it starts a load for that
     * unit and reports failure at once, so the caller must call again later to see an ad. Every
     * failure path calls onFailure(null) and then onComplete(false), in that order.
     */
    public void showAd(final Activity activity, final ShowRequest showRequest, final AdInteractionCallback interactionCallback) {
        if (!AdManager2.getInstance().isEnabled()) {
            if (interactionCallback != null) {
                interactionCallback.onFailure(null);
                interactionCallback.onComplete(false);
            }
        } else if (isReady() && activity != null && showRequest.getAdUnit() != null) {
            final WeakReference weakReference = new WeakReference(activity);
            // The request is reported before the blocked and loaded checks, so it is counted even
            // when nothing is shown.
            reportRequest(activity, showRequest.getAdUnit(), showRequest.getPlacement());
            if (showBlocked) {
                LogHelper.error(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (interactionCallback != null) {
                    interactionCallback.onFailure(null);
                    interactionCallback.onComplete(false);
                    return;
                }
                return;
            }
            final InterstitialAd loadedAd = getCachedAd(showRequest.getAdUnit());
            if (loadedAd != null && isAdLoaded(showRequest.getAdUnit())) {
                LogHelper.debug(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (interactionCallback != null) {
                    // onLoaded is sent before the ad is shown, so the showWithPolicy wrapper sees
                    // it first.
                    interactionCallback.onLoaded(new InterstitialAdResult(loadedAd));
                }
                loadedAd.setImmersiveMode(showRequest.isImmersive());
                loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    public FullScreenContentCallback delegate;

                    {
                        // The delegate is built once here; the activity parameter still holds a
                        // strong reference, so the weak reference cannot be empty at this point.
                        this.delegate = InterstitialAdManager.this.createFullScreenCallback(((Activity) weakReference.get()).getApplicationContext(), showRequest, interactionCallback);
                    }

                    @Override
                    public void onAdClicked() {
                        this.delegate.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        InterstitialAd interstitialAd = loadedAd;
                        if (interstitialAd != null) {
                            // On dismissal or show failure, the content callback is detached and
                            // the load listener reset before the delegate runs, so the spent ad
                            // routes no further events here.
                            interstitialAd.setFullScreenContentCallback(null);
                        }
                        setLoadListener(null);
                        this.delegate.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull final AdError adError) {
                        InterstitialAd interstitialAd = loadedAd;
                        if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(null);
                        }
                        setLoadListener(null);
                        this.delegate.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdImpression() {
                        this.delegate.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        this.delegate.onAdShowedFullScreenContent();
                    }
                });
                loadedAd.show((Activity) weakReference.get());
                return;
            }
            LogHelper.debug(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // With no usable cached ad, a load is started for this unit so a later call can
            // succeed, while this call fails.
            loadAd(((Activity) weakReference.get()).getApplicationContext(), showRequest.getAdUnit());
            if (interactionCallback != null) {
                interactionCallback.onFailure(null);
                interactionCallback.onComplete(false);
            }
        } else {
            // Reached when the manager is not ready, the activity is null or the request has no
            // unit; only the not-ready case is logged.
            if (!isReady()) {
                LogHelper.error(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (interactionCallback != null) {
                interactionCallback.onFailure(null);
                interactionCallback.onComplete(false);
            }
        }
    }

    /**
     * Routes a show by request type. Type 0 shows at once. Type 1 with a dialog shows the dialog
     * for the delay before a loaded ad. Type 2 with a dialog shows the ad first and the dialog
     * after a successful show. Any other type, or type 1 or 2 without a dialog, shows at once.
     */
    public void showWithPolicy(final Activity activity, final ShowRequest showRequest, final AdInteractionCallback callback) {
        // When ads are disabled, only onComplete(false) is sent here, without the onFailure that
        // showAd sends.
        if (!AdManager2.getInstance().isEnabled()) {
            if (callback != null) {
                callback.onComplete(false);
                return;
            }
            return;
        }
        final WeakReference weakReference = new WeakReference(activity);
        final int type = showRequest.getType();
        // Wraps the caller's callback so clicks and shows are reported to the base with the
        // request's unit and placement before being forwarded; each method tolerates a null caller
        // callback.
        AdInteractionCallback wrappedCallback = new AdInteractionCallback() {
            @Override
            public void onAdClicked() {
                InterstitialAdManager.this.reportClick(AdManager2.getInstance().getContext(), showRequest.getAdUnit(), showRequest.getPlacement());
                AdEventListener3 listener = callback;
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                AdEventListener3 listener = callback;
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdImpression() {
                AdEventListener3 listener = callback;
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdShowed() {
                InterstitialAdManager.this.reportShow(AdManager2.getInstance().getContext(), showRequest.getAdUnit(), showRequest.getPlacement());
                AdEventListener3 listener = callback;
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onComplete(boolean shown) {
                // For type 2, a successful show is followed by the dialog, held for the request's
                // delay, and the caller hears onComplete only after that dialog is dismissed.
                if (type == 2 && showRequest.getDialog() != null && shown) {
                    showRequest.getDialog().show();
                    TaskScheduler2.getInstance().postDelayed(() -> {
                        showRequest.getDialog().dismiss();
                        if (callback != null) {
                            callback.onComplete(shown);
                        }
                    }, showRequest.getDelay());
                    return;
                }
                AdEventListener3 listener = callback;
                if (listener != null) {
                    listener.onComplete(shown);
                }
            }

            @Override
            public void onFailure(AdErrorInfo error) {
                AdEventListener3 listener = callback;
                if (listener != null) {
                    listener.onFailure(error);
                }
            }

            @Override
            public void onLoaded(@NonNull AdLoadResult<InterstitialAd> ad) {
                LogHelper.error(InterstitialAdManager.this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdEventListener3 listener = callback;
                if (listener != null) {
                    listener.onLoaded(ad);
                }
            }
        };
        if (type != 0) {
            if (type == 1 && showRequest.getDialog() != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Type 1 first passes the current time minus the dialog delay to the inherited
                // window check; if that check rejects it, the call ends in failure before any
                // dialog appears.
                if (!isWithinWindow(System.currentTimeMillis() - showRequest.getDelay())) {
                    if (callback != null) {
                        callback.onFailure(null);
                        callback.onComplete(false);
                        return;
                    }
                    return;
                } else if (isAdLoaded(showRequest.getAdUnit())) {
                    showRequest.getDialog().show();
                    // The activity is held only weakly across the delay, so a pending show does
                    // not keep a finished activity alive.
                    TaskScheduler2.getInstance().postDelayed(() -> dismissAndShow(showRequest, weakReference, activity, wrappedCallback, callback), showRequest.getDelay());
                    return;
                }
            } else if (type == 2 && showRequest.getDialog() != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Type 2 shows at once whether or not the ad is loaded; the dialog, if any,
                // follows in the wrapper's onComplete.
                if (!isAdLoaded(showRequest.getAdUnit())) {
                    showAd((Activity) weakReference.get(), showRequest, wrappedCallback);
                    return;
                }
            }
            showAd((Activity) weakReference.get(), showRequest, wrappedCallback);
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        showAd((Activity) weakReference.get(), showRequest, wrappedCallback);
    }

    public void showInterstitial(final Activity activity, final String placement, final AdInteractionCallback callback) {
        // Uses the settings' auto-show flag and non-immersive mode.
        showInterstitialWithFlag(activity, placement, getSettings().isAutoShow(), callback);
    }

    public void showInterstitialWithFlag(final Activity activity, final String placement, final boolean autoShow, final AdInteractionCallback callback) {
        showInterstitialWithOptions(activity, placement, autoShow, false, callback);
    }

    public void showInterstitialWithOptions(final Activity activity, final String placement, final boolean autoShow, final boolean isImmersive, final AdInteractionCallback callback) {
        // Unit choice: the primary if loaded, else the secondary if loaded, else the primary; with
        // neither loaded, showAd then starts a load on the primary and the call fails.
        if (isAdLoaded(getSettings().getPrimaryAdUnit())) {
            showWithPolicy(activity, new ShowRequest(getSettings().getPrimaryAdUnit(), placement, isImmersive, autoShow), callback);
        } else if (isAdLoaded(getSettings().getSecondaryAdUnit())) {
            showWithPolicy(activity, new ShowRequest(getSettings().getSecondaryAdUnit(), placement, isImmersive, autoShow), callback);
        } else {
            showWithPolicy(activity, new ShowRequest(getSettings().getPrimaryAdUnit(), placement, isImmersive, autoShow), callback);
        }
    }

    /**
     * Uses the given unit directly, without the primary/secondary fallback, and always
     * non-immersive.
     */
    public void showInterstitialWithDialog(Activity activity, AdUnit unit, String placement, Dialog dialog, long delay, int type, final boolean autoShow, AdInteractionCallback callback) {
        showWithPolicy(activity, new ShowRequest(unit, placement, dialog, delay, type, false, autoShow), callback);
    }

    public void showInterstitialWithDialogFlags(final Activity activity, final String placement, final Dialog dialog, final long delay, final int type, final boolean autoShow, final AdInteractionCallback callback) {
        showInterstitialWithDialogOptions(activity, placement, dialog, delay, type, autoShow, false, callback);
    }

    /**
     * Same unit choice as showInterstitialWithOptions, with the dialog, delay and type passed
     * through to showWithPolicy.
     */
    public void showInterstitialWithDialogOptions(final Activity activity, final String placement, final Dialog dialog, final long delay, final int type, final boolean autoShow, final boolean isImmersive, final AdInteractionCallback callback) {
        if (isAdLoaded(getSettings().getPrimaryAdUnit())) {
            showWithPolicy(activity, new ShowRequest(getSettings().getPrimaryAdUnit(), placement, dialog, delay, type, isImmersive, autoShow), callback);
        } else if (isAdLoaded(getSettings().getSecondaryAdUnit())) {
            showWithPolicy(activity, new ShowRequest(getSettings().getSecondaryAdUnit(), placement, dialog, delay, type, isImmersive, autoShow), callback);
        } else {
            showWithPolicy(activity, new ShowRequest(getSettings().getPrimaryAdUnit(), placement, dialog, delay, type, isImmersive, autoShow), callback);
        }
    }

    public boolean areAllAdsLoaded() {
        // A missing unit counts as loaded, so with no units configured this returns true.
        return (getSettings().getPrimaryAdUnit() == null || isAdLoaded(getSettings().getPrimaryAdUnit())) && (getSettings().getSecondaryAdUnit() == null || isAdLoaded(getSettings().getSecondaryAdUnit()));
    }

    public boolean isAnyAdLoaded() {
        // False when neither unit has a cached ad, including when both are missing.
        return isAdLoaded(getSettings().getPrimaryAdUnit()) || isAdLoaded(getSettings().getSecondaryAdUnit());
    }

    public void preloadAds(final Context context) {
        // Holds the lock while both loads start; load takes the same lock, which works because
        // Java monitors are reentrant for the owning thread.
        synchronized (this.lock) {
            preloadAdsWithCallback(context, null);
        }
    }

    public void preloadAdsWithCallback(Context context, final AdLoadListener callback) {
        // With neither unit configured there is nothing to load, so only a failure is reported.
        if (getSettings().getPrimaryAdUnit() == null && getSettings().getSecondaryAdUnit() == null) {
            if (callback != null) {
                callback.onFailure(null);
                return;
            }
            return;
        }
        // Reports only the first result of the primary and secondary loads.
        AdLoadListener onceListener = new AdLoadListener() {
            // Set by the first outcome: if the primary fails first and the secondary then loads,
            // the caller sees only the failure.
            public boolean done = false;

            @Override
            public void onFailure(AdErrorInfo error) {
                if (this.done) {
                    return;
                }
                this.done = true;
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onLoaded(AdLoadResult<InterstitialAd> ad) {
                if (this.done) {
                    return;
                }
                this.done = true;
                if (callback != null) {
                    callback.onLoaded(ad);
                }
            }
        };
        if (getSettings().getPrimaryAdUnit() != null) {
            // Each configured unit is requested on its own, through the inherited load overload
            // that takes an ad unit.
            load(context, getSettings().getPrimaryAdUnit(), onceListener);
        }
        if (getSettings().getSecondaryAdUnit() != null) {
            load(context, getSettings().getSecondaryAdUnit(), onceListener);
        }
    }
}
