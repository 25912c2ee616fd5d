/*
 * Delete confirmation dialog built by show from the dialog_ask_delete layout. The delete button
 * calls the stored ConfirmCallback and then dismisses, and the cancel button only dismisses.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennebex.pxo.color.by.number.R;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.ConfirmCallback;

public class AskDeleteDialog extends MaterialDialog {
    public ConfirmCallback listener;

    public AskDeleteDialog(Builder b, ConfirmCallback listener) {
        super(b);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        this.listener = listener;
        ButtonAnimator.applyPressEffect(findViewById(R.id.tv_delete), findViewById(R.id.tv_cancel));
    }

    public static void show(@NonNull Context ctx, ConfirmCallback listener) {
        MaterialDialog.Builder b = new MaterialDialog.Builder(ctx)
                .customView(R.layout.dialog_ask_delete, false);

        AskDeleteDialog dialog = new AskDeleteDialog(b, listener);
        dialog.show();
    }

    @OnClick(R.id.tv_delete)
    public void operate() {
        // A null listener is allowed, and the dialog then just closes.
        if (listener != null) {
            listener.onConfirm();
        }

        dismiss();
    }

    @Override
    @OnClick(R.id.tv_cancel)
    public void dismiss() {
        super.dismiss();
    }
}
