package com.calvofen.lock.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.calvofen.lock.common.ILockBusApi;

/**
 * Hosts one lock dialog: builds the ILockDialog class it was made for and shows that dialog. The
 * dialog talks to its controller over the bus interface given here. unlocked is set by the
 * controller when it closes the dialog itself, so that the close is not reported as the user's.
 */
public class LockDialogFragment extends BaseDialogFragment {
    public static final Companion Companion = new Companion();
    private static final String DIALOG_CLASS = "dialogClass";
    private static final String BUS_CLASS = "busClass";

    private ILockDialog lockDialog;
    private boolean unlocked;
    private DialogInterface.OnDismissListener onDismissListener;

    public static final class Companion {
        public LockDialogFragment newInstance(Class<? extends ILockDialog> dialogClass, Class<? extends ILockBusApi> busClass) {
            Bundle args = new Bundle();
            args.putSerializable(DIALOG_CLASS, dialogClass);
            args.putSerializable(BUS_CLASS, busClass);
            LockDialogFragment fragment = new LockDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            Class<?> dialogClass = (Class<?>) requireArguments().getSerializable(DIALOG_CLASS);
            lockDialog = (ILockDialog) dialogClass.getConstructor(android.content.Context.class, LockDialogFragment.class)
                    .newInstance(requireContext(), this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return lockDialog.createDialog();
    }

    /**
     * Shown at once, so that the lock dialog is built when show returns: the controller checks it
     * when the ad answers, which can be within the same call.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        manager.executePendingTransactions();
    }

    @SuppressWarnings("unchecked")
    public Class<ILockBusApi> getBusApiClass() {
        return (Class<ILockBusApi>) requireArguments().getSerializable(BUS_CLASS);
    }

    public ILockDialog getLockDialog() {
        return lockDialog;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
