/*
 * Manages a single app-open full-screen ad around the app's background and foreground transitions,
 * and also lets callers show it by hand. Activity callbacks track the latest started activity in a
 * weak reference. App-state callbacks schedule three runnables on TaskScheduler2. When the app
 * goes to the background, showRunnable either plans a reload timed to the cache expiry or retries
 * a load with a growing back-off. When it returns, loadRunnable shows the cached ad on the tracked
 * activity. Every show goes through showAdWithRequest, which wraps the caller's listener, and then
 * showAdNow, which runs a chain of guards before calling AppOpenAd.show.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;

/**
 * The type arguments bind the shared base manager to AppOpenAd, its request, callback, listener
 * and config types, so base helpers such as getCachedAd and releaseAd work on app-open ads here.
 */
public class AppOpenManager
        extends BaseAdManager3<AppOpenAd, AdLoadRequest, BaseResultCallback<AppOpenAd>, AdEventListener3<AppOpenAd>, ShowRequest, AdConfig2> {

    /**
     * Held for the whole process through getInstance(). The lint suppression covers the Activity
     * it can reach through currentActivityRef, which is kept weak and cleared when that activity
     * is destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    public static final AppOpenManager INSTANCE = new AppOpenManager();

    public static AppOpenManager getInstance() {
        return INSTANCE;
    }

    // =========================
    // State
    // =========================
    public WeakReference<Activity> currentActivityRef = null;
    /**
     * The show pipeline uses this as an "ad on screen" flag. The wrapped listener's onAdShowed
     * sets it, completion clears it, and showAdNow refuses a new show while it is true.
     */
    public boolean isLoading = false;
    /**
     * Despite the name, onAppStopped sets this and onAppStarted clears it. While it is set,
     * showRunnable proceeds and loadRunnable returns early.
     */
    public boolean appInForeground = false;

    // Logic preload
    public int attemptCount = 1;
    /**
     * Together with attemptCount this sets the back-off in showRunnable: a reload is allowed once
     * now >= lastLoadTime + attemptCount * 30000 ms. Zero makes the first check pass at once.
     */
    public long lastLoadTime = 0;

    // =========================
    // Gắn vào Application
    // =========================
    public AppOpenManager attachToApplication(LifecycleApplication application) {
        // Unregistering first makes repeated calls idempotent, so each callback stays registered
        // once and never fires twice.
        application.unregisterActivityLifecycleCallbacks(activityCallbacks);
        application.removeAppStateListener(appLifecycleListener);

        application.registerActivityLifecycleCallbacks(activityCallbacks);
        application.addAppStateListener(appLifecycleListener);
        return this;
    }

    @Override
    public AdConfig2 getSettings() {
        // Read fresh on every call rather than cached, so any config change made on AdManager2
        // takes effect on the next lifecycle event or show.
        return AdManager2.getInstance().getAppOpenConfig();
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public AdLoadRequest createParams(AdUnit unit, boolean autoLoad) {
        return new AdLoadRequest(unit, autoLoad);
    }

    /**
     * Call once with the application before relying on automatic shows, because it is what
     * registers the lifecycle hooks.
     */
    public AppOpenManager init(LifecycleApplication application, @NonNull AdUnit unit) {
        // Resets the back-off so the first background retry after init is not delayed.
        isLoading = false;
        attemptCount = 1;
        lastLoadTime = 0;
        attachToApplication(application);
        // Passes a null callback, so the outcome of this first load is only seen through the base
        // manager's own notifications.
        load(application.getApplicationContext(), unit, null);
        return this;
    }

    // =========================
    // Activity Lifecycle Callbacks
    // =========================
    public Application.ActivityLifecycleCallbacks activityCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // Only a started activity is recorded, so loadRunnable targets the most
                    // recently started screen, and a later start replaces an earlier one.
                    currentActivityRef = new WeakReference<>(activity);
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    // Clears the reference only when the destroyed activity is the tracked one, so
                    // destroying an older screen in the back stack keeps the current target.
                    if (currentActivityRef != null && currentActivityRef.get() == activity) {
                        currentActivityRef = null;
                    }
                    // When the last activity goes away, the background flag and the back-off
                    // counters return to their initial values, so the next session starts with a
                    // fresh retry schedule.
                    if (AdManager2.getInstance().getApplication().hasNoActivities()) {
                        appInForeground = false;
                        attemptCount = 1;
                        lastLoadTime = 0;
                    }
                }
            };

    // =========================
    // Lifecycle Listener App
    // =========================
    public AdLifecycleListener appLifecycleListener = new AdLifecycleListener() {

        @Override
        public void onAppStopped() {
            // Marks the background transition before scheduling, because showRunnable returns
            // early unless this flag is set.
            appInForeground = true;
            if (getSettings().getLifecycleListener() != null) getSettings().getLifecycleListener().onAppStopped();

            // Cancelling both runnables drops any pending foreground show, so rapid stop/start
            // toggling leaves at most one task of each kind queued.
            TaskScheduler2.getInstance().cancel(loadRunnable);
            TaskScheduler2.getInstance().cancel(showRunnable);

            // The short 200 ms delay lets showRunnable run after the stop has settled, and its
            // check that activities still exist then reflects the new state.
            TaskScheduler2.getInstance().postDelayed(showRunnable, 200L);
        }

        @Override
        public void onAppStarted() {
            // Drops the expiry-based reload planned during the background phase, since the app is
            // visible again.
            TaskScheduler2.getInstance().cancel(retryRunnable);
            if (getSettings().getLifecycleListener() != null) getSettings().getLifecycleListener().onAppStarted();

            // If no stop was recorded since the last start, for example on the first start after
            // launch, nothing is shown.
            if (!isAppInForeground()) {
                LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // Clearing the flag first lets loadRunnable, which returns while the flag is set, go
            // on to the auto-show branch.
            appInForeground = false;
            TaskScheduler2.getInstance().cancel(showRunnable);

            TaskScheduler2.getInstance().cancel(loadRunnable);
            // The 100 ms delay gives the activity started callback time to update
            // currentActivityRef before the show picks its target.
            TaskScheduler2.getInstance().postDelayed(loadRunnable, 100L);
        }

        @Override
        public void onAppCreated() {
            if (getSettings().getLifecycleListener() != null) getSettings().getLifecycleListener().onAppCreated();
        }

        @Override
        public void onAppResumed() {
            if (getSettings().getLifecycleListener() != null) getSettings().getLifecycleListener().onAppResumed();
        }

        @Override
        public void onAppDestroyed() {
            if (getSettings().getLifecycleListener() != null) getSettings().getLifecycleListener().onAppDestroyed();

            // On app destruction, no pending load or show may run, and any cached ad is released
            // through preloadAd.
            TaskScheduler2.getInstance().cancel(loadRunnable);
            TaskScheduler2.getInstance().cancel(showRunnable);
            preloadAd();
        }

        @Override
        public void onAppPaused() {
            if (getSettings().getLifecycleListener() != null) getSettings().getLifecycleListener().onAppPaused();
        }
    };

    // =========================
    // Scheduled tasks
    // =========================
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against a stop arriving between the post and the run: the flag would then be
            // set again, and showing over a backgrounded app is skipped.
            if (isAppInForeground()) return;

            LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // With auto-show disabled in settings, foreground returns never show an ad, even if
            // one is cached.
            if (!getSettings().isAutoShowEnabled()) {
                LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // Uses the placement and listener from settings, because there is no caller here to
            // supply them.
            showAdOnCurrentActivity(getSettings().getPlacement(), getSettings().getShowListener());
        }
    };

    /**
     * Runs after the app is stopped and keeps the cached ad fresh while in the background. The
     * unit state decides the branch: 0 does nothing, 2 triggers a back-off reload, and any other
     * value schedules retryRunnable for when the current ad's cache time runs out.
     */
    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {

            // Returns when no activity is alive, because the app is closing rather than being
            // backgrounded.
            if (AdManager2.getInstance().getApplication().hasNoActivities()) {
                LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            try {

                if (!isAppInForeground()) {
                    return;
                }

                // State 0 is the value load sets just before issuing a request, so a load already
                // in flight is left alone.
                if (getSettings().getAdUnit() == null || getSettings().getAdUnit().getState() == 0) {
                    return;
                }

                // Schedule the retry for the rest of the cache duration
                if (getSettings().getAdUnit().getState() != 2) {
                    // Remaining lifetime equals expiry minus the ad's age. For example, an expiry
                    // of 14400000 ms with an ad loaded 3600000 ms ago gives diff = 10800000 ms.
                    long cacheTime = getSettings().getExpiryMillis();
                    long diff = (cacheTime - (System.currentTimeMillis() - getSettings().getAdUnit().getLoadedAt()));
                    // Clamps odd values to a full expiry period: an already expired ad gives diff
                    // <= 0, and a loadedAt in the future gives diff > expiry.
                    if (diff > getSettings().getExpiryMillis() || diff <= 0) {
                        diff = getSettings().getExpiryMillis();
                    }
                    // retryRunnable is cancelled on the next onAppStarted, so this reload only
                    // happens if the app stays in the background that long.
                    TaskScheduler2.getInstance().postDelayed(retryRunnable, diff);

                } else { // Attempt logic: load retry

                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    // Wait attemptCount * 30 s after the last load
                    if ((System.currentTimeMillis() - (getAttemptCount() * 30000L + getLastLoadTime())) >= 0) {
                        // Releases the cached ad for the unit before reloading, so the new request
                        // is not answered from the cache.
                        recordAdLoad(getSettings().getAdUnit());
                        // Increasing the count widens the wait. After the first attempt at t0, the
                        // next one is allowed only from t0 + 60000 ms, then t0' + 90000 ms after
                        // that one.
                        attemptCount++;
                        lastLoadTime = System.currentTimeMillis();
                        // This call goes through the overload that takes the unit directly, not
                        // the AdLoadRequest path, with no result callback.
                        load(AdManager2.getInstance().getApplication(), getSettings().getAdUnit(), null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fires when the cached ad's cache time ends while in the background. If no load is in flight
     * (state not 0), it drops the old ad and requests a new one.
     */
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (getSettings().getAdUnit().getState() != 0) {
                recordAdShown(getSettings().getAdUnit());
                // createParams is called with true, so this request is built differently from the
                // plain unit loads used elsewhere in this class.
                load(AdManager2.getInstance().getApplication(), createParams(getSettings().getAdUnit(), true), null);
            }
        }
    };

    private int getAttemptCount() {
        return attemptCount;
    }

    private long getLastLoadTime() {
        return lastLoadTime;
    }

    // =========================
    // Hiển thị manual
    // =========================
    public void showAd(Activity activity,
                       AdUnit unit,
                       String placement,
                       boolean safeMode,
                       @Nullable AdEventListener3<AppOpenAd> listener) {
        // The third ShowRequest argument is always false here, and safeMode is passed as the
        // fourth argument.
        showAdWithRequest(activity, new ShowRequest(unit, placement, false, safeMode), listener);
    }

    public void showAdWithDefaults(Activity activity,
                                   String placement,
                                   @Nullable AdEventListener3<AppOpenAd> listener) {
        showAdWithFlag(activity, placement, false, listener);
    }

    public void showAdWithFlag(Activity activity,
                               String placement,
                               boolean safeClick,
                               @Nullable AdEventListener3<AppOpenAd> listener) {
        // Uses the ad unit from settings, so callers only provide the activity, placement and
        // listener.
        showAd(activity, getSettings().getAdUnit(), placement, safeClick, listener);
    }

    public void showAdOnCurrentActivity(String placement,
                                        @Nullable AdEventListener3<AppOpenAd> listener) {

        // Shows only on a live, non-excluded activity. Otherwise the listener gets onFailure(null)
        // then onComplete(false), the same failure pair used across this class.
        if (isActivityEligible()) {
            showAdWithDefaults(currentActivityRef.get(), placement, listener);
        } else {
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (listener != null) {
                listener.onFailure(null);
                listener.onComplete(false);
            }
        }
    }

    /**
     * Rejects a null or collected reference, the ads SDK's own AdActivity (to avoid stacking an ad
     * on an ad), and any activity class listed as excluded in settings.
     */
    public final boolean isActivityEligible() {
        return currentActivityRef != null &&
                currentActivityRef.get() != null &&
                !(currentActivityRef.get() instanceof AdActivity) &&
                !getSettings().getExcludedActivities().contains(currentActivityRef.get().getClass());
    }

    public void showAdWithDialog(Activity activity,
                                 AdUnit unit,
                                 String placement,
                                 Dialog dialog,
                                 long delayMillis,
                                 int dialogMode,
                                 boolean safeClick,
                                 boolean autoDismiss,
                                 AdEventListener3<AppOpenAd> listener) {
        // The dialog, delay and mode travel inside the request, and showAdWithRequest reads them
        // back to decide whether the dialog appears before or after the ad.
        ShowRequest req = new ShowRequest(unit, placement, dialog, delayMillis, dialogMode, false, safeClick);
        req.setAutoDismiss(autoDismiss);
        showAdWithRequest(activity, req, listener);
    }

    /**
     * Each guard ends the same way: it reports onFailure(null) then onComplete(false) and returns,
     * so a caller always gets exactly one completion. Some guards also reset isLoading.
     */
    public void showAdNow(Activity activity,
                          ShowRequest request,
                          AdEventListener3<AppOpenAd> listener) {

        if (!AdManager2.getInstance().isEnabled()) {
            if (listener != null) {
                listener.onFailure(null);
                listener.onComplete(false);
            }
            return; // ❌ KHÔNG hiển thị quảng cáo
        }
        if (activity == null) {
            isLoading = false;
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onFailure(null);
                listener.onComplete(false);
            }
            return;
        }

        // isReady comes from the base manager and is checked before the unit is validated, so a
        // not-ready manager fails even with a valid request.
        if (!isReady()) {
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onFailure(null);
                listener.onComplete(false);
            }
            return;
        }

        // A blank unit id could never be shown or loaded, so it is rejected before anything is
        // reported.
        if (request.getAdUnit() == null || TextUtils.isEmpty(request.getAdUnit().getUnitId())) {
            isLoading = false;
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onFailure(null);
                listener.onComplete(false);
            }
            return;
        }

        // The ad callbacks below read the activity through this reference, so the callback does
        // not hold the activity strongly after this method returns.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        // The request is reported before the busy and blocked checks, so rejected attempts are
        // still counted as requests.
        reportRequest(AdManager2.getInstance().getContext(), request.getAdUnit(), request.getPlacement());

        // A show already on screen sets isLoading, which prevents a second app-open ad from
        // stacking over it.
        if (isLoading) {
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onFailure(null);
                listener.onComplete(false);
            }
            return;
        }

        // showBlocked is inherited state; while it is set, every show request here fails.
        if (showBlocked) {
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onFailure(null);
                listener.onComplete(false);
            }
            return;
        }

        // Requests marked auto-dismiss skip the settings show filter; other requests are rejected
        // when the filter's canShow returns false for this activity.
        if (!request.isAutoDismiss() && getSettings().getShowFilter() != null && !getSettings().getShowFilter().canShow(activityRef.get())) {
            isLoading = false;
            LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onFailure(null);
                listener.onComplete(false);
            }
            return;
        }

        // Both a cached object and a loaded state are required. If either is missing, the else
        // branch starts a load and fails this show rather than waiting.
        AppOpenAd ad = getCachedAd(request.getAdUnit());
        if (ad != null && isAdLoaded(request.getAdUnit())) {
            if (listener != null) listener.onLoaded(new AdLoadResult<>(ad));

            LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The immersive choice must be applied before show for the ad to use it.
            ad.setImmersiveMode(request.isImmersive());
            // Wraps the base manager's callback so that dismissal and show failure can first
            // detach the callback and clear the load listener before delegating.
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                // Built once, when the wrapper is created, with the application context taken from
                // the activity that is still strongly held during this method.
                public FullScreenContentCallback delegate = createFullScreenCallback(
                        activityRef.get().getApplicationContext(), request, listener);

                @Override
                public void onAdClicked() {
                    delegate.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Detaching the callback from the ad ensures a finished ad does not report
                    // again through this wrapper.
                    if (ad != null) {
                        ad.setFullScreenContentCallback(null);
                    }
                    // Passing null clears the load listener that a concurrent load call may have
                    // attached.
                    clearShownCallback(null);
                    delegate.onAdDismissedFullScreenContent();

                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    if (ad != null) {
                        ad.setFullScreenContentCallback(null);
                    }
                    clearCallbackOnFailure(null);
                    delegate.onAdFailedToShowFullScreenContent(adError);
                }

                @Override
                public void onAdImpression() {
                    delegate.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    delegate.onAdShowedFullScreenContent();
                }
            });

            // Shows on the same activity that passed all guards above.
            ad.show(activityRef.get());

        } else {
            // A missing or unloaded ad triggers a load for the next opportunity, while this
            // request fails at once instead of waiting for the load.
            isLoading = false;
            LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));

            loadAd(activityRef.get(), request.getAdUnit());

            if (listener != null) {
                listener.onFailure(null);
                listener.onComplete(false);
            }
        }
    }

    /**
     * Builds a wrapped listener and then dispatches by the request type: 0 shows at once, 1 shows
     * the dialog before the ad, and 2 shows the dialog after a successful ad. Any other type falls
     * through to an immediate show.
     */
    public void showAdWithRequest(Activity activity,
                                  @NonNull ShowRequest request,
                                  AdEventListener3<AppOpenAd> listener) {

        // Captured as final because the wrapped listener and the delayed lambdas read it later.
        final int dialogMode = request.getType();
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        // The wrapper adds bookkeeping around the caller's listener: it reports clicks and
        // impressions, sets isLoading on show and clears it on completion, and handles the type 2
        // dialog.
        AdEventListener3<AppOpenAd> callback = new AdEventListener3<AppOpenAd>() {
            @Override
            public void onComplete(boolean success) {
                // In type 2, after a successful ad the dialog stays up for the request's delay,
                // and the caller's onComplete is held back until the dialog is dismissed.
                if (dialogMode == 2 && request.getDialog() != null && success) {
                    request.getDialog().show();
                    // Close the dialog after the delay, then report the result
                    TaskScheduler2.getInstance().postDelayed(() -> {
                        request.getDialog().dismiss();
                        // Clearing the flag here and on the other completion path re-enables the
                        // busy check in showAdNow.
                        AppOpenManager.this.setLoading(false);
                        if (listener != null) listener.onComplete(success);
                    }, request.getDelay());
                } else {
                    AppOpenManager.this.setLoading(false);
                    if (listener != null) listener.onComplete(success);
                }
            }
            @Override public void onFailure(AdErrorInfo error) { if (listener != null) listener.onFailure(error); }
            @Override public void onLoaded(@NonNull AdLoadResult<AppOpenAd> ad) { if (listener != null) listener.onLoaded(ad); }
            @Override public void onAdClicked() {
                AppOpenManager.this.reportClick(AdManager2.getInstance().getContext(), request.getAdUnit(), request.getPlacement());
                if (listener != null) listener.onAdClicked();
            }
            @Override public void onAdClosed() { if (listener != null) listener.onAdClosed(); }
            @Override public void onAdImpression() {
                if (listener != null) listener.onAdImpression();
            }
            @Override public void onAdShowed() {
                // Marks the manager busy from the moment the ad is on screen until onComplete, so
                // overlapping requests are rejected.
                AppOpenManager.this.setLoading(true);
                AppOpenManager.this.reportImpression(AdManager2.getInstance().getContext(), request.getAdUnit(), request.getPlacement());
                if (listener != null) listener.onAdShowed();
            }
        };

        if (dialogMode == 0) {
            showAdNow(activityRef.get(), request, callback);
            return;
        }

        // Type 1 needs a dialog; without one the request falls through to an immediate show.
        if (dialogMode == 1 && request.getDialog() != null) {
            // The window check uses the current time minus the dialog delay. Outside the window
            // the request fails without showing the dialog.
            if (!isWithinWindow(System.currentTimeMillis() - request.getDelay())) {
                if (listener != null) {
                    listener.onFailure(null);
                    listener.onComplete(false);
                }
                return;
            }
            // The dialog is shown only when an ad is ready. Otherwise the code falls through, and
            // showAdNow starts a load and fails the request.
            if (isAdLoaded(request.getAdUnit())) {
                request.getDialog().show();
                // After the delay, the dialog is dismissed first and then the ad is shown, so the
                // two never overlap.
                TaskScheduler2.getInstance().postDelayed(() -> {
                    request.getDialog().dismiss();
                    // The activity may have been collected during the delay; the caller then gets
                    // the usual failure pair instead of a show.
                    if (activityRef.get() != null) {
                        showAdNow(activityRef.get(), request, callback);
                    } else {
                        if (listener != null) {
                            listener.onFailure(null);
                            listener.onComplete(false);
                        }
                    }
                }, request.getDelay());
                return;
            }
        } else if (dialogMode == 2 && request.getDialog() != null && !isAdLoaded(request.getAdUnit())) {
            // Type 2 with no loaded ad goes straight to showAdNow, which triggers a load and
            // reports failure. The dialog is then never shown, because completion is false.
            showAdNow(activityRef.get(), request, callback);
            return;
        }

        // Handles every request not settled above, including dialog types with no dialog attached.
        showAdNow(activityRef.get(), request, callback);
    }

    // =========================
    // Preload
    // =========================
    public void preloadAd() {
        LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Releases the cached ad for the configured unit if one exists; this method issues no load
        // request.
        if (getCachedAd(getSettings().getAdUnit()) != null) {
            releaseAd(getSettings().getAdUnit());
        }
    }

    // =========================
    // Load logic
    // =========================

    @Override
    public void load(Context context, AdLoadRequest holder, @Nullable BaseResultCallback<AppOpenAd> appOpenHolder) {
        // Every early exit notifies the callback's onFailure(null) when a callback is given; a
        // null callback is simply skipped.
        if (!AdManager2.getInstance().isEnabled()) {
            if (appOpenHolder != null) appOpenHolder.onFailure(null);
            return; // ❌ KHÔNG load
        }
        if (context == null) {
            if (appOpenHolder != null) appOpenHolder.onFailure(null);
            return;
        }

        // In test mode the unit is given a test id before the id check below.
        if (AdManager2.getInstance().isTestMode()) {
            String testId = StringDecoder.decode(new byte[]{}, new byte[]{});
            holder.getAdUnit().setTestId(testId);
        }
        // The unit's timeout comes from the settings expiry, or from the fixed constant only when
        // settings are null.
        holder.getAdUnit().setTimeout(getSettings() == null ? 14040000L : getSettings().getExpiryMillis());
        // Only the application context is kept, and weakly, so the async load callback never holds
        // an activity.
        final WeakReference<Context> appContextRef = new WeakReference<>(context.getApplicationContext());
        // A blank unit id is rejected here, before the unit is marked as loading.
        if (appContextRef.get() == null || TextUtils.isEmpty(holder.getAdUnit().getUnitId())) {
            LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (appOpenHolder != null) {
                appOpenHolder.onFailure(null);
            }
            return;
        }

        // The lock makes checking the state and setting it to 0 atomic, so two concurrent callers
        // cannot both start a request for the same unit.
        synchronized (this.lock) {
            // Check cache
            if (!holder.isForceLoad()) {
                // Without a force flag, a cached loaded ad is returned at once through onLoaded
                // and no network request is made.
                if (isAdLoaded(holder.getAdUnit())) {

                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (appOpenHolder != null) appOpenHolder.onLoaded(new AdLoadResult<>(getCachedAd(holder.getAdUnit())));
                    return;
                }

                // State 0 means a request is already in flight, since it is set just below before
                // loading. The caller is attached as the load listener rather than starting a
                // duplicate request.
                if (holder.getAdUnit().getState() == 0) {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    setLoadListener(appOpenHolder);
                    return;
                }
            }
            // Setting state 0 here is what later callers and showRunnable read as "loading". The
            // force flag is reset so it applies to a single load only.
            holder.getAdUnit().setState(0);
            holder.setForceLoad(false);
        }

        // Clears the show-busy flag whenever a new load actually starts.
        isLoading = false;

        markLoading(holder.getAdUnit());

        LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdRequest request = new AdRequest.Builder().setHttpTimeoutMillis(getSettings().getTimeoutMillis()).build();

        // The request time is recorded on the unit before the asynchronous SDK call starts.
        holder.getAdUnit().setRequestedAt(System.currentTimeMillis());

        // The result callback is stored per unit before the SDK call, so both SDK outcomes below
        // can look it up and then remove it.
        putLoadCallback(holder.getAdUnit(), createLoadCallback(appContextRef.get(), holder, appOpenHolder));

        // The unit id is trimmed so stray whitespace from config does not reach the SDK.
        AppOpenAd.load(appContextRef.get().getApplicationContext(), holder.getAdUnit().getUnitId().trim(), request, new AppOpenAd.AppOpenAdLoadCallback() {
            // Captures the unit at request time, so results are routed to the unit that started
            // this load.
            public AdUnit adUnit = holder.getAdUnit();

            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                // All four create*LoadCallback helpers return the same stored callback, so this
                // null check guards the call on the next line.
                if (createSuccessLoadCallback(adUnit) != null) {
                    createFinalLoadCallback(adUnit).onAdLoaded(ad);
                }
                // Removes the stored callback once it has fired, so a later result for this unit
                // cannot reach it again.
                clearLoadCallback(adUnit);

                // Notifies the base manager's listeners after the per-request callback has run and
                // been removed.
                notifyLoaded(adUnit, new AdLoadResult<>(ad));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Failure follows the same order as success: the stored callback is told first,
                // then removed, then the base manager is notified.
                if (createLoadCallback(adUnit) != null) {
                    createRetryLoadCallback(adUnit).onAdFailedToLoad(loadAdError);
                }
                clearLoadCallback(adUnit);
                // This failure notification is the only place in this class where the SDK error is
                // passed on; the show paths report failure with null.
                notifyLoadFailed(adUnit, loadAdError);
            }
        });
    }

    // =========================
    // Callbacks
    // =========================
    private AdLoadCallback createLoadCallback(AdUnit unit) {
        // These four helpers are aliases of getLoadCallback and keep the stored callback in place;
        // only clearLoadCallback removes it.
        return getLoadCallback(unit);
    }

    private AdLoadCallback createSuccessLoadCallback(AdUnit unit) {
        return getLoadCallback(unit);
    }

    private AdLoadCallback createRetryLoadCallback(AdUnit unit) {
        return getLoadCallback(unit);
    }

    private AdLoadCallback createFinalLoadCallback(AdUnit unit) {
        return getLoadCallback(unit);
    }

    // =========================
    // State helpers
    // =========================
    private void setLoading(boolean value) {
        // Called only from the wrapped listener, so isLoading tracks the show lifecycle outside of
        // load and the guard resets.
        isLoading = value;
    }

    /**
     * Both clear helpers forward to setLoadListener; called with null, they drop the listener a
     * waiting load caller attached.
     */
    private void clearShownCallback(BaseResultCallback<AppOpenAd> showCallback) {
        setLoadListener(showCallback);
    }

    private AdLoadCallback clearLoadCallback(AdUnit unit) {
        return removeLoadCallback(unit);
    }

    private void clearCallbackOnFailure(BaseResultCallback<AppOpenAd> showCallback) {
        setLoadListener(showCallback);
    }

    /**
     * Returns the raw flag that the stop and start callbacks set; see the note on appInForeground
     * for what it actually marks.
     */
    private boolean isAppInForeground() {
        return appInForeground;
    }

    private void reportImpression(Context context, AdUnit unit, String placement) {
        reportShow(context, unit, placement);
    }

    /**
     * Both record helpers only release the cached ad for the unit; the cast means they accept
     * nothing but an AdUnit at runtime.
     */
    private void recordAdLoad(Object adData) {
        releaseAd((AdUnit) adData);
    }

    private void recordAdShown(Object adData) {
        releaseAd((AdUnit) adData);
    }
}
