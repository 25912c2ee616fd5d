/*
 * Asks the user to confirm a permission request, showing a message from a string resource and
 * Allow and Cancel buttons that report through ConfirmCallback. Each button plays a click sound,
 * dismisses the dialog, then calls onConfirm or onCancel. A null listener only dismisses.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.ConfirmCallback;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 请求权限对话框
 */
public class PermissionDialog extends MaterialDialog {
    public ConfirmCallback listener;

    public PermissionDialog(Builder builder, int msgRes, ConfirmCallback listener) {
        super(builder);
        // Binding runs after super so the custom view exists when the Allow and Cancel listeners
        // are attached.
        ButterKnife.bind(PermissionDialog.this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.listener = listener;
        ((TextView) findViewById(R.id.tv_msg)).setText(msgRes);
        ButtonAnimator.applyPressEffect(findViewById(R.id.tvCancel), findViewById(R.id.tvAllow));
    }

    @OnClick(R.id.tvAllow)
    public void agree() {
        SoundManager.getInstance().playClick();
        // Dismissal happens before the callback runs, so the callback sees the dialog already
        // closed.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @OnClick(R.id.tvCancel)
    public void deny() {
        SoundManager.getInstance().playClick();
        // The Cancel button reports through the same onCancel used by the builder's cancel
        // listener.
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public static void showPermissionDialog(@NonNull Context context, int msgRes, ConfirmCallback callback) {
        // A cancel is reported as onCancel. A null callback is skipped.
        Builder builder = new Builder(context).customView(R.layout.dialog_request_permission, false).cancelable(false).cancelListener(dialog -> {
            // With cancelable(false), back presses and outside touches do not cancel the dialog,
            // so this listener runs only when cancel() is called on it.
            if (callback != null) {
                callback.onCancel();
            }
        });
        new PermissionDialog(builder, msgRes, callback).show();
    }
}
