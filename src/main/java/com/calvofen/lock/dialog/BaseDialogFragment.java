/*
 * A DialogFragment base that shows its dialog through a transaction that tolerates state loss. It
 * makes the dialog non-cancelable and lets a touch on its window close it instead.
 * onActivityCreated wires up the content view, owner activity, touch and key listeners and saved
 * dialog state, and onDismiss removes the listeners. The dismissOnTouch flag, set by either
 * setter, is read on each touch.
 */
package com.calvofen.lock.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;

public class BaseDialogFragment extends DialogFragment implements View.OnTouchListener {

    public boolean dismissOnTouch = true;

    public final void setDismissOnTouch2(boolean dismissOnTouch2) {
        this.dismissOnTouch = dismissOnTouch2;
    }

    public final void setDismissOnTouch(boolean dismissOnTouch2) {
        this.dismissOnTouch = dismissOnTouch2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The superclass step runs with showsDialog turned off, and the flag is put back right
        // after, so the content view, owner and saved-state steps below are done here.
        boolean setShows = getShowsDialog();
        setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
        setShowsDialog(setShows);
        View view = getView();
        boolean detached = false;
        // A view that already has a parent sits inside a container, so that case throws. A null
        // view skips setting the content.
        if (view != null) {
            if (view.getParent() == null) {
                detached = true;
            }
            if (detached) {
                Dialog dialog = getDialog();
                Intrinsics.checkNotNull(dialog);
                dialog.setContentView(view);
            } else {
                throw new IllegalStateException("DialogFragment can not be attached to a container view".toString());
            }
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.setOwnerActivity(activity);
            }
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog is not cancelable, so the framework's own back and outside-touch cancel
            // do not close it; the touch and key listeners below decide instead.
            dialog.setCancelable(false);
        }
        dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // Touches that reach the window's decor view go to onTouch.
                    decorView.setOnTouchListener(this);
                }
            }
        }
        dialog = getDialog();
        Intrinsics.checkNotNull(dialog);
        dialog.setOnKeyListener((di, keyCode, event) -> dismissOnBackOrEscape(this, di, keyCode, event));
        if (savedInstanceState != null) {
            Bundle dialogSave = savedInstanceState.getBundle("android:savedDialogState");
            // Restores the dialog's own state from the bundle nested under that key, when an
            // earlier instance saved one.
            if (dialogSave != null) {
                dialog = getDialog();
                Intrinsics.checkNotNull(dialog);
                dialog.onRestoreInstanceState(dialogSave);
            }
        }
        dialog = getDialog();
        if (dialog != null) {
            // This replaces the listener set above. From here on, back is consumed
            // without dismissing, and other keys pass through.
            dialog.setOnKeyListener((di, keyCode, event) -> consumeBack(di, keyCode, event));
        }
    }

    /**
     * Back or Escape dismisses the dialog.
     */
    public static final boolean dismissOnBackOrEscape(BaseDialogFragment fragment, DialogInterface dialog, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Returning true after dismissing consumes the key; any other key returns false, so normal
        // handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            fragment.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Returns true for the back key so it is swallowed, and false for any other key.
     */
    public static final boolean consumeBack(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The listeners are cleared before the superclass dismiss, so the closed dialog's window
        // no longer calls back into this fragment.
        Dialog fragmentDialog = getDialog();
        if (fragmentDialog != null) {
            fragmentDialog.setOnKeyListener(null);
        }
        fragmentDialog = getDialog();
        if (fragmentDialog != null) {
            Window window = fragmentDialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setOnTouchListener(null);
                }
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With dismissOnTouch off, or the dialog already hidden, the touch is left unconsumed;
        // otherwise the dialog is dismissed and the touch consumed. The dialog must exist.
        if (!this.dismissOnTouch) {
            return false;
        }
        Dialog dialog = getDialog();
        Intrinsics.checkNotNull(dialog);
        if (!dialog.isShowing()) {
            return false;
        }
        dismiss();
        return true;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        // Mark the dialog as shown through DialogFragment's private state so the transaction can be committed allowing state loss
        try {
            // The fields are looked up two classes above the runtime class, which is
            // DialogFragment when the runtime class directly extends this one. A field that is not
            // found only prints a stack trace, and the show goes on.
            Field declaredField = getClass().getSuperclass().getSuperclass().getDeclaredField("mDismissed");
            Intrinsics.checkNotNullExpressionValue(declaredField, "getDeclaredField(...)");
            Field field = getClass().getSuperclass().getSuperclass().getDeclaredField("mShownByMe");
            Intrinsics.checkNotNullExpressionValue(field, "getDeclaredField(...)");
            declaredField.setAccessible(true);
            field.setAccessible(true);
            declaredField.setBoolean(this, false);
            field.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(ft, "beginTransaction(...)");
        ft.add(this, tag);
        // Allowing state loss means showing after the activity has saved its state does not throw,
        // though the dialog may not come back after a restore.
        ft.commitAllowingStateLoss();
    }
}
