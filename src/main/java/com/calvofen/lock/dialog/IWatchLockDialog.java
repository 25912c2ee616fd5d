/*
 * Extends the base lock dialog with a second "sure" button. bindClick keeps the base close-button
 * wiring and also finds the view from getSureViewId in the same layout. It routes that view's
 * clicks through handleSureClick to onSureClick. onSureClick posts 0 to the fragment bus API's
 * watchAdSureClick stream and does not dismiss the dialog.
 */
package com.calvofen.lock.dialog;

import android.content.Context;
import android.view.View;

import com.calvofen.lock.common.ILockBusApi;
import com.fennebex.paint.color.by.number.ui.view.EventBus2;
import kotlin.jvm.internal.Intrinsics;

public abstract class IWatchLockDialog extends ILockDialog {
    public IWatchLockDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Static bridge from the sure view's click listener to the overridable onSureClick.
     */
    public static final void handleSureClick(IWatchLockDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNull(it);
        dialog.onSureClick(it);
    }

    public abstract int getSureViewId();

    /**
     * Calls super first so the close view is bound before the sure view; a missing sure view is
     * skipped silently.
     */
    @Override
    public void bindClick(View view) {
        super.bindClick(view);
        if (view != null) {
            View sureView = view.findViewById(this.getSureViewId());
            if (sureView != null) {
                sureView.setOnClickListener(clicked -> handleSureClick(this, clicked));
            }
        }

    }

    /**
     * After release the fragment is null, so the non-null check throws and the catch drops the
     * post.
     */
    public void onSureClick(View sureView) {
        Intrinsics.checkNotNullParameter(sureView, "sureView");

        try {
            EventBus2 eventBus = EventBus2.INSTANCE;
            LockDialogFragment lockFragment = this.getFragment();
            Intrinsics.checkNotNull(lockFragment);
            Class<ILockBusApi> apiClass = lockFragment.getBusApiClass();
            Intrinsics.checkNotNull(apiClass);
            eventBus.getApi(apiClass).watchAdSureClick().postValue(0);
        } catch (Throwable e) {
            // dropped
        }

    }
}
