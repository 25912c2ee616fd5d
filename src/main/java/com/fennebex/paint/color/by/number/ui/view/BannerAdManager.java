/*
 * Builds, caches and attaches banner AdView objects for host ViewGroups through one shared
 * instance whose caches, callbacks, per-tag states and loadingFlags are held by AdCacheManager and
 * guarded by lock. The loadAd helpers wrap a group, ad unit, tag and size into a BannerRequest and
 * pass it to requestAd. requestAd either reuses the view cached for the unit and tag or builds and
 * loads a new one, with loadAdRequest doing the actual load. When the config's cache flag is on,
 * listener events reach the callback stored under the tag; when off, they reach the callback
 * passed in. fetchAd is a separate load path under one fixed key, and resumeAd, pauseAd and
 * destroyAd find their request through the group's view tag.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;

public class BannerAdManager extends AdCacheManager<AdView, AdRequestSource, BannerRequest, BannerCallback, AdConfig> {

    /**
     * Built once when the class loads, so every caller shares the same caches, callbacks and lock.
     */
    @SuppressLint("StaticFieldLeak")
    public static final BannerAdManager INSTANCE = new BannerAdManager();

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    @Override
    public int getMaxAttempts() {
        // Always reports 3; no method in this class reads the value itself.
        return 3;
    }

    @Override
    public AdConfig createController() {
        // No new object is built: each call returns the config AdManager2 holds at that moment, so
        // flags such as isCacheEnabled are read again at every use.
        return AdManager2.getInstance().getConfig();
    }

    @Override
    public void requestAd(final Context context, final BannerRequest request, @Nullable final BannerCallback callback) {

        // Fails at once before the SDK is ready; a null callback is allowed here and in every
        // other failure branch.
        if (!AdManager2.getInstance().isInitialized()) {
            if (callback != null) {
                callback.onFailure(null);
            }
            return;
        }

        // A request without a container fails here; the log uses the manager's own tag field,
        // because the per-request tag is not computed yet.
        if (request == null || request.getContainer() == null) {

            LogHelper.error(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

            if (callback != null) {
                callback.onFailure(null);
            }

        } else {
            // Key under which the container, callback, cached view and load state for this request
            // are stored.
            final String tag = getTag(request);

            synchronized (lock) {

                // A tag already marked ready returns without storing or calling the callback.
                if (isReady(tag)) {
                    return;
                }

                if (createController().isCacheEnabled()) {

                    // Only the first callback for a tag is stored, so a later call with a
                    // different callback keeps the earlier one, and setCallbackRef points at the
                    // stored one.
                    if (getCallbackById(tag) == null) {
                        putCallback(tag, callback);
                    }
                    setCallbackRef(getCallbackById(tag));

                }

                // setAdId binds the ad unit to this tag; the listener below uses getAdId to find
                // the tag when an event arrives.
                putContainer(tag, request);
                setAdId(request.getAdUnit(), tag);

                // Preloaded requests skip startShow; only requests to be shown now are reported
                // here.
                if (!request.isPreloaded()) {

                    startShow(context, request.getAdUnit(), request.getTag());

                }
            }

            // The weak reference is checked right below and is also captured by the listener,
            // which retries with it only if the context is still alive.
            final WeakReference<Context> contextRef = new WeakReference<>(context);

            // In test mode the ad unit gets a test id before any view is built or loaded.
            if (AdManager2.getInstance().isTestMode()) {
                String testId = StringSuffixer.decode(new byte[]{}, new byte[]{});

                request.getAdUnit().setTestId(testId);

            }

            // A missing context, ad unit or unit id marks the load as failed (state 2) and stops
            // before any listener or view is made.
            if (contextRef.get() == null || request.getAdUnit() == null || TextUtils.isEmpty(request.getAdUnit().getUnitId())) {
                setState(request.getAdUnit(), tag, 2);
                if (callback != null) {
                    callback.onFailure(null);
                }
                return;
            }

            // Each callback looks up the tag through getAdId(adUnit) when the event fires, not the
            // tag captured above, so if resumeAd or pauseAd rebinds the unit, events reach the
            // newer tag's callback and container.
            AdListener listener = new AdListener() {

                private final AdUnit adUnit = request.getAdUnit();

                @Override
                public void onAdLoaded() {
                    LogHelper.debug(BannerAdManager.this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                    final String tag = getAdId(adUnit);
                    final BannerCallback hv = getCallbackById(tag);
                    // When the container mapping is gone, the original request is used so the
                    // callback still has an ad unit to work with.
                    BannerRequest cv = getContainer(tag);

                    if (cv == null) {
                        cv = request;
                    }

                    // loadedAt feeds resumeAd's expiry check; with an expiry of 60000 and a load
                    // at time 1000, a resume at 62000 gives 61000 > 60000 and forces a reload.
                    cv.getAdUnit().setLoadedAt(System.currentTimeMillis());
                    // Load time is set to the requestedAt value that loadAdRequest stamped when
                    // the load began.
                    cv.setLoadTime(cv.getAdUnit().getRequestedAt());

                    // State 1 marks the view as loaded, which lets a later requestAd or resumeAd
                    // hand it out straight from the cache.
                    setState(cv.getAdUnit(), tag, 1);

                    AdView view = getAd(cv.getAdUnit(), tag);

                    // In cache mode the stored callback is notified and handleLoaded runs with it;
                    // otherwise only the callback passed to this call is notified.
                    if (createController().isCacheEnabled()) {

                        if (hv != null) {
                            hv.onLoaded(new AdViewResult(view).build());
                        }

                        handleLoaded(context, cv, hv);

                    } else {
                        if (callback != null) {
                            callback.onLoaded(new AdViewResult(view).build());
                        }
                    }

                    // The loaded view goes into the container here, subject to attachAdView's own
                    // view-managed and ready checks.
                    if (cv.getContainer() != null) {
                        attachAdView(cv.getContainer(), view);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    LogHelper.debug(BannerAdManager.this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                    final String tag = getAdId(adUnit);
                    final BannerCallback hv = getCallbackById(tag);
                    BannerRequest cv = getContainer(tag);

                    if (cv == null) {
                        cv = request;
                    }

                    // Failure sets state 2 and drops the loading flag, so a later impression event
                    // will not start impression tracking for this load.
                    setState(adUnit, tag, 2);
                    loadingFlags.remove(adUnit);

                    if (createController().isCacheEnabled()) {
                        // A retry needs all of: cache on, a non-empty unit id, a live context and
                        // canRetry; it receives the application context, not the activity.
                        if (!TextUtils.isEmpty(adUnit.getUnitId())) {
                            if (contextRef.get() != null && createController().canRetry()) {
                                requestFailure(contextRef.get().getApplicationContext(), cv, tag, new AdErrorWrapper(error), hv);
                            }
                        }

                        // The stored callback is told of the failure even when a retry was
                        // started; a null SDK error arrives as a null wrapper.
                        if (hv != null) {
                            hv.onFailure(error != null ? new AdErrorWrapper(error) : null);
                        }

                    } else {
                        if (callback != null) {
                            callback.onFailure(error != null ? new AdErrorWrapper(error) : null);
                        }
                    }
                }

                @Override
                public void onAdOpened() {
                    LogHelper.debug(BannerAdManager.this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                    // Opened and closed events follow the same routing rule as load events: stored
                    // callback in cache mode, direct callback otherwise.
                    if (createController().isCacheEnabled()) {
                        final String tag = getAdId(adUnit);
                        final BannerCallback hv = getCallbackById(tag);
                        if (hv != null) {
                            hv.onAdOpened();
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdOpened();
                        }
                    }
                }

                @Override
                public void onAdClosed() {
                    LogHelper.debug(BannerAdManager.this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                    if (createController().isCacheEnabled()) {
                        final String tag = getAdId(adUnit);
                        final BannerCallback hv = getCallbackById(tag);
                        if (hv != null) {
                            hv.onAdClosed();
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                    LogHelper.debug(BannerAdManager.this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                    final String tag = getAdId(adUnit);
                    final BannerCallback hv = getCallbackById(tag);
                    BannerRequest cv = getContainer(tag);

                    if (cv == null) {
                        cv = request;
                    }

                    // Clicks are tracked before the callbacks run, whatever the cache mode.
                    trackClick(context, cv.getAdUnit(), cv.getTag());

                    if (createController().isCacheEnabled()) {
                        if (hv != null) {
                            hv.onAdClicked();
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdClicked();
                        }
                    }
                }

                @Override
                public void onAdImpression() {
                    LogHelper.debug(BannerAdManager.this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                    final String tag = getAdId(adUnit);
                    final BannerCallback hv = getCallbackById(tag);
                    BannerRequest cv = getContainer(tag);

                    if (cv == null) {
                        cv = request;
                    }

                    // A false flag is set only for non-preloaded requests when a new load starts;
                    // removing it on the first impression makes startImpression run at most once
                    // per load.
                    if (loadingFlags.get(adUnit) != null) {

                        if (Boolean.FALSE.equals(loadingFlags.get(adUnit))) {
                            loadingFlags.remove(adUnit);
                            startImpression(context, adUnit, cv.getTag());
                        }
                    }

                    if (createController().isCacheEnabled()) {
                        if (hv != null) {
                            hv.onAdImpression();
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdImpression();
                        }
                    }
                }
            };

            // A view already cached for this unit and tag gets the new listener, so its later
            // events run this call's closure.
            final AdView view = getAd(request.getAdUnit(), tag);

            if (view != null) {

                LogHelper.debug(this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                view.setAdListener(listener);
            } else {
                LogHelper.debug(this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
            }

            // Reuse the cached banner instead of starting a fresh load
            if (createController().isCacheEnabled() && view != null && !isStale(request)) {

                LogHelper.debug(this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                // A reused view that is to be shown now still goes through scheduleLoad; preloaded
                // reuse skips it.
                if (!request.isPreloaded()) {
                    scheduleLoad(context, request.getAdUnit(), request.getTag());
                }

                // A refreshing or unavailable entry gets a freshly built view in the else branch;
                // otherwise the cached view is handed over only if a stored callback exists and
                // the state is 1.
                if (!request.isRefreshing() && !isUnavailable(request.getAdUnit(), tag)) {

                    if (getCallbackById(tag) != null && getState(request.getAdUnit(), tag) == 1) {

                        LogHelper.debug(this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                        // handleLoaded runs only when containsAd reports false for the unit; the
                        // cached view is then passed to the stored callback without build().
                        if (!containsAd(request.getAdUnit())) {
                            handleLoaded(contextRef.get(), request, getCallbackById(tag));
                        }

                        getCallbackById(tag).onLoaded(new AdViewResult(view));
                    }
                } else {
                    LogHelper.debug(this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
                    createAdView(request, tag, listener);
                }

                // The cached view found above is attached to the request's container before
                // returning, so no new load is started on this path.
                if (request.getContainer() != null) {
                    attachAdView(request.getContainer(), view);
                }

                return;
            }

            // Shown requests arm the impression flag with false; preloaded requests clear it, so
            // their impressions never call startImpression.
            if (!request.isPreloaded()) {
                loadingFlags.put(request.getAdUnit(), false);
            } else {
                loadingFlags.remove(request.getAdUnit());
            }

            synchronized (lock) {

                // The unit's status is reset to -1 under the lock before the load branch is
                // chosen.
                request.getAdUnit().setStatus(-1);

                // A refreshing request, or any state other than 0, gets a new view via
                // createAdView; state 0 means a load is already in progress, so the listener is
                // queued with enqueueLoad and no second view is made.
                if (request.isRefreshing() || getState(request.getAdUnit(), tag) != 0) {

                    LogHelper.debug(this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                    createAdView(request, tag, listener);

                } else {

                    LogHelper.debug(this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                    enqueueLoad(request.getAdUnit(), listener);
                }
            }
        }
    }

    public final boolean isAdAttached(ViewGroup group, AdView view) {
        // True only when the group's first AdView child is this view and the group is its direct
        // parent; a view that is the second AdView in the group counts as not attached.
        return group != null && view != null && findAdView(group) == view && view.getParent() != null && view.getParent() == group;
    }

    @Override
    public void fetchAd(final AdRequestSource request, @Nullable final AdCallback<AdView> listener) {

        // This path needs the cache to be enabled; without it, or before initialization, the
        // listener fails at once.
        if (!AdManager2.getInstance().isInitialized() || !createController().isCacheEnabled() || request == null) {
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }

        if (AdManager2.getInstance().isTestMode()) {
            String testId = StringSuffixer.decode(new byte[]{}, new byte[]{});

            request.getAdUnit().setTestId(testId);

        }

        // Every fetch uses one fixed key for the ad unit, so all fetches for the same unit share
        // one cached view and state.
        if (request.getAdUnit() == null || TextUtils.isEmpty(request.getAdUnit().getUnitId())) {
            if (request.getAdUnit() != null) {
                setState(request.getAdUnit(), "", 2);
            }
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }

        final String key = "";
        AdView view = getAd(request.getAdUnit(), key);

        // A view already loaded (state 1) and not expired is returned without any new request.
        if (view != null && getState(request.getAdUnit(), key) == 1 && !isAdExpired(request.getAdUnit())) {

            if (listener != null) {
                listener.onLoaded(new AdViewResult(view));
            }
            return;
        }

        synchronized (lock) {

            // While a load is in flight (state 0) and the request is not completed, the caller
            // gets an immediate failure instead of waiting.
            if (!request.isCompleted() && getState(request.getAdUnit(), key) == 0) {

                LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                if (listener != null) {
                    listener.onFailure(null);
                }

                return;

            }

            request.getAdUnit().setStatus(-1);

            AdListener listener1 = new AdListener() {
                @Override
                public void onAdLoaded() {
                    LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                    // The state is set to 1 before the cached view is read, so a listener that
                    // calls fetchAd again receives the cached view.
                    setState(request.getAdUnit(), key, 1);

                    AdView view = getAd(request.getAdUnit(), key);

                    request.getAdUnit().setState(1).setTimeout(3000000L);

                    if (listener != null) {

                        listener.onLoaded(new AdViewResult(view).build());
                    }

                    // Events are also forwarded to any listener registered for the ad unit;
                    // createAdView removes that listener, which ends this forwarding.
                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdLoaded();
                    }


                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                    setState(request.getAdUnit(), key, 2);

                    if (listener != null) {
                        listener.onFailure(error == null ? null : new AdErrorWrapper(error));
                    }

                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdFailedToLoad(error);
                    }

                }

                @Override
                public void onAdOpened() {
                    LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                    if (listener != null) {
                        listener.onAdOpened();
                    }

                    if (getAdListener(request.getAdUnit()) != null) {

                        getAdListener(request.getAdUnit()).onAdOpened();

                    }
                }

                @Override
                public void onAdClosed() {
                    LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                    if (listener != null) {
                        listener.onAdClosed();
                    }

                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdClosed();
                    }
                }

                /**
                 * Called when a click is recorded for an ad.
                 */
                @Override
                public void onAdClicked() {
                    LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                    if (listener != null) {
                        listener.onAdClicked();
                    }

                    if (getAdListener(request.getAdUnit()) != null) {

                        getAdListener(request.getAdUnit()).onAdClicked();

                    }
                }

                @Override
                public void onAdImpression() {
                    LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                    if (listener != null) {
                        listener.onAdImpression();
                    }

                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdImpression();
                    }
                }
            };
            // An existing view keeps its instance and only gets the new listener; a missing one is
            // built with AdManager2's context rather than the request's.
            if (view != null) {

                LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
                view.setAdListener(listener1);
            } else {
                LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
            }

            LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

            if (view == null) {

                view = new AdView(AdManager2.getInstance().getContext());
                view.setAdSize(request.getAdSize());
                view.setAdUnitId(request.getAdUnit().getUnitId());
                view.setAdListener(listener1);
            }

            // The view is cached and its state set to 0 before loadAd, so concurrent fetches see
            // the load in progress and take the early failure branch.
            putAd(request.getAdUnit(), key, view);
            setState(request.getAdUnit(), key, 0);
            cancelTimeout(request.getAdUnit());

            // The HTTP timeout is read from the config at load time.
            view.loadAd(new AdRequest.Builder()
                    .setHttpTimeoutMillis(createController().getTimeoutMillis())
                    .build());
        }
    }

    /**
     * Re-shows the banner bound to the group's tag, reusing the cached view when it is still fresh
     * and attached, or reloading it through requestAd.
     */
    public void resumeAd(ViewGroup group) {

        LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

        // Before initialization the group is hidden instead of being left as an empty slot.
        if (!AdManager2.getInstance().isInitialized()) {

            if (group != null) {
                group.setVisibility(View.GONE);
            }

            return;
        }

        if (group == null || group.getTag() == null) {
            return;
        }

        final String tag = group.getTag().toString();

        // The group's tag is its key in every map below; a group with no tag is ignored.
        setStateById(tag, 1);

        BannerRequest cv = getContainer(tag);
        if (cv == null) {
            return;
        }

        // The container is rebound to this group, so later attaches go to the live view hierarchy.
        cv.setContainer(group);

        AdView view = getAd(cv.getAdUnit(), tag);

        if (view != null) {
            view.resume();
        }

        if (createController().isCacheEnabled()) {

            // Reload is needed when the config always reloads, when time since loadedAt exceeds
            // the expiry, or when isStale reports the request stale.
            boolean shouldReload = createController().isAlwaysReload() ||
                    System.currentTimeMillis() - cv.getAdUnit().getLoadedAt() > createController().getExpiryMillis() || isStale(cv);

            final String cached = getAdId(cv.getAdUnit());

            // The current callback reference is switched to the one stored for this tag.
            if ( getCallback() != getCallbackById( tag ) ) {

                setCallbackRef( getCallbackById( tag ) );

            }

            // The cached fast path applies only while the ad unit is still bound to this tag; a
            // load in progress (state 0) is left alone.
            if ( tag.equals( cached )) {

                if (getState(cv.getAdUnit(), tag) == 0) {
                    return;
                }
                if (!shouldReload) {
                    // When no reload is needed this block always returns: it does nothing if the
                    // view is already in the group, and delivers and attaches the cached view only
                    // if the group has no AdView.
                    if (isAdAttached(group, view)) {
                        return;
                    }

                    BaseAdView bannerView = findAdView(group);

                    if (bannerView == null) {
                        if (getCallbackById(tag) != null && getState(cv.getAdUnit(), tag) == 1) {

                            LogHelper.debug(this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                            if (!containsAd(cv.getAdUnit())) {
                                handleLoaded(AdManager2.getInstance().getContext(), cv, getCallbackById(tag));
                            }
                            getCallbackById(tag).onLoaded(new AdViewResult(view));

                            attachAdView(group, view);

                        }
                        return;
                    }
                }
            }

            // Reaching here means a reload is due or the unit was bound elsewhere; requestAd then
            // sees the refreshing flag and builds a new view.
            setAdId(cv.getAdUnit(), tag);

            cv.setRefreshing(shouldReload);
            cv.setShown(true);

            requestAd(AdManager2.getInstance().getContext(), cv, getCallbackById(tag));

        } else {
            // Without the cache, the AdView already in the group is resumed and reloaded in place,
            // but only if one exists.
            setAdId(cv.getAdUnit(), tag);
            BaseAdView bannerView = findAdView(group);
            if (bannerView != null) {
                bannerView.resume();
                if (createController().isAlwaysReload() || isStale(cv)) {
                    loadAdRequest(cv);
                }
            }
        }
    }

    /**
     * Starts a load on the view cached for the request's tag and stamps requestedAt, which
     * onAdLoaded copies into the load time; if no view is cached, only the bookkeeping runs.
     */
    public final void loadAdRequest(BannerRequest request) {

        synchronized (lock) {

            long now = System.currentTimeMillis();
            request.getAdUnit().setRequestedAt(now);
            request.setLoadTime(now);

            String tag = getTag(request);
            putContainer(getTag(request), request);
            cancelTimeout(request.getAdUnit());
            clearRequest(tag);
            // State 0 marks the load in progress, which sends a concurrent requestAd to
            // enqueueLoad instead of a second createAdView.
            setState(request.getAdUnit(), tag, 0);
            request.setRefreshing(false);

            putContainer(tag, request);

            AdView view = getAd(request.getAdUnit(), tag);

            if (view != null) {
                view.loadAd(new AdRequest.Builder()
                        .setHttpTimeoutMillis(createController().getTimeoutMillis())
                        .build());
            }

        }
    }

    /**
     * Pauses the banner bound to the group's tag and clears a pending impression flag, so an
     * impression reported after the pause does not start impression tracking.
     */
    public void pauseAd(ViewGroup group) {

        LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

        if (group == null || group.getTag() == null) {
            return;
        }

        String tag = group.getTag().toString();

        setStateById(tag, 2);

        BannerRequest cv = getContainer(tag);

        if (cv == null) {
            return;
        }

        AdView view = getAd(cv.getAdUnit(), tag);

        if (view != null) {
            view.pause();
        }

        // The ad unit is bound to this tag again so later listener events resolve to this group's
        // callback.
        setAdId(cv.getAdUnit(), tag);

        if (createController().isCacheEnabled()) {

            synchronized (lock) {

                if (loadingFlags.get(cv.getAdUnit()) != null) {

                    if (Boolean.FALSE.equals(loadingFlags.get(cv.getAdUnit()))) {

                        loadingFlags.remove(cv.getAdUnit());
                    }
                }
            }
        } else {

            BaseAdView bannerView = findAdView(group);
            if (bannerView != null) {
                bannerView.pause();
            }
        }
    }

    /**
     * Tears down the banner bound to the group's tag: it drops the callback and state and recycles
     * the request, and destroys the view unless containsAd still holds the unit.
     */
    public void destroyAd(ViewGroup group) {

        LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

        if (group == null || group.getTag() == null) {
            return;
        }

        String tag = group.getTag().toString();
        setStateById(tag, 3);

        // With no request for the tag, any AdView in the group is still destroyed and removed so
        // it does not outlive the group.
        BannerRequest cv = findRequest(tag);
        if (cv == null) {
            BaseAdView bannerView = findAdView(group);
            if (bannerView != null) {
                bannerView.setAdListener(null);
                bannerView.destroy();
            }
            removeAdViews(group);
            return;
        }

        clearRequest(tag);

        AdView view = getAd(cv.getAdUnit(), tag);

        if (createController().isCacheEnabled()) {
            // In cache mode the view is destroyed and its mappings cleared only if containsAd
            // reports false; otherwise it stays cached for reuse.
            if (!containsAd(cv.getAdUnit()) && view != null) {

                cancelTimeout(cv.getAdUnit());

                setCallbackRef(null);

                view.setAdListener(null);
                view.destroy();

                LogHelper.error(this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));

                removeAd(cv.getAdUnit(), tag);
                clearState(cv.getAdUnit(), tag);
                removeAdId(cv.getAdUnit());
            } else {
                LogHelper.error(this.tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            BaseAdView bannerView = findAdView(group);
            if (bannerView != null) {
                bannerView.setAdListener(null);
                bannerView.destroy();
            }
            removeAd(cv.getAdUnit(), tag);
            clearState(cv.getAdUnit(), tag);

        }

        // Callback, child views, request and state are cleared in every branch that found a
        // request.
        removeCallback(tag);
        removeAdViews(group);
        cv.recycle();
        removeState(tag);
    }

    /**
     * Loads a banner of the default size into the layout found by resId.
     */
    public void loadAd(Activity activity, int resId, AdUnit adUnit, String tag, BannerCallback callback) {

        WeakReference<Activity> activityRef = new WeakReference<>(activity);

        // The weak reference is checked right after creation, so this is a plain null-activity
        // check.
        if (activityRef.get() == null) {
            if (callback != null) {
                callback.onFailure(null);
            }
            return;
        }

        loadAdIntoLayout(activityRef.get(), resId, adUnit, tag, AdSizes.DEFAULT_SIZE, callback);
    }

    public void loadAdIntoGroup(Activity activity, ViewGroup group, AdUnit adUnit, String tag, BannerCallback callback) {

        WeakReference<Activity> activityRef = new WeakReference<>(activity);

        if (activityRef.get() == null) {
            if (callback != null) {
                callback.onFailure(null);
            }
            return;
        }

        loadAdIntoGroupWithSize(activityRef.get(), group, adUnit, tag, AdSizes.DEFAULT_SIZE, callback);
    }

    /**
     * Looks up the container by id; if the id is not found, the null group makes requestAd report
     * failure.
     */
    public void loadAdIntoLayout(Activity activity, int id, AdUnit adUnit, String tag, AdSize size, BannerCallback callback) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);

        if (activityRef.get() == null) {
            if (callback != null) {
                callback.onFailure(null);
            }
            return;
        }

        ViewGroup group = (ViewGroup) activityRef.get().findViewById(id);

        loadAdIntoGroupWithSize(activityRef.get(), group, adUnit, tag, size, callback);

    }

    /**
     * Scans only direct children and returns the first AdView, or null for a null or empty group.
     */
    public final AdView findAdView(ViewGroup group) {
        if (group != null && group.getChildCount() > 0) {
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (child instanceof AdView) {
                    return (AdView) child;
                }
            }
        }
        return null;
    }

    public final void removeAdViews(ViewGroup group) {

        // When the config does not manage views, children are never removed, and attachAdView also
        // returns early.
        if (!createController().isViewManaged()) {
            return;
        }

        if (group != null && group.getChildCount() > 0) {
            int count = group.getChildCount();

            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (child instanceof AdView) {
                    group.removeView(child);
                }
            }
        }
    }

    /**
     * Builds a new AdView with AdManager2's context, caches it under the unit and tag, and loads
     * it; removing the unit's listener ends fetchAd's forwarding to it.
     */
    public final void createAdView(final BannerRequest request, final String tag, AdListener listener) {

        AdView bannerView = new AdView(AdManager2.getInstance().getContext());
        bannerView.setAdSize(request.getAdSize());
        bannerView.setAdUnitId(request.getAdUnit().getUnitId());
        bannerView.setAdListener(listener);

        // Refreshing and shown flags are cleared before loadAdRequest so the next resume judges
        // freshness from this load.
        request.setRefreshing(false);
        request.setShown(false);
        removeAdListener(request.getAdUnit());
        putAd(request.getAdUnit(), tag, bannerView);
        loadAdRequest(request);

    }

    /**
     * Wraps the arguments in a new BannerRequest and hands it to requestAd.
     */
    public void loadAdIntoGroupWithSize(Context context, ViewGroup group, AdUnit adUnit, String tag, AdSize size, BannerCallback callback) {

        BannerRequest view = new BannerRequest(adUnit, tag, group, size);

        requestAd(context, view, callback);
    }

    /**
     * Moves the view into the group: it is removed from its old parent, added and made visible,
     * unless views are unmanaged, it is already attached, or the group's tag is ready.
     */
    public final void attachAdView(ViewGroup group, AdView view) {

        if (!createController().isViewManaged()) {
            return;
        }

        LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
        synchronized (lock) {

            if (group != null && view != null) {

                // The view is resumed before the attached check, so an already attached view is
                // still resumed.
                view.resume();

                if (isAdAttached(group, view)) {

                    StringSuffixer.decode(new byte[]{}, new byte[]{});
                    return;
                }

                // Any AdView already in the group is cleared first so the group ends up holding
                // only this one.
                removeAdViews(group);

                if (group.getTag() != null) {
                    final String tag = group.getTag().toString();
                    if (isReady(tag)) {
                        return;
                    }
                }

                // The view is cleared from its old parent before addView, which needs a view
                // without a parent; a null parent is handled by removeAdViews' own null check.
                removeAdViews((ViewGroup) view.getParent());

                group.addView(view);
                group.setVisibility(View.VISIBLE);
            }
        }
    }

}
