/*
 * Loads native ads from the Google Mobile Ads SDK, both for on-screen containers (requestAd) and
 * for preloads (fetchAd), and keeps them in the storage inherited from AdCacheManager, keyed by ad
 * unit and a per-request key. requestAd files the callback and container under the key from
 * getTag(request). It then either hands back a cached ad that is already loaded or builds an
 * AdLoader whose listeners look up the current callback and container by key when each event
 * fires. fetchAd always uses the empty-string key and forwards its events both to its own listener
 * and to the listeners of a requestAd call that is waiting on the same unit. The checks and sets
 * of load state that decide whether to start a load run under lock.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * A single shared loader, created eagerly and reached through getInstance or instance.
 */
public class NativeAdLoader extends AdCacheManager<NativeAd, NativePreloadRequest, NativeAdContainer, NativeAdCallback, AdConfig> {

    public static NativeAdLoader getInstance() {
        return instance;
    }

    /**
     * Lint's static-field leak check is turned off for this field only.
     */
    @SuppressLint("StaticFieldLeak")
    public static final NativeAdLoader instance = new NativeAdLoader();

    /**
     * Holds, per ad unit, the loaded-listener of a requestAd call that found a load already
     * running; fetchAd's onNativeAdLoaded passes its ad to this entry, and requestAd removes the
     * entry before it starts its own load.
     */
    public HashMap<AdUnit, NativeAd.OnNativeAdLoadedListener> nativeAdListeners = new HashMap<>();

    @Override
    public int getMaxAttempts() {
        // Overrides the base-class attempt limit with 4.
        return 4;
    }

    @Override
    public AdConfig createController() {
        // Returns the shared config from AdManager2 on every call, not a copy, so the listeners
        // below see the cache and retry settings as they stand when each event fires.
        return AdManager2.getInstance().getConfig();
    }

