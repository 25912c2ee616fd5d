/*
 * Keeps a per-unit ad cache and a per-source table of delayed load tasks, and leaves the fetch
 * itself, the attempt limit and the controller to subclasses. scheduleLoad posts a task through
 * TaskScheduler2 that calls fetchAd once the context is still alive, the network is up, and no ad
 * is showing while the app is in the background. Until then the task reposts itself with an
 * exponential delay. Cache access locks on adCache itself, while scheduleLoad and cancelLoad lock
 * on the manager instance, so the two tables use different monitors.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

/**
 * 所有广告的基类
 */
public abstract class BaseAdManager2<Ad, Req extends AdRequestSource, Cb extends AdCallback<Ad>, Ctl extends AdConfig> {
    public final String tag = getClass().getSimpleName();
    public final Object lock = new Object();
    // 按广告单元缓存的广告。
    public final ArrayMap<AdUnit, Ad> adCache = new ArrayMap<>();

    // 按来源键记录的待执行加载任务。
    public final HashMap<Object, Runnable> pendingLoads = new HashMap<>();
    public final HashMap<AdUnit, Boolean> loadingFlags = new HashMap<>();

    /**
     * 根据广告单元返回缓存广告。
     */
    @Nullable
    public Ad getAd(AdUnit adUnit) {
        // Locks the map itself, as putAd and removeAd do, because ArrayMap is not thread-safe;
        // returns null when nothing is cached for the unit.
        synchronized (adCache) {
            // 缓存中可能不存在。
            return adCache.get(adUnit);
        }
    }
    /**
     * 返回此广告请求的随机唯一id。
     */
    public String newRequestId() {
        // A fresh random UUID per call, with every occurrence of the decoded text removed from its
        // string form.
        final String requestId = UUID.randomUUID().toString().replace(
                StringSuffixer.decode(new byte[]{}, new byte[]{}), "");
        return requestId;
    }
    /**
     * Called by the scheduled task with the application context, after the request has been marked
     * not completed.
     */
    public abstract void fetchAd(Context context, Req req, @Nullable Cb callback);
    public abstract int getMaxAttempts();
    public abstract Ctl createController();
    /**
     * This and the other lifecycle hooks only log and report; trackEvent quietly ignores a null
     * context or unit or an empty id.
     */
    public void startLoad(Context context, AdUnit adUnit, String requestId) {
        LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
        trackEvent(context, adUnit, requestId, StringSuffixer.decode(new byte[]{}, new byte[]{}));
    }
    /**
     * 上报广告事件。
     */
    public final void trackEvent(Context context, AdUnit adUnit, String requestId, String eventName) {
        // 如果任何一个参数为null，则不应该发送此事件。
        if (context == null || adUnit == null || TextUtils.isEmpty(requestId) || TextUtils.isEmpty(adUnit.getUnitId())) {
            // TextUtils.isEmpty treats null and zero length alike, so a missing request id or unit
            // id also stops here.
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // Holds three entries (request id, unit id and event name), and the map is sent as its
        // toString text rather than as separate parameters.
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put(StringSuffixer.decode(new byte[]{}, new byte[]{}), requestId);
        eventData.put(StringSuffixer.decode(new byte[]{}, new byte[]{}), adUnit.getUnitId());
        eventData.put(StringSuffixer.decode(new byte[]{}, new byte[]{}), eventName);
        AnalyticsLogger.logEvent(context, StringSuffixer.decode(new byte[]{}, new byte[]{}), eventData.toString());
    }
    /**
     * 安排执行一个稍后进行的加载任务。
     */
    public synchronized void scheduleLoad(Context context, Req request, Object source, AdErrorInfo error, Cb callback) {
        // 取消该来源已挂起的加载。
        cancelLoad(source);

        final AdManager2 adManager2 = AdManager2.getInstance();

        // The cancel above runs first, so even with ads disabled any earlier task for this source
        // is dropped and nothing new is queued.
        if (!adManager2.isEnabled()) {
            return;
        }
        LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
        // The context is held weakly so the delayed task does not keep it reachable; once it is
        // collected, the task ends with onLoaded(null).
        final WeakReference<Context> ref = new WeakReference<>(context);
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (ref.get() == null) {
                    if (callback != null) {
                        callback.onLoaded(null);
                    }
                    return;
                }
                // 条件不满足时按重试延迟再次排队
                if ((AdManager2.getInstance().getShowingAd() != null && !LifecycleApplication.isForeground()) || !NetworkUtils.isNetworkAvailable(ref.get())) {
                    LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
                    // The same Runnable is reposted, so the entry in pendingLoads still refers to
                    // it across retries; each delay is recomputed from the unit's current retry
                    // count.
                    TaskScheduler2.getInstance().postDelayed(this, getRetryDelay(request.getAdUnit()));
                } else {
                    LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
                    request.setCompleted(false);
                    fetchAd(ref.get().getApplicationContext(), request, callback);
                }
            }
        };

