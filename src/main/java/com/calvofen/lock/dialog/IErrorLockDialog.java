/*
 * An ILockDialog whose view given by getViewId acts as a retry button: a click posts 0 to tryAgain
 * on the fragment's bus api class, then calls onRetried.
 */
package com.calvofen.lock.dialog;

import android.content.Context;
import android.view.View;

import com.calvofen.lock.common.ILockBusApi;
import com.fennebex.paint.color.by.number.ui.view.EventBus2;
import kotlin.jvm.internal.Intrinsics;

public abstract class IErrorLockDialog extends ILockDialog {

    public abstract int getViewId();

    public IErrorLockDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }

    /**
     * Fails before posting if the dialog has no fragment or the fragment has no bus api class.
     */
    public static final void handleTryAgainClick(IErrorLockDialog dialog, View v) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        LockDialogFragment fragment = dialog.getFragment();
        Intrinsics.checkNotNull(fragment);
        Class<ILockBusApi> busApiClass = fragment.getBusApiClass();
        Intrinsics.checkNotNull(busApiClass);
        EventBus2.INSTANCE.getApi(busApiClass).tryAgain().postValue(0);
        dialog.onRetried();
    }

    /**
     * Empty by default; it runs after the retry has been posted.
     */
    public void onRetried() {
    }

    @Override
    public void bindClick(View v) {
        super.bindClick(v);
        if (v != null) {
            // A missing view, or any error while finding or wiring it, leaves the dialog bound
            // without a retry listener.
            try {
                View findViewById = v.findViewById(getViewId());
                if (findViewById != null) {
                    findViewById.setOnClickListener(view -> handleTryAgainClick(this, view));
                }
            } catch (Throwable th) {
                // dropped
            }
        }
    }
}
