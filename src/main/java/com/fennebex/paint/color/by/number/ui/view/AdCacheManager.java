package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Book-keeping of an ad manager that fills containers (BannerAdManager, NativeAdLoader): per
 * container id (the container view's tag) its request, callback and lifecycle state; per ad unit
 * and id the ad and its load state (-1 none, 0 loading, 1 loaded, 2 failed).
 */
public abstract class AdCacheManager<A, S, R extends BannerRequest, C extends AdCallback<A>, G extends AdConfig> {
    public final String tag = getClass().getSimpleName();
    public final Object lock = new Object();
    public final Map<AdUnit, Boolean> loadingFlags = new HashMap<>();
    private final Map<String, R> containers = new HashMap<>();
    private final Map<String, C> callbacks = new HashMap<>();
    private final Map<String, Integer> containerStates = new HashMap<>();
    private final Map<String, A> ads = new HashMap<>();
    private final Map<String, Integer> states = new HashMap<>();
    private final Map<AdUnit, String> adIds = new HashMap<>();
    private final Map<AdUnit, AdListener> adListeners = new HashMap<>();
    private final Set<AdUnit> delivered = new HashSet<>();
    private final Map<String, Integer> attempts = new HashMap<>();
    private C callback;

    public abstract int getMaxAttempts();

    public abstract G createController();

    public abstract void requestAd(Context context, R request, C callback);

    public abstract void fetchAd(S request, AdCallback<A> listener);

    private static String key(AdUnit unit, String id) {
        return System.identityHashCode(unit) + "|" + id;
    }

    /** The container's id: its view tag, set to the request's placement tag when it has none. */
    public String getTag(R request) {
        View container = request.getContainer();
        if (container == null) return request.getTag();
        if (container.getTag() == null) container.setTag(request.getTag());
        return container.getTag().toString();
    }

    /** True while the container with this id is paused (2) or being destroyed (3): nothing is loaded or attached then. */
    public boolean isReady(String id) {
        Integer state = containerStates.get(id);
        return state != null && state >= 2;
    }

    public void setStateById(String id, int state) {
        containerStates.put(id, state);
    }

    /** Forgets a destroyed container: its state and its retries. */
    public void removeState(String id) {
        containerStates.remove(id);
        attempts.remove(id);
    }

    public C getCallbackById(String id) {
        return callbacks.get(id);
    }

    public void putCallback(String id, C c) {
        callbacks.put(id, c);
    }

    public void removeCallback(String id) {
        callbacks.remove(id);
    }

    public C getCallback() {
        return callback;
    }

    public void setCallbackRef(C c) {
        callback = c;
    }

    public void putContainer(String id, R request) {
        containers.put(id, request);
    }

    public R getContainer(String id) {
        return containers.get(id);
    }

    public R findRequest(String id) {
        return containers.get(id);
    }

    /**
     * Called before each load of this container: no retry waits here to be cancelled (a retry
     * loads at once), and its count stays, so that failing retries stop after getMaxAttempts().
     */
    public void clearRequest(String id) {
    }

    public void setAdId(AdUnit unit, String id) {
        adIds.put(unit, id);
    }

    public String getAdId(AdUnit unit) {
        return adIds.get(unit);
    }

    public void removeAdId(AdUnit unit) {
        adIds.remove(unit);
    }

    public void setState(AdUnit unit, String id, int state) {
        states.put(key(unit, id), state);
    }

    public int getState(AdUnit unit, String id) {
        Integer state = states.get(key(unit, id));
        return state == null ? -1 : state;
    }

    public void clearState(AdUnit unit, String id) {
        states.remove(key(unit, id));
    }

    public boolean isUnavailable(AdUnit unit, String id) {
        return getState(unit, id) == 2;
    }

    public A getAd(AdUnit unit, String id) {
        return ads.get(key(unit, id));
    }

    public void putAd(AdUnit unit, String id, A ad) {
        ads.put(key(unit, id), ad);
    }

    public void removeAd(AdUnit unit, String id) {
        ads.remove(key(unit, id));
    }

    /** Whether a loaded ad of this unit was handed to a container's callback. */
    public boolean containsAd(AdUnit unit) {
        return delivered.contains(unit);
    }

    public void handleLoaded(Context context, R request, C c) {
        delivered.add(request.getAdUnit());
        attempts.remove(getTag(request));
    }

    /** Loads again after a failure, up to getMaxAttempts() times per container. */
    public void requestFailure(Context context, R request, String id, AdErrorInfo error, C c) {
        int n = attempts.containsKey(id) ? attempts.get(id) : 0;
        if (n < getMaxAttempts()) {
            attempts.put(id, n + 1);
            request.setRefreshing(true);
            requestAd(context, request, c);
        }
    }

    public boolean isStale(R request) {
        return request.getLoadTime() > 0 && System.currentTimeMillis() - request.getLoadTime() > createController().getExpiryMillis();
    }

    public boolean isAdExpired(AdUnit unit) {
        return System.currentTimeMillis() - unit.getLoadedAt() > createController().getExpiryMillis();
    }

    /** The unit is already loading: this listener hears that load's events. */
    public void enqueueLoad(AdUnit unit, AdListener listener) {
        adListeners.put(unit, listener);
    }

    public AdListener getAdListener(AdUnit unit) {
        return adListeners.get(unit);
    }

    public void removeAdListener(AdUnit unit) {
        adListeners.remove(unit);
    }

    /** No load timeout is kept here: the SDK reports a load that fails. */
    public void cancelTimeout(AdUnit unit) {
    }

    public void startShow(Context context, AdUnit unit, String placement) {
        LogHelper.debug(tag, "show " + placement);
    }

    public void scheduleLoad(Context context, AdUnit unit, String placement) {
        LogHelper.debug(tag, "reuse " + placement);
    }

    public void startImpression(Context context, AdUnit unit, String placement) {
        LogHelper.debug(tag, "impression " + placement);
    }

    public void trackClick(Context context, AdUnit unit, String placement) {
        LogHelper.debug(tag, "click " + placement);
    }
}