    @Override
    public void requestAd(final Context context, final NativeAdContainer request, @Nullable NativeAdCallback callback) {
        // When ads are turned off, the container is hidden and the caller gets a failure with a
        // null error.
        if (!AdManager2.getInstance().isEnabled()) {
            if (request != null && request.getContainer() != null) {
                request.getContainer().setVisibility(View.GONE);
            }
            if (callback != null) {
                callback.onFailure(null);
            }
            return;
        }

        // Without a container the request cannot be tracked, so the call only logs and returns,
        // and no callback fires.
        if (request == null || request.getContainer() == null) {
            LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        final String key = getTag(request);
        synchronized (lock) {
            // An ad that is already ready for this key ends the call without notifying the
            // callback.
            if (isReady(key)) {
                return;
            }

            if (createController().isCacheEnabled()) {
                // Only the first callback stored for a key is kept, so a later caller with the
                // same key is notified through the earlier caller's callback.
                if (getCallbackById(key) == null) {
                    putCallback(key, callback);
                }
                setCallbackRef(getCallbackById(key));
            }
            //hold status.
            putContainer(key, request);
            // Maps the unit to this key, so the listeners' getAdId(adUnit) lookups resolve to the
            // latest request made for the unit.
            setAdId(request.getAdUnit(), key);

            if (!request.isPreloaded()) {
                startShow(context, request.getAdUnit(), request.getTag());
            }
        }
        final WeakReference contextRef = new WeakReference(context);
        if (AdManager2.getInstance().isTestMode()) {
            String adId = StringDecoder.decode(new byte[]{}, new byte[]{});
            request.getAdUnit().setTestId(adId);
        }
        // load states: 0 loading, 1 loaded, 2 failed
        if (contextRef.get() == null || TextUtils.isEmpty(request.getAdUnit().getUnitId())) {
            // A lost context or an empty unit ID sets state 2 for this key and fails at once.
            setState(request.getAdUnit(), key, 2);
            if (callback != null) {
                callback.onFailure(null);
            }
            return;
        }

        NativeAd ad = getAd(request.getAdUnit(), key);
        // A fresh load is needed when caching is off, nothing is cached, the request is stale or
        // refreshing, or the unit is unavailable; otherwise control falls through to the cached-ad
        // path at the end.
        if (!createController().isCacheEnabled() || ad == null || isStale(request) || request.isRefreshing() || isUnavailable(request.getAdUnit(), key)) {

            // A FALSE flag lets onAdImpression call startImpression once; preloaded requests have
            // no flag, so they never start impression tracking.
            if (!request.isPreloaded()) {
                loadingFlags.put(request.getAdUnit(), false);
            } else {
                loadingFlags.remove(request.getAdUnit());
            }

            request.setImpressionLogged(false);
            request.setClickLogged(false);
            // Clears the per-request impression and click flags and sets the unit status to -1
            // before the new load.
            request.getAdUnit().setStatus(-1);

            // Forwards the ad events to the callback registered for this ad unit.
            final AdListener adListener = new AdListener() {
                // The unit is captured when the listener is built, and each event resolves its key
                // through getAdId at that moment, so events reach whichever request last called
                // setAdId for the unit.
                public AdUnit adUnit = request.getAdUnit();

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClicked() {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Click tracking uses the registered container's unit and tag when one exists,
                    // and falls back to this call's request.
                    String adClickKey = getAdId(adUnit);
                    AdCallback callbackClick = getCallbackById(adClickKey);
                    final NativeAdContainer adContainer = getContainer(adClickKey);
                    if (adContainer == null) {
                        trackClick(context, request.getAdUnit(), request.getTag());
                    } else {
                        trackClick(context, adContainer.getAdUnit(), adContainer.getTag());
                    }
                    // With caching on, the callback stored under the key gets the event; with it
                    // off, the callback passed to this call does, and the listeners below follow
                    // the same rule.
                    if (createController().isCacheEnabled()) {
                        if (callbackClick != null) {
                            callbackClick.onAdClicked();
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdClicked();
                        }
                    }
                }

                @Override
                public void onAdClosed() {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (createController().isCacheEnabled()) {
                        String adId = getAdId(adUnit);
                        AdCallback callbackClose = getCallbackById(adId);
                        if (callbackClose != null) {
                            callbackClose.onAdClosed();
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }

                }

                @Override
                public void onAdFailedToLoad(final LoadAdError loadError) {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // On failure the state becomes 2, and a retry through requestFailure with the
                    // application context runs only if the unit ID is non-empty, the context is
                    // still alive and the config allows retries.
                    final String adId = getAdId(adUnit);
                    NativeAdCallback callback2 = getCallbackById(adId);
                    NativeAdContainer adContainer2 = getContainer(adId);
                    if (adContainer2 == null) {
                        adContainer2 = request;
                    }
                    setState(adContainer2.getAdUnit(), adId, 2);
                    if (!TextUtils.isEmpty(adContainer2.getAdUnit().getUnitId()) && contextRef.get() != null && createController().canRetry()) {
                        requestFailure(((Context) contextRef.get()).getApplicationContext(), adContainer2, adId, new AdErrorWrapper(loadError), callback);
                    }
                    // Dropping the flag means a later impression for this unit won't call
                    // startImpression.
                    loadingFlags.remove(adContainer2.getAdUnit());
                    if (createController().isCacheEnabled()) {
                        if (callback2 != null) {
                            callback2.onFailure(loadError == null ? null : new AdErrorWrapper(loadError));
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(loadError == null ? null : new AdErrorWrapper(loadError));
                        }
                    }


                }

                @Override
                public void onAdImpression() {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String adId = getAdId(adUnit);
                    AdCallback callbackImpression = getCallbackById(adId);
                    NativeAdContainer adContainer2 = getContainer(adId);
                    if (adContainer2 == null) {
                        adContainer2 = request;
                    }
                    // The flag is removed before startImpression, so a second impression for the
                    // same load doesn't start tracking again.
                    if (loadingFlags.get(adContainer2.getAdUnit()) != null && Boolean.FALSE.equals(loadingFlags.get(adContainer2.getAdUnit()))) {
                        loadingFlags.remove(adContainer2.getAdUnit());
                        startImpression(context, adContainer2.getAdUnit(), adContainer2.getTag());
                    }
                    if (createController().isCacheEnabled()) {
                        if (callbackImpression != null) {
                            callbackImpression.onAdImpression();
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdImpression();
                        }
                    }
                }

                @Override
                public void onAdOpened() {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (createController().isCacheEnabled()) {
                        String adId = getAdId(adUnit);
                        AdCallback callbackOpen = getCallbackById(adId);
                        if (callbackOpen != null) {
                            callbackOpen.onAdOpened();
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdOpened();
                        }
                    }


                }
            };
            final NativeAd.OnNativeAdLoadedListener onAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
                public AdUnit adUnit = request.getAdUnit();

                @Override
                public void onNativeAdLoaded(@NonNull final NativeAd nativeAd) {
                    // With an empty key the ad is neither stored nor delivered, and no callback
                    // fires.
                    String adId = getAdId(adUnit);
                    NativeAdCallback callbackRef = getCallbackById(adId);
                    NativeAdContainer container = getContainer(adId);
                    if (container == null) {
                        container = request;
                    }
                    if (TextUtils.isEmpty(adId)) {
                        return;
                    }

                    // The unit's load time is copied to the container so both carry the same
                    // timestamp.
                    container.getAdUnit().setLoadedAt(System.currentTimeMillis());
                    container.setLoadTime(container.getAdUnit().getLoadedAt());
                    setState(container.getAdUnit(), adId, 1);
                    putAd(container.getAdUnit(), adId, nativeAd);
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (createController().isCacheEnabled()) {
                        if (callbackRef != null) {
                            callbackRef.onLoaded(new NativeAdWrapper(nativeAd));
                        }
                    } else {
                        if (callback != null) {
                            callback.onLoaded(new NativeAdWrapper(nativeAd));
                        }
                    }
                    // handleLoaded always gets this call's own callback, whichever callback was
                    // notified above.
                    handleLoaded(context, container, callback);
                }
            };
            synchronized (lock) {

                // a load for this unit is already running: wait for its result
                if (!request.isRefreshing() && getState(request.getAdUnit(), key) == 0) {
                    // This call starts no load of its own: its ad listener is queued with the base
                    // class for the unit, and its loaded-listener is stored where fetchAd's
                    // onNativeAdLoaded will hand over the ad.
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    enqueueLoad(request.getAdUnit(), adListener);
                    nativeAdListeners.put(request.getAdUnit(), onAdLoadedListener);
                    return;
                } else {
                    // Setting state 0 before the lock is released makes a concurrent call for the
                    // same key see a load in progress and queue up instead of starting a second
                    // one.
                    setState(request.getAdUnit(), key, 0);
                }
            }
            // One timestamp serves as both the unit's request time and the container's load time.
            final long now = System.currentTimeMillis();
            request.getAdUnit().setRequestedAt(now);
            request.setLoadTime(now);
            // Clears any leftover timeout, waiting loaded-listener, queued ad listener and pending
            // request for this unit and key before the new load.
            cancelTimeout(request.getAdUnit());
            nativeAdListeners.remove(request.getAdUnit());
            LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            removeAdListener(request.getAdUnit());
            clearRequest(key);
            AdLoader.Builder builder = new AdLoader.Builder((Context) contextRef.get(), request.getAdUnit().getUnitId());
            builder.forNativeAd(onAdLoadedListener);
            builder.withNativeAdOptions(request.getNativeAdOptions());
            // Requests request.getAdCount() ads, with the HTTP timeout taken from the config.
            builder.withAdListener(adListener).build().loadAds(new AdRequest.Builder().setHttpTimeoutMillis(createController().getTimeoutMillis()).build(), request.getAdCount());
            return;
        }

        // The cached path delivers only when a callback is stored for the key and its state is 1
        // (loaded); in any other case it returns silently.
        if (getCallbackById(key) != null && getState(request.getAdUnit(), key) == 1) {
            if (!request.isPreloaded()) {
                scheduleLoad(context, request.getAdUnit(), request.getTag());
            }
            if (!containsAd(request.getAdUnit())) {
                // handleLoaded runs here only when containsAd reports no ad for the unit.
                handleLoaded(context, request, callback);
            }
            // The stored callback gets the cached ad, wrapped afresh on each call.
            getCallbackById(key).onLoaded(new NativeAdWrapper(ad));
        }
    }

    @Override
    public void fetchAd(NativePreloadRequest request, @Nullable final AdCallback<NativeAd> listener) {

        // Preloads an ad under the shared empty-string key, so every fetch for a unit reads and
        // writes the same state and slot.
        if (!AdManager2.getInstance().isEnabled()) {
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }

        // A missing unit or an empty unit ID fails with a null error before anything else runs.
        if (request == null || request.getAdUnit() == null || TextUtils.isEmpty(request.getAdUnit().getUnitId())) {
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }

        if (AdManager2.getInstance().isTestMode()) {
            String adId = StringDecoder.decode(new byte[]{}, new byte[]{});
            request.getAdUnit().setTestId(adId);
        }
        NativeAd ad = getAd(request.getAdUnit(), "");
        // Caching off, no stored ad or an expired ad all start a new load.
        if (!createController().isCacheEnabled() || ad == null || isAdExpired(request.getAdUnit())) {
            request.getAdUnit().setStatus(-1);

            synchronized (lock) {
                // Unlike requestAd, a fetch that finds a load already running fails at once with a
                // null error rather than waiting, unless the request is already completed.
                if (!request.isCompleted() && getState(request.getAdUnit(), "") == 0) {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onFailure(null);
                    }
                    return;
                } else {
                    setState(request.getAdUnit(), "", 0);
                }
            }

            // Forwards the ad events to the listener and to a listener waiting on this ad unit.
            final AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Sets the unit's state to 1 and its timeout to 3000000L, then forwards the
                    // event to the unit's queued listener.
                    request.getAdUnit().setState(1).setTimeout(3000000L);
                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdLoaded();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadError) {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Failure sets state 2 under the empty key, so the next fetch for the unit is
                    // free to start a new load.
                    setState(request.getAdUnit(), "", 2);
                    if (listener != null) {
                        listener.onFailure(loadError == null ? null : new AdErrorWrapper(loadError));
                    }
                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdFailedToLoad(loadError);
                    }
                }