        // 移除该来源的旧条目
        pendingLoads.remove(source);

        // 来源为空或为空字符串时不安排任务。
        if (source == null || (source instanceof String && TextUtils.isEmpty(source.toString()))) {
            // A null or empty-string source gets no entry and no posted task, though any earlier
            // task for it was already cancelled.
            return;
        }

        // Stored before posting so cancelLoad can find it by source; even the first run waits
        // getRetryDelay instead of starting at once.
        pendingLoads.put(source, task);
        TaskScheduler2.getInstance().postDelayed(task, getRetryDelay(request.getAdUnit()));
    }
    public void putAd(AdUnit adUnit, Ad ad) {
        synchronized (adCache) {
            adCache.put(adUnit, ad);
        }
    }
    /**
     * Shares the instance monitor with scheduleLoad and does nothing when no task is stored for
     * the source.
     */
    public synchronized void cancelLoad(Object source) {
        if (pendingLoads.get(source) != null) {
            LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
            TaskScheduler2.getInstance().cancel(pendingLoads.get(source));
            pendingLoads.remove(source);
        }
    }
    /**
     * 返回此广告单元重试的下一个延迟。
     * 下一个延迟随着尝试次数的增加而指数增长
     */
    public long getRetryDelay(AdUnit adUnit) {
        // Base delay times the backoff base raised to the unit's retry count, with the power
        // truncated to long; for base 1000 and backoff 2 at retry count 3 that gives 1000 × 8 =
        // 8000. The count is only read here.
        return getConfig().getBaseRetryDelay() * (long) Math.pow(getConfig().getRetryBackoffBase(), adUnit.getRetryCount());
    }

    public void startShow(Context context, AdUnit adUnit, String requestId) {
        LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
        trackEvent(context, adUnit, requestId, StringSuffixer.decode(new byte[]{}, new byte[]{}));
    }
    public Ad removeAd(AdUnit adUnit) {
        synchronized (adCache) {
            return adCache.remove(adUnit);
        }
    }
    public void onImpression(Context context, AdUnit adUnit, String requestId) {
        LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
        trackEvent(context, adUnit, requestId, StringSuffixer.decode(new byte[]{}, new byte[]{}));
    }
    public void onClick(Context context, AdUnit adUnit, String requestId) {
        LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
        trackEvent(context, adUnit, requestId, StringSuffixer.decode(new byte[]{}, new byte[]{}));
    }
    public void onClose(Context context, AdUnit adUnit, String requestId) {
        LogHelper.debug(tag, StringSuffixer.decode(new byte[]{}, new byte[]{}));
        trackEvent(context, adUnit, requestId, StringSuffixer.decode(new byte[]{}, new byte[]{}));
    }
    /**
     * Reads the shared config from AdManager2, not from createController.
     */
    public AdConfig getConfig() {
        return AdManager2.getInstance().getConfig();
    }
}
