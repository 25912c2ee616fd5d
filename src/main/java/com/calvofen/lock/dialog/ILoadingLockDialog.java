/*
 * An ILockDialog that disables the view found by getViewId and starts a per-second countdown on
 * binding. Each tick reaches onTick on the main thread. When the countdown ends, 0 is posted to
 * timeOut on the fragment's bus api. release disposes the countdown, so a dialog released before
 * the end posts no timeout.
 */
package com.calvofen.lock.dialog;

import android.content.Context;
import android.view.View;

import com.calvofen.lock.common.ILockBusApi;
import io.reactivex.disposables.Disposable;
import com.fennebex.paint.color.by.number.ui.view.EventBus2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import kotlin.Unit;

import java.util.concurrent.TimeUnit;

public abstract class ILoadingLockDialog extends ILockDialog {
    /**
     * Set by bindClick and cleared by release; disposing it stops both the ticks and the timeout
     * post.
     */
    public Disposable timerSubscription;

    public abstract int getViewId();

    public ILoadingLockDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }

    /**
     * Number of ticks. The default 10 emits 0 through 9, one second apart, starting at once, and
     * completion follows the tick carrying 9.
     */
    public long getTimeoutSeconds() {
        return 10;
    }

    @Override
    public void release() {
        super.release();
        Disposable disposable = this.timerSubscription;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Nulling the field after disposal makes a repeated release do nothing.
        this.timerSubscription = null;
    }

    @Override
    public void bindClick(View v) {
        super.bindClick(v);
        if (v != null) {
            View clickV = v.findViewById(getViewId());
            if (clickV != null) {
                // The view stays disabled and unclickable; nothing in this class turns it back on.
                clickV.setEnabled(false);
            }
            if (clickV != null) {
                clickV.setClickable(false);
            }
        }
        try {
            // A negative getTimeoutSeconds makes intervalRange throw, and the catch below drops
            // the error, so no timer runs.
            Observable<Long> intervalRange = Observable.intervalRange(0L, getTimeoutSeconds(), 0L, 1L, TimeUnit.SECONDS);
            // Ticks are delivered on the main thread, so onTick and the timeout post run there.
            Observable<Long> observeOn = intervalRange.observeOn(AndroidSchedulers.mainThread());
            // Forwards each timer tick to onTick
            final class TickAction extends Lambda implements Function1 {
                public final void tick(Long current) {
                    Intrinsics.checkNotNull(current);
                    ILoadingLockDialog.this.onTick(current);
                }

                @Override
                public Object invoke(Object o) {
                    tick((Long) o);
                    return Unit.INSTANCE;
                }

                public TickAction() {
                    super(1);
                }
            }
            Function1 tickAction = new TickAction();
            // doOnNext passes each value through forwardTick and TickAction to onTick, and
            // doOnComplete posts the timeout; subscribe starts the timer at once.
            this.timerSubscription = observeOn.doOnNext(tick -> forwardTick(tickAction, tick)).doOnComplete(() -> onCountdownDone(this)).subscribe();
        } catch (Throwable th) {
            // dropped, as the runCatching it stands for did
        }
    }

    public static final void forwardTick(Function1 tickAction, Object tick) {
        Intrinsics.checkNotNullParameter(tickAction, "tickAction");
        tickAction.invoke(tick);
    }

    /**
     * Fails before posting if the dialog has no fragment or the fragment has no bus api class.
     */
    public static final void onCountdownDone(ILoadingLockDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        LockDialogFragment fragment = dialog.getFragment();
        Intrinsics.checkNotNull(fragment);
        Class<ILockBusApi> busApiClass = fragment.getBusApiClass();
        Intrinsics.checkNotNull(busApiClass);
        EventBus2.INSTANCE.getApi(busApiClass).timeOut().postValue(0);
    }

    /**
     * Empty by default; it receives 0 up to one less than getTimeoutSeconds.
     */
    public void onTick(long current) {
    }
}