                @Override
                public void onAdImpression() {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdImpression();
                    }
                }

                @Override
                public void onAdOpened() {
                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onAdOpened();
                    }
                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdOpened();
                    }
                }
            };
            final NativeAd.OnNativeAdLoadedListener onAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    // The ad is stored under the empty key and handed to a waiting requestAd
                    // listener, which then stores it under that request's own key.
                    request.getAdUnit().setLoadedAt(System.currentTimeMillis());
                    setState(request.getAdUnit(), "", 1);
                    putAd(request.getAdUnit(), "", nativeAd);

                    LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onLoaded(new NativeAdWrapper(nativeAd));
                    }

                    if (nativeAdListeners.get(request.getAdUnit()) != null) {
                        nativeAdListeners.get(request.getAdUnit()).onNativeAdLoaded(nativeAd);
                    }
                }
            };
            LogHelper.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            removeAdListener(request.getAdUnit());
            // Uses the application context held by AdManager2, since a preload has no screen
            // context, and always asks for one ad.
            AdLoader.Builder builder = new AdLoader.Builder(AdManager2.getInstance().getContext(), request.getAdUnit().getUnitId());
            builder.forNativeAd(onAdLoadedListener);
            builder.withNativeAdOptions(request.getNativeAdOptions());
            builder.withAdListener(adListener).build().loadAds(new AdRequest.Builder().setHttpTimeoutMillis(createController().getTimeoutMillis()).build(), 1);

            return;
        }
        // A cached ad is delivered only if the request isn't completed, the unit is available, its
        // state is 1 and the ad hasn't expired; otherwise the call returns without notifying the
        // listener.
        if (!request.isCompleted() && !isUnavailable(request.getAdUnit(), "") && getState(request.getAdUnit(), "") == 1 && !isAdExpired(request.getAdUnit())) {
            if (listener != null) {
                listener.onLoaded(new NativeAdWrapper(ad));
            }
        }
    }



}
