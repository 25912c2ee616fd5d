/*
 * Drives a reward-ad unlock flow. It keeps one preloaded reward ad, shows lock dialogs (watch,
 * loading, error, result) picked from the lock configuration, and presents the ad on the top
 * activity. Callers start a flow through showWatchAd, which stores the listener that later hears
 * whether the ad was watched to the end. User actions inside the dialogs arrive as events on bus
 * LiveData streams found by the configured bus key, and five observers registered in the
 * constructor react to them. The fields rewardAd, watchListener, dialogFragment, rewardEarned and
 * watchingAd are shared state that these observers and the ad load and show callbacks read and
 * reset.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.BusLiveData;

import com.calvofen.lock.common.ILockBusApi;
import com.calvofen.lock.common.LockData;
import com.calvofen.lock.common.LockPre;
import com.calvofen.lock.common.OnAdRewardWatchListener;
import com.calvofen.lock.dialog.IErrorLockDialog;
import com.calvofen.lock.dialog.ILoadingLockDialog;
import com.calvofen.lock.dialog.ILockDialog;
import com.calvofen.lock.dialog.IResultLockDialog;
import com.calvofen.lock.dialog.IWatchLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RewardLockController<T, K extends LockData<T>> implements LockController<T, K> {

    public final Context context;
    public final String lockKey;
    public final LockManager<T, K> lockManager;
    /**
     * Dialog currently tracked as shown. showLockDialog replaces it, and the load callbacks check
     * its lock dialog type to decide what the user is waiting for.
     */
    public LockDialogFragment dialogFragment;
    /**
     * Ad from the last load request. It is null until the load callback delivers one, and it is
     * cleared again on load failure or after the ad closes, which lets requestRewardAd load a
     * fresh one.
     */
    public RewardAd rewardAd;
    /**
     * Set by onRewarded during playback, then read and reset in onAdClosed, so a reward counts
     * only if it arrives before the close callback.
     */
    public boolean rewardEarned;
    /**
     * Listener for the unlock attempt in progress. Null means no attempt, which makes the load
     * callbacks skip dialog changes and makes lock-item requests answer null.
     */
    public OnAdRewardWatchListener<T> watchListener;
    /**
     * True while the result dialog is up after a rewarded view. It keeps the listener and holds
     * back the next ad load until the dialog-close event clears it.
     */
    public boolean watchingAd;

    public RewardLockController(Context context, String key, LockManager<T, K> lockManager) {
        this.context = context;
        this.lockKey = key;
        this.lockManager = lockManager;
        // Preloading here means an ad may already be loaded by the time the user taps watch.
        this.requestRewardAd();
        EventBus2 eventBus = EventBus2.INSTANCE;
        // Each bus stream is registered with observeForever, so the observers fire without a
        // lifecycle owner and regardless of activity state.
        BusLiveData data = ((ILockBusApi) eventBus.getApi(lockManager.getLockConfigure().getBusKey())).watchAdSureClick();
        final class WatchAdSureObserver extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                invoke(((Number) obj).intValue());
                return Unit.INSTANCE;
            }

            /**
             * The int payload is ignored. With no ad object, it reports loadShow, shows the
             * loading dialog and starts a load. With an ad still loading, it shows only the
             * loading dialog and relies on onAdLoaded to present the ad once it sees that dialog.
             * With a loaded ad, it presents the ad at once, and does nothing if the top activity
             * is not a FragmentActivity.
             */
            public final void invoke(int i) {
                if (RewardLockController.this.rewardAd == null) {
                    OnAdRewardWatchListener listener = RewardLockController.this.watchListener;
                    if (listener != null) {
                        listener.loadShow();
                    }
                    showLockDialog(ILoadingLockDialog.class, null);
                    RewardLockController.this.requestRewardAd();
                } else {
                    RewardAd ad = RewardLockController.this.rewardAd;
                    Intrinsics.checkNotNull(ad);
                    if (!ad.isLoaded()) {
                        OnAdRewardWatchListener listener2 = RewardLockController.this.watchListener;
                        if (listener2 != null) {
                            listener2.loadShow();
                        }
                        showLockDialog(ILoadingLockDialog.class, null);
                    } else {
                        Activity topActivity = lockManager.getTopActivity();
                        if (topActivity instanceof FragmentActivity) {
                            presentRewardAd((FragmentActivity) topActivity);
                        }
                    }
                }
            }

            WatchAdSureObserver() {
                super(1);
            }
        }

        WatchAdSureObserver watchAdSureObserver = new WatchAdSureObserver();
        data.observeForever(new FunctionObserver(watchAdSureObserver));
        BusLiveData data1 = ((ILockBusApi) eventBus.getApi(lockManager.getLockConfigure().getBusKey())).dialogCloseClick();
        final class DialogCloseObserver extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                invoke(((Number) obj).intValue());
                return Unit.INSTANCE;
            }

            /**
             * Closing a dialog ends the attempt. The listener hears onAdNotFinishWatched and is
             * dropped, watchingAd is cleared, and the fragment reference is forgotten without a
             * second dismiss. The next ad is then preloaded, which does nothing if an ad object is
             * still held.
             */
            public final void invoke(int i) {
                OnAdRewardWatchListener listener = RewardLockController.this.watchListener;
                if (listener != null) {
                    listener.onAdNotFinishWatched();
                }
                RewardLockController.this.watchListener = null;
                RewardLockController.this.setWatchingAd(false);
                RewardLockController.this.dialogFragment = null;
                RewardLockController.this.requestRewardAd();
            }

            DialogCloseObserver() {
                super(1);
            }
        }

        DialogCloseObserver dialogCloseObserver = new DialogCloseObserver();
        data1.observeForever(new FunctionObserver(dialogCloseObserver));
        BusLiveData data2 = ((ILockBusApi) eventBus.getApi(lockManager.getLockConfigure().getBusKey())).timeOut();
        final class TimeOutObserver extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                invoke(((Number) obj).intValue());
                return Unit.INSTANCE;
            }

            /**
             * A timeout reported by a dialog replaces that dialog with the error dialog.
             */
            public final void invoke(int i) {
                showLockDialog(IErrorLockDialog.class, null);
            }

            TimeOutObserver() {
                super(1);
            }
        }

        TimeOutObserver timeOutObserver = new TimeOutObserver();
        data2.observeForever(new FunctionObserver(timeOutObserver));
        BusLiveData data3 = ((ILockBusApi) eventBus.getApi(lockManager.getLockConfigure().getBusKey())).tryAgain();
        final class TryAgainObserver extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                invoke(((Number) obj).intValue());
                return Unit.INSTANCE;
            }

            /**
             * Makes the same decision as the watch-confirm observer, except that it reports no
             * loadShow. A held ad that is not yet loaded still reaches requestRewardAd, which
             * returns early because an ad object exists.
             */
            public final void invoke(int i) {
                if (RewardLockController.this.rewardAd != null) {
                    RewardAd ad = RewardLockController.this.rewardAd;
                    Intrinsics.checkNotNull(ad);
                    if (ad.isLoaded()) {
                        Activity topActivity = lockManager.getTopActivity();
                        if (topActivity instanceof FragmentActivity) {
                            presentRewardAd((FragmentActivity) topActivity);
                            return;
                        }
                        return;
                    }
                }
                showLockDialog(ILoadingLockDialog.class, null);
                RewardLockController.this.requestRewardAd();
            }

            TryAgainObserver() {
                super(1);
            }
        }

        TryAgainObserver tryAgainObserver = new TryAgainObserver();
        data3.observeForever(new FunctionObserver(tryAgainObserver));
        BusLiveData data4 = ((ILockBusApi) eventBus.getApi(lockManager.getLockConfigure().getBusKey())).requestLockItem();
        final class LockItemRequestObserver extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                invoke(((Number) obj).intValue());
                return Unit.INSTANCE;
            }

            /**
             * Answers a dialog's lock-item query by posting the current listener's item onto the
             * response stream, or null when no attempt is in progress; postValue delivers it later
             * on the main thread.
             */
            public final void invoke(int i) {
                BusLiveData<Object> data = ((ILockBusApi) EventBus2.INSTANCE.getApi(lockManager.getLockConfigure().getBusKey())).responseLockItem();
                OnAdRewardWatchListener listener = RewardLockController.this.watchListener;
                Object obj = null;
                if (listener != null) {
                    obj = listener.getLockItem();
                }
                data.postValue(obj);
            }

            LockItemRequestObserver() {
                super(1);
            }
        }

        LockItemRequestObserver lockItemRequestObserver = new LockItemRequestObserver();
        data4.observeForever(new FunctionObserver(lockItemRequestObserver));
    }

    @Override
    public synchronized void showWatchAd(OnAdRewardWatchListener<T> callback) {
        // The new callback replaces any earlier listener, so an unfinished earlier attempt stops
        // receiving results.
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.watchListener = callback;
        if (callback != null) {
            callback.watchShow();
        }
        this.startWatchAd();
    }

    /**
     * Always clears the reference, even when no fragment was shown; dismissAllowingStateLoss lets
     * the dismissal go through after the activity has saved its state.
     */
    public final void dismissDialog() {
        LockDialogFragment fragment = this.dialogFragment;
        if (fragment != null) {
            fragment.setUnlocked(true);
            fragment.dismissAllowingStateLoss();
        }
        this.dialogFragment = null;
    }

    public final boolean isWatchingAd() {
        return this.watchingAd;
    }

    public final void startWatchAd() {
        // Example: with the always-shown flag off, the first call ever records the click and shows
        // the watch dialog. A later call with a loaded ad presents it at once, and with no ad or
        // an unloaded one it shows the loading dialog and requests a load.
        if (this.lockManager.getLockConfigure().isWatchDialogAlwaysShown()) {
            showLockDialog(IWatchLockDialog.class, null);
        } else {
            LockPre.Companion companion = LockPre.Companion;
            // The watch dialog is shown once before the first ad is played directly.
            if (!companion.getInstance().hasClickedWatchAd()) {
                companion.getInstance().setHasClickWatchAd();
                showLockDialog(IWatchLockDialog.class, null);
            } else {
                RewardAd ad = this.rewardAd;
                if (ad != null) {
                    Intrinsics.checkNotNull(ad);
                    if (ad.isLoaded()) {
                        Activity topActivity = this.lockManager.getTopActivity();
                        // A loaded ad is presented only on a FragmentActivity; otherwise the call
                        // returns without showing any dialog.
                        if (topActivity instanceof FragmentActivity) {
                            presentRewardAd((FragmentActivity) topActivity);
                            return;
                        }
                        return;
                    }
                }
                showLockDialog(ILoadingLockDialog.class, null);
                requestRewardAd();
            }
        }
    }

    /**
     * Synchronized and guarded by the null check, so no load is issued while an ad object is held.
     * The ad is stored when onAdReceived delivers it, and other paths check isLoaded before
     * showing it.
     */
    public final synchronized void requestRewardAd() {
        if (this.rewardAd != null) {
            return;
        }
        AdManager.Companion.getInstance().loadRewardAd(this.context, this.lockKey, new LoadCallback() {
            @Override
            public void onAdReceived(RewardAd rewardAd) {
                RewardLockController.this.rewardAd = rewardAd;
            }

            @Override
            public void onAdLoadFailed() {
                RewardLockController.this.rewardAd = null;
                if (RewardLockController.this.watchListener == null) {
                    return;
                }
                LockDialogFragment fragment = RewardLockController.this.dialogFragment;
                if ((Object) (fragment != null ? fragment.getLockDialog() : null) instanceof IWatchLockDialog) {
                    return;
                }
                showLockDialog(IErrorLockDialog.class, null);
            }

            @Override
            public void onAdLoaded() {
                // A finished load presents the ad only when an attempt is in progress and the
                // loading dialog is showing, meaning the user is waiting; otherwise the ad stays
                // held for the next tap.
                if (RewardLockController.this.watchListener == null) {
                    return;
                }
                LockDialogFragment fragment = RewardLockController.this.dialogFragment;
                if ((Object) (fragment != null ? fragment.getLockDialog() : null) instanceof ILoadingLockDialog) {
                    Activity topActivity = lockManager.getTopActivity();
                    if (topActivity instanceof FragmentActivity) {
                        presentRewardAd((FragmentActivity) topActivity);
                    }
                }
            }
        });
    }

    public final void setWatchingAd(boolean watchingAd) {
        this.watchingAd = watchingAd;
    }

    public final void showLockDialog(Class<? extends ILockDialog> dialogClass, FragmentActivity activity) {
        // Dismissing first keeps a single tracked dialog. If no concrete class is found, the old
        // dialog is still gone and nothing new appears.
        this.dismissDialog();
        LockConfigure<T> lockConfigure = this.lockManager.getLockConfigure();
        // Errors inside this block are caught below and dropped, so a failed show leaves no dialog
        // and gives the caller no signal.
        try {
            // Maps the requested dialog interface to its concrete class from the lock
            // configuration; an unrecognised interface or an unset class leaves lockClass null.
            Class lockClass = null;
            if (Intrinsics.areEqual(dialogClass, IErrorLockDialog.class)) {
                lockClass = lockConfigure.getErrorDialogClass();
            } else if (Intrinsics.areEqual(dialogClass, ILoadingLockDialog.class)) {
                lockClass = lockConfigure.getLoadingDialogClass();
            } else if (Intrinsics.areEqual(dialogClass, IWatchLockDialog.class)) {
                lockClass = lockConfigure.getWatchDialogClass();
            } else if (Intrinsics.areEqual(dialogClass, IResultLockDialog.class)) {
                lockClass = lockConfigure.getResultDialogClass();
            }
            // With no activity given, the dialog goes onto the top activity, and it is skipped if
            // that is not a FragmentActivity. Both branches use the tag lockFunctionFragment.
            if (activity == null && lockClass != null) {
                Activity topActivity = this.lockManager.getTopActivity();
                if (topActivity instanceof FragmentActivity) {
                    this.dialogFragment = LockDialogFragment.Companion.newInstance(lockClass, lockConfigure.getBusKey());
                    LockDialogFragment dialogFragment = this.dialogFragment;
                    if (dialogFragment != null) {
                        dialogFragment.show(((FragmentActivity) topActivity).getSupportFragmentManager(), "lockFunctionFragment");
                    }
                }
            } else if (lockClass != null) {
                this.dialogFragment = LockDialogFragment.Companion.newInstance(lockClass, lockConfigure.getBusKey());
                LockDialogFragment dialogFragment2 = this.dialogFragment;
                if (dialogFragment2 != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                    dialogFragment2.show(supportFragmentManager, "lockFunctionFragment");
                }
            }
        } catch (Throwable th) {
            // dropped
        }
    }

    /**
     * Removes any lock dialog first, then shows the ad only if one is held and loaded; otherwise
     * the call ends with neither a dialog nor an ad on screen.
     */
    public final void presentRewardAd(FragmentActivity activity) {
        this.dismissDialog();
        RewardAd ad = this.rewardAd;
        if (ad != null && ad.isLoaded()) {
            ad.show(activity, this.lockKey, new LoadCallback() {

                @Override
                public void onAdClosed() {
                    // Clearing the ad lets requestRewardAd load a fresh one, because this class
                    // does not show the same ad object twice.
                    RewardLockController.this.rewardAd = null;
                    OnAdRewardWatchListener listener = RewardLockController.this.watchListener;
                    if (listener != null) {
                        RewardLockController lockController = RewardLockController.this;
                        FragmentActivity fragmentActivity = activity;
                        // Example: onRewarded fired, so rewardEarned is true. The listener hears
                        // onAdFinishWatched, and with a result dialog configured, that dialog
                        // opens on the same activity and watchingAd becomes true. The block below
                        // then keeps the listener and skips the reload until the dialog-close
                        // observer runs. Without a reward, the listener hears
                        // onAdNotFinishWatched.
                        if (lockController.rewardEarned) {
                            listener.onAdFinishWatched();
                            if (lockController.lockManager.getLockConfigure().getResultDialogClass() != null) {
                                lockController.showLockDialog(IResultLockDialog.class, fragmentActivity);
                                RewardLockController.this.setWatchingAd(true);
                            }
                        } else {
                            listener.onAdNotFinishWatched();
                        }
                    }
                    // Reset here so a reward from this ad cannot carry over to the next one.
                    RewardLockController.this.rewardEarned = false;
                    if (!RewardLockController.this.isWatchingAd()) {
                        RewardLockController.this.watchListener = null;
                        RewardLockController.this.requestRewardAd();
                    }
                }

                @Override
                public void onAdOpened() {
                    RegionDetector.Companion companion = RegionDetector.Companion;
                    Context appContext = LifecycleApplication.getAppContext();
                    Intrinsics.checkNotNullExpressionValue(appContext, "getContext(...)");
                    // The open event is only forwarded for the RU region.
                    if (Intrinsics.areEqual("RU", companion.getInstance(appContext).getCountryCode()) && RewardLockController.this.watchListener != null) {
                        OnAdRewardWatchListener listener = RewardLockController.this.watchListener;
                        Intrinsics.checkNotNull(listener);
                        listener.onAdOpen();
                    }
                }

                @Override
                public void onRewarded() {
                    // Only records the reward; the listener is told in onAdClosed.
                    RewardLockController.this.rewardEarned = true;
                }
            });
        }
    }
}
