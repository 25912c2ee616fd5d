/*
 * Coordinates loading one ad at a time, while subclasses do the actual loading in performLoad and
 * the showing in onAdLoaded2. loadAd wraps the unit, placement and flag in a ShowRequest and hands
 * it to performLoad. startLoad marks a task as currentLoad and returns a callback that acts only
 * while that task is still current and valid, so a newer startLoad overrides an older one.
 * Per-unit listeners live in an ArrayMap that is locked on the map itself.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseAdManager<A, LCB extends BaseResultCallback<A>, SCB extends RewardAdCallback<A>> extends BaseAdManager3<A, AdLoadRequest, LCB, SCB, ShowRequest, AdConfig> {
    public ShowRequest currentLoad = null;
    public ArrayMap<AdUnit, RewardAdCallback<A>> listeners = new ArrayMap<>();

    public abstract void performLoad(Activity activity, ShowRequest task, SCB callback);
    public abstract void onAdLoaded2(Activity activity, A ad, @NonNull ShowRequest task, @Nullable SCB callback);

    // Shows the task's dialog while loading and returns a callback that reports the outcome
    public BaseResultCallback<A> startLoad(final Activity activity, @NonNull final ShowRequest task, @Nullable final SCB callback) {
        // Replacing currentLoad here is what makes callbacks from any earlier startLoad ignore
        // their results.
        this.currentLoad = task;
        if (task.getDialog() != null) {
            task.getDialog().show();
        }

        return new BaseResultCallback<A>() {
            @Override
            public void onLoaded(AdLoadResult<A> result) {
                // A result for a task that is no longer current or valid is dropped, without
                // dismissing its dialog or notifying the callback.
                if (BaseAdManager.this.currentLoad == task && isCurrentLoadValid()) {
                    // currentLoad is cleared first, so a second onLoaded or onFailure for the same
                    // task fails the identity check and is ignored.
                    BaseAdManager.this.currentLoad = null;
                    if (task.getDialog() != null) {
                        task.getDialog().dismiss();
                    }

                    // A null result, or a result without an ad, is reported like a failure.
                    if (result != null && result.getAd() != null) {
                        onAdLoaded2(activity, result.getAd(), task, callback);
                        return;
                    }

                    AdEventListener3 listener = callback;
                    if (listener != null) {
                        // The failure is passed on with null error info and followed by
                        // onComplete(false). Nothing is reported when callback is null.
                        listener.onFailure(null);
                        callback.onComplete(false);
                    }

                }
            }

            @Override
            public void onFailure(AdErrorInfo error) {
                if (BaseAdManager.this.currentLoad == task && isCurrentLoadValid()) {
                    BaseAdManager.this.currentLoad = null;
                    if (task.getDialog() != null) {
                        task.getDialog().dismiss();
                    }

                    AdEventListener3 listener = callback;
                    if (listener != null) {
                        // The incoming AdErrorInfo is not forwarded: listeners receive null, as in
                        // the empty-result path of onLoaded.
                        listener.onFailure(null);
                        callback.onComplete(false);
                    }

                }
            }
        };
    }

    public boolean isCurrentLoadValid() {
        ShowRequest load = this.currentLoad;
        return load != null && load.isValid();
    }

    public final void loadAd(Activity activity, AdUnit unit, String placement, boolean flag, SCB callback) {
        this.performLoad(activity, new ShowRequest(unit, placement, false, flag), callback);
    }

    public void registerListener(AdUnit unit, RewardAdCallback<A> listener) {
        // ArrayMap is not thread-safe, so register, get and remove all lock on the map.
        synchronized(this.listeners) {
            this.listeners.put(unit, listener);
        }
    }

    public void loadAdForPlacement(Activity activity, String placement, SCB callback) {
        // Uses the settings' default ad unit, with the flag set to false.
        this.loadAd(activity, this.getSettings().getAdUnit(), placement, false, callback);
    }

    @Override
    public AdLoadRequest createParams(AdUnit unit, boolean flag) {
        return new AdLoadRequest(unit, flag);
    }

    @Nullable
    public RewardAdCallback<A> getListener(AdUnit unit) {
        synchronized(this.listeners) {
            return this.listeners.get(unit);
        }
    }

    public RewardAdCallback<A> removeListener(AdUnit unit) {
        synchronized(this.listeners) {
            return this.listeners.remove(unit);
        }
    }
}
