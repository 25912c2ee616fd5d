/*
 * Holds the shared flow for lock dialogs: a subclass supplies the layout, the close-view id and
 * the sizes, and createDialog turns them into a sized, centered MaterialDialog. createDialog also
 * wires the close view to onCloseClick and the fragment's dismiss listener to release. Closing
 * dismisses the fragment, and that dismissal then runs release. request posts a lock-item request
 * on the fragment's bus API and keeps a RequestObserver on the response stream until release
 * removes it. release also posts a close event unless the fragment reports it is unlocked, then
 * clears the observer, fragment and context.
 */
package com.calvofen.lock.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.BusLiveData;
import androidx.lifecycle.Observer;

import com.calvofen.lock.common.ILockBusApi;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennebex.paint.color.by.number.ui.view.DrawableIds;
import com.fennebex.paint.color.by.number.ui.view.EventBus2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base for lock dialogs that build a MaterialDialog from a subclass layout and talk to the fragment's
 * bus API. After release, fragment and context are null, so the instance cannot build a dialog or
 * send a request again.
 */
public abstract class ILockDialog {

    /**
     * Set by request and attached with observeForever, so it stays on responseLockItem until
     * release removes it and sets this field to null.
     */
    public RequestObserver requestObserver;
    /**
     * Null until createDialog runs, and getMaterialDialog throws before then.
     */
    public MaterialDialog materialDialog;
    public LockDialogFragment fragment;
    /**
     * Set to null by release, after which createDialog fails its non-null check on this field.
     */
    public Context context;

    public ILockDialog(Context context, LockDialogFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Static bridge used by the dismiss listener set in createDialog, so each fragment dismissal
     * ends in release.
     */
    public static final void handleDismiss(ILockDialog dialog, DialogInterface di) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.release();
    }

    /**
     * Static bridge from the close view's click listener to the overridable onCloseClick.
     */
    public static final void onButtonClick(ILockDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNull(it);
        dialog.onCloseClick(it);
    }

    public final LockDialogFragment getFragment() {
        return fragment;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException when createDialog has not yet stored a
     * dialog, so the trailing return null is never reached.
     */
    public final MaterialDialog getMaterialDialog() {
        MaterialDialog materialDialog = this.materialDialog;
        if (materialDialog != null) {
            return materialDialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mMaterialDialog");
        return null;
    }

    public final void setMaterialDialog(MaterialDialog materialDialog) {
        Intrinsics.checkNotNullParameter(materialDialog, "<set-?>");
        this.materialDialog = materialDialog;
    }

    /**
     * Default window background; subclasses override this to change the drawable set on the dialog
     * window.
     */
    public int getBackgroundResId() {
        return DrawableIds.circle_bg;
    }

    public final MaterialDialog createDialog() {
        Context res = context;
        Intrinsics.checkNotNull(res);
        MaterialDialog dialog = (new MaterialDialog.Builder(res)).customView(getLayoutId(), false).build();
        View view = dialog.getCustomView();
        Intrinsics.checkNotNull(view);
        // The custom view and the window both get the subclass width and height, so the content
        // and its window share one size.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getDialogWidth(context);
        layoutParams.height = getDialogHeight(context);
        View customView = dialog.getCustomView();
        Intrinsics.checkNotNull(customView);
        customView.setLayoutParams(layoutParams);
        bindClick(dialog.getCustomView());
        // One flag drives both back-press cancel and outside-touch cancel; by default both are
        // off.
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(isCancelable());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.getAttributes().width = getDialogWidth(window.getContext());
            window.getAttributes().height = getDialogHeight(window.getContext());
            window.setBackgroundDrawableResource(getBackgroundResId());
        }
        Intrinsics.checkNotNullExpressionValue(dialog, "also(...)");

        // The dialog is stored before the dismiss listener is attached, and it is returned through
        // the getter so the caller gets the same stored instance.
        this.setMaterialDialog(dialog);
        LockDialogFragment lockFragment = this.fragment;
        if (lockFragment != null) {
            lockFragment.setOnDismissListener(di -> handleDismiss(this, di));
        }

        return this.getMaterialDialog();
    }

    /**
     * Dismissing the fragment fires the listener from createDialog, which calls release. After
     * release the fragment is null and a click does nothing.
     */
    public void onCloseClick(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        DialogFragment dialogFragment = this.fragment;
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }

    }

