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

public class AppOpenManager
        extends BaseAdManager3<AppOpenAd, AdLoadHolder, AppOpenAdHolder, ShowCallback2, DialogAdRequest, AdConfig2> {

    @SuppressLint("StaticFieldLeak")
    public static final AppOpenManager INSTANCE = new AppOpenManager();

    public static AppOpenManager getInstance() {
        return INSTANCE;
    }

    // =========================
    // State
    // =========================
    public WeakReference<Activity> currentActivityRef = null;
    public boolean isLoading = false;
    public boolean appInForeground = false;

    // Logic preload
    public int attemptCount = 1;
    public long lastLoadTime = 0;

    // =========================
    // Gắn vào Application
    // =========================
    public AppOpenManager attachToApplication(LifecycleApplication application) {
        application.unregisterActivityLifecycleCallbacks(activityCallbacks);
        application.removeAppLifecycleListener(appLifecycleListener);

        application.registerActivityLifecycleCallbacks(activityCallbacks);
        application.addAppLifecycleListener(appLifecycleListener);
        return this;
    }

    @Override
    public AdConfig2 getConfig() {
        return ManagerAds.get().getAppOpenConfig();
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public AdLoadHolder createLoadHolder(AdUnit unit, boolean autoLoad) {
        return new AdLoadHolder(unit, autoLoad);
    }

    public AppOpenManager init(LifecycleApplication application, @NonNull AdUnit unit) {
        isLoading = false;
        attemptCount = 1;
        lastLoadTime = 0;
        attachToApplication(application);
        loadAd(application.getApplicationContext(), unit, null);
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
                    if (currentActivityRef != null && currentActivityRef.get() == activity) {
                        currentActivityRef = null;
                    }
                    if (ManagerAds.get().getApplication().isAdFree()) {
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
        public void onAppBackground() {
            appInForeground = true;
            if (getConfig().getLifecycleListener() != null) getConfig().getLifecycleListener().onAppBackground();

            TaskScheduler2.getInstance().cancel(loadRunnable);
            TaskScheduler2.getInstance().cancel(showRunnable);

            TaskScheduler2.getInstance().postDelayed(showRunnable, 200L);
        }

        @Override
        public void onAppForeground() {
            TaskScheduler2.getInstance().cancel(retryRunnable);
            if (getConfig().getLifecycleListener() != null) getConfig().getLifecycleListener().onAppForeground();

            if (!isAppInForeground()) {
                LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            appInForeground = false;
            TaskScheduler2.getInstance().cancel(showRunnable);

            TaskScheduler2.getInstance().cancel(loadRunnable);
            TaskScheduler2.getInstance().postDelayed(loadRunnable, 100L);
        }

        @Override
        public void onAppCreated() {
            if (getConfig().getLifecycleListener() != null) getConfig().getLifecycleListener().onAppCreated();
        }

        @Override
        public void onAppResumed() {
            if (getConfig().getLifecycleListener() != null) getConfig().getLifecycleListener().onAppResumed();
        }

        @Override
        public void onAppDestroyed() {
            if (getConfig().getLifecycleListener() != null) getConfig().getLifecycleListener().onAppDestroyed();

            TaskScheduler2.getInstance().cancel(loadRunnable);
            TaskScheduler2.getInstance().cancel(showRunnable);
            preloadAd();
        }

        @Override
        public void onAppPaused() {
            if (getConfig().getLifecycleListener() != null) getConfig().getLifecycleListener().onAppPaused();
        }
    };

    // =========================
    // Scheduled tasks
    // =========================
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAppInForeground()) return;

            LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!getConfig().isAutoShowEnabled()) {
                LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            showAdOnCurrentActivity(getConfig().getPlacement(), getConfig().getShowListener());
        }
    };

    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {

            if (ManagerAds.get().getApplication().isAdFree()) {
                LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            try {

                if (!isAppInForeground()) {
                    return;
                }

                if (getConfig().getAdUnit() == null || getConfig().getAdUnit().getState() == 0) {
                    return;
                }

                // Schedule the retry for the rest of the cache duration
                if (getConfig().getAdUnit().getState() != 2) {
                    long cacheTime = getConfig().getCacheDuration();
                    long diff = (cacheTime - (System.currentTimeMillis() - getConfig().getAdUnit().getLoadTime()));
                    if (diff > getConfig().getCacheDuration() || diff <= 0) {
                        diff = getConfig().getCacheDuration();
                    }
                    TaskScheduler2.getInstance().postDelayed(retryRunnable, diff);

                } else { // Attempt logic: load retry

                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    // Wait attemptCount * 30 s after the last load
                    if ((System.currentTimeMillis() - (getAttemptCount() * 30000L + getLastLoadTime())) >= 0) {
                        recordAdLoad(getConfig().getAdUnit());
                        attemptCount++;
                        lastLoadTime = System.currentTimeMillis();
                        loadAd(ManagerAds.get().getApplication(), getConfig().getAdUnit(), null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (getConfig().getAdUnit().getState() != 0) {
                recordAdShown(getConfig().getAdUnit());
                reloadAd(ManagerAds.get().getApplication(), getConfig().getAdUnit(), null);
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
                       @Nullable ShowCallback2 listener) {
        showAdWithRequest(activity, new DialogAdRequest(unit, placement, safeMode), listener);
    }

    public void showAdWithDefaults(Activity activity,
                                   String placement,
                                   @Nullable ShowCallback2 listener) {
        showAdWithFlag(activity, placement, false, listener);
    }

    public void showAdWithFlag(Activity activity,
                               String placement,
                               boolean safeClick,
                               @Nullable ShowCallback2 listener) {
        showAd(activity, getConfig().getAdUnit(), placement, safeClick, listener);
    }

    public void showAdOnCurrentActivity(String placement,
                                        @Nullable ShowCallback2 listener) {

        if (isActivityEligible()) {
            showAdWithDefaults(currentActivityRef.get(), placement, listener);
        } else {
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (listener != null) {
                listener.onFailed(null);
                listener.onFinished(false);
            }
        }
    }

    public final boolean isActivityEligible() {
        return currentActivityRef != null &&
                currentActivityRef.get() != null &&
                !(currentActivityRef.get() instanceof AdActivity) &&
                !getConfig().getExcludedActivities().contains(currentActivityRef.get().getClass());
    }

    public void showAdWithDialog(Activity activity,
                                 AdUnit unit,
                                 String placement,
                                 Dialog dialog,
                                 long delayMillis,
                                 int dialogMode,
                                 boolean safeClick,
                                 boolean autoDismiss,
                                 ShowCallback2 listener) {
        DialogAdRequest req = new DialogAdRequest(unit, placement, dialog, delayMillis, dialogMode, false, safeClick);
        req.setAutoDismiss(autoDismiss);
        showAdWithRequest(activity, req, listener);
    }

    public void showAdNow(Activity activity,
                          DialogAdRequest request,
                          ShowCallback2 listener) {

        if (!ManagerAds.get().isAdsEnabled()) {
            if (listener != null) {
                listener.onFailed(null);
                listener.onFinished(false);
            }
            return; // ❌ KHÔNG hiển thị quảng cáo
        }
        if (activity == null) {
            isLoading = false;
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onFailed(null);
                listener.onFinished(false);
            }
            return;
        }

        if (!canRequestAds()) {
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onFailed(null);
                listener.onFinished(false);
            }
            return;
        }

        if (request.getAdUnit() == null || TextUtils.isEmpty(request.getAdUnit().getAdUnitId())) {
            isLoading = false;
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onFailed(null);
                listener.onFinished(false);
            }
            return;
        }

        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        trackShowRequest(ManagerAds.get().getContext(), request.getAdUnit(), request.getPlacement());

        if (isLoading) {
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onFailed(null);
                listener.onFinished(false);
            }
            return;
        }

        if (AdFlags.showBlocked) {
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onFailed(null);
                listener.onFinished(false);
            }
            return;
        }

        if (!request.isAutoDismiss() && getConfig().getShowFilter() != null && !getConfig().getShowFilter().canShow(activityRef.get())) {
            isLoading = false;
            LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onFailed(null);
                listener.onFinished(false);
            }
            return;
        }

        AppOpenAd ad = getCachedAd(request.getAdUnit());
        if (ad != null && isAdReady(request.getAdUnit())) {
            if (listener != null) listener.onReady(new AdWrapper(ad));

            LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ad.setImmersiveMode(request.isImmersive());
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                public FullScreenContentCallback delegate = createFullScreenCallback(
                        activityRef.get().getApplicationContext(), request, listener);

                @Override
                public void onAdClicked() {
                    delegate.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    if (ad != null) {
                        ad.setFullScreenContentCallback(null);
                    }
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

            ad.show(activityRef.get());

        } else {
            isLoading = false;
            LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));

            loadIfNeeded(activityRef.get(), request.getAdUnit());

            if (listener != null) {
                listener.onFailed(null);
                listener.onFinished(false);
            }
        }
    }

    public void showAdWithRequest(Activity activity,
                                  @NonNull DialogAdRequest request,
                                  ShowCallback2 listener) {

        final int dialogMode = request.getMode();
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        ShowCallback2 callback = new ShowCallback2() {
            @Override
            public void onFinished(boolean success) {
                if (dialogMode == 2 && request.getDialog() != null && success) {
                    request.getDialog().show();
                    // Close the dialog after the delay, then report the result
                    TaskScheduler2.getInstance().postDelayed(() -> {
                        request.getDialog().dismiss();
                        AppOpenManager.this.setLoading(false);
                        if (listener != null) listener.onFinished(success);
                    }, request.getDelay());
                } else {
                    AppOpenManager.this.setLoading(false);
                    if (listener != null) listener.onFinished(success);
                }
            }
            @Override public void onFailed(AdErrorInfo error) { if (listener != null) listener.onFailed(error); }
            @Override public void onReady(@NonNull AdLoadResult<AppOpenAd> ad) { if (listener != null) listener.onReady(ad); }
            @Override public void onAdClicked() {
                AppOpenManager.this.reportClick(ManagerAds.get().getContext(), request.getAdUnit(), request.getPlacement());
                if (listener != null) listener.onAdClicked();
            }
            @Override public void onAdClosed() { if (listener != null) listener.onAdClosed(); }
            @Override public void onAdImpression() {
                if (listener != null) listener.onAdImpression();
            }
            @Override public void onAdShowed() {
                AppOpenManager.this.setLoading(true);
                AppOpenManager.this.reportImpression(ManagerAds.get().getContext(), request.getAdUnit(), request.getPlacement());
                if (listener != null) listener.onAdShowed();
            }
        };

        if (dialogMode == 0) {
            showAdNow(activityRef.get(), request, callback);
            return;
        }

        if (dialogMode == 1 && request.getDialog() != null) {
            if (!isIntervalElapsed(getSettings().getShowInterval() - request.getDelay())) {
                if (listener != null) {
                    listener.onFailed(null);
                    listener.onFinished(false);
                }
                return;
            }
            if (isAdReady(request.getAdUnit())) {
                request.getDialog().show();
                TaskScheduler2.getInstance().postDelayed(() -> {
                    request.getDialog().dismiss();
                    if (activityRef.get() != null) {
                        showAdNow(activityRef.get(), request, callback);
                    } else {
                        if (listener != null) {
                            listener.onFailed(null);
                            listener.onFinished(false);
                        }
                    }
                }, request.getDelay());
                return;
            }
        } else if (dialogMode == 2 && request.getDialog() != null && !isAdReady(request.getAdUnit())) {
            showAdNow(activityRef.get(), request, callback);
            return;
        }

        showAdNow(activityRef.get(), request, callback);
    }

    // =========================
    // Preload
    // =========================
    public void preloadAd() {
        LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (getCachedAd(getConfig().getAdUnit()) != null) {
            releaseAd(getConfig().getAdUnit());
        }
    }

    // =========================
    // Load logic
    // =========================

    @Override
    public void performLoad(Context context, AdLoadHolder holder, @Nullable AppOpenAdHolder appOpenHolder) {
        if (!ManagerAds.get().isAdsEnabled()) {
            if (appOpenHolder != null) appOpenHolder.onFailed(null);
            return; // ❌ KHÔNG load
        }
        if (context == null) {
            if (appOpenHolder != null) appOpenHolder.onFailed(null);
            return;
        }

        if (ManagerAds.get().isTestMode()) {
            String testId = StringDecoder.decode(new byte[]{}, new byte[]{});
            holder.getAdUnit().setAdUnitId(testId);
        }
        holder.getAdUnit().setCacheDuration(getConfig() == null ? 14040000L : getConfig().getCacheDuration());
        final WeakReference<Context> appContextRef = new WeakReference<>(context.getApplicationContext());
        if (appContextRef.get() == null || TextUtils.isEmpty(holder.getAdUnit().getAdUnitId())) {
            LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (appOpenHolder != null) {
                appOpenHolder.onFailed(null);
            }
            return;
        }

        synchronized (this.lock) {
            // Check cache
            if (!holder.isForceLoad()) {
                if (hasValidAd(holder.getAdUnit())) {

                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (appOpenHolder != null) appOpenHolder.onReady(new AdWrapper(getCachedAd(holder.getAdUnit())));
                    return;
                }

                if (holder.getAdUnit().getState() == 0) {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    completeCallback(appOpenHolder);
                    return;
                }
            }
            holder.getAdUnit().setState(0);
            holder.setForceLoad(false);
        }

        isLoading = false;

        resetAdState(holder.getAdUnit());

        LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdRequest request = new AdRequest.Builder().setHttpTimeoutMillis(getConfig().getHttpTimeout()).build();

        holder.getAdUnit().setLoadTime(System.currentTimeMillis());

        putLoadCallback(holder.getAdUnit(), buildLoadCallback(appContextRef.get(), holder, appOpenHolder));

        AppOpenAd.load(appContextRef.get().getApplicationContext(), holder.getAdUnit().getAdUnitId().trim(), request, new AppOpenAd.AppOpenAdLoadCallback() {
            public AdUnit adUnit = holder.getAdUnit();

            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                if (createSuccessLoadCallback(adUnit) != null) {
                    createFinalLoadCallback(adUnit).onAdLoaded(ad);
                }
                clearLoadCallback(adUnit);

                notifyLoaded(new AdWrapper(ad));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                if (createLoadCallback(adUnit) != null) {
                    createRetryLoadCallback(adUnit).onAdFailedToLoad(loadAdError);
                }
                clearLoadCallback(adUnit);
                onLoadFailed(loadAdError);
            }
        });
    }

    // =========================
    // Callbacks
    // =========================
    private FullScreenContentCallback createFullScreenCallback(Context context, AdContext requestContext, AdEventCallback callback) {
        return buildFullScreenCallback(context, requestContext, callback);
    }

    private AdLoadCallback createLoadCallback(AdUnit unit) {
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
        isLoading = value;
    }

    private void clearShownCallback(AdShowCallback showCallback) {
        completeCallback(showCallback);
    }

    private AdLoadCallback clearLoadCallback(AdUnit unit) {
        return removeLoadCallback(unit);
    }

    private void clearCallbackOnFailure(AdShowCallback showCallback) {
        completeCallback(showCallback);
    }

    private boolean isAppInForeground() {
        return appInForeground;
    }

    private void reportClick(Context context, AdUnit unit, String placement) {
        trackClick(context, unit, placement);
    }

    private void reportImpression(Context context, AdUnit unit, String placement) {
        trackImpression(context, unit, placement);
    }

    private void recordAdLoad(Object adData) {
        resetAdState(adData);
    }

    private void recordAdShown(Object adData) {
        resetAdState(adData);
    }

    private void notifyLoaded(AdLoadResult<AppOpenAd> result) {
        dispatchLoaded(result);
    }
}