    /**
     * Release is safe to call more than once: after the first call the fragment and observer are
     * null, so both bus blocks are skipped. Any failure while talking to the bus is caught and
     * ignored so the fields are still cleared.
     */
    public void release() {
        LockDialogFragment lockFragment = this.fragment;
        if (lockFragment != null) {
            try {
                // Report the close to the bus unless the fragment says otherwise
                if (!lockFragment.isUnlocked()) {
                    EventBus2 eventBus = EventBus2.INSTANCE;
                    LockDialogFragment currentFragment = this.fragment;
                    Intrinsics.checkNotNull(currentFragment);
                    Class<ILockBusApi> apiClass = currentFragment.getBusApiClass();
                    Intrinsics.checkNotNull(apiClass);
                    // The posted 0 only serves as a signal that the dialog was closed.
                    eventBus.getApi(apiClass).dialogCloseClick().postValue(0);
                }
            } catch (Throwable e) {
                // dropped
            }
        }

        // This block reads this.fragment again, which is still set here because it is only cleared
        // below.
        RequestObserver observer = this.requestObserver;
        if (observer != null) {
            try {
                EventBus2 eventBus = EventBus2.INSTANCE;
                LockDialogFragment currentFragment = this.fragment;
                Intrinsics.checkNotNull(currentFragment);
                Class<ILockBusApi> apiClass = currentFragment.getBusApiClass();
                Intrinsics.checkNotNull(apiClass);
                eventBus.getApi(apiClass).responseLockItem().removeObserver(observer);
            } catch (Throwable e) {
                // dropped
            }
        }

        this.requestObserver = null;
        this.fragment = null;
        this.context = null;
    }

    /**
     * A layout without the close-view id gets no close listener, and no error is raised.
     */
    public void bindClick(View view) {
        if (view != null) {
            View it = view.findViewById(getCloseViewId());
            if (it != null) {
                it.setOnClickListener(clicked -> onButtonClick(this, clicked));
            }
        }

    }

    /**
     * Once release has run, the fragment is null, so the non-null check throws, the catch swallows
     * it, and nothing is posted or observed.
     */
    public void request(ILockDialog.ResultListener requestListener) {
        Intrinsics.checkNotNullParameter(requestListener, "requestListener");

        try {
            EventBus2 eventBus = EventBus2.INSTANCE;
            LockDialogFragment lockFragment = this.fragment;
            Intrinsics.checkNotNull(lockFragment);
            Class<ILockBusApi> apiClass = lockFragment.getBusApiClass();
            Intrinsics.checkNotNull(apiClass);
            // The request is posted before the response observer is attached below.
            eventBus.getApi(apiClass).requestLockItem().postValue(0);
            this.requestObserver = new RequestObserver(requestListener);
            LockDialogFragment currentFragment = this.fragment;
            Intrinsics.checkNotNull(currentFragment);
            Class<ILockBusApi> responseApiClass = currentFragment.getBusApiClass();
            Intrinsics.checkNotNull(responseApiClass);
            BusLiveData<Object> data = eventBus.getApi(responseApiClass).responseLockItem();
            RequestObserver observer = this.requestObserver;
            Intrinsics.checkNotNull(observer);
            // observeForever ties the observer to no lifecycle, so release is the only place that
            // detaches it.
            data.observeForever(observer);
        } catch (Throwable e) {
            // dropped
        }

    }

    public abstract int getCloseViewId();

    public abstract int getLayoutId();

    public abstract int getDialogHeight(Context context);

    public abstract int getDialogWidth(Context context);

    public boolean isCancelable() {
        return false;
    }

    /**
     * Receives each value that reaches responseLockItem while the RequestObserver stays
     * registered.
     */
    public interface ResultListener {
        void onSuccess(Object result);
    }

    /**
     * Forwards every change on the response stream unchanged to the listener it was built with.
     */
    public static final class RequestObserver implements Observer<Object> {
        public ILockDialog.ResultListener listener;

        public RequestObserver(ILockDialog.ResultListener requestListener) {
            Intrinsics.checkNotNullParameter(requestListener, "requestListener");
            this.listener = requestListener;
        }

        @Override
        public void onChanged(Object value) {
            this.listener.onSuccess(value);
        }
    }
}
