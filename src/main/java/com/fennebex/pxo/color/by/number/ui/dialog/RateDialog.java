/*
 * Shows a non-cancelable rate prompt, built from a custom layout on a transparent window, and
 * reports the user's choice to a RateCallback.Listener. Tapping the five-star text calls onRate
 * and then dismisses the dialog. The close icon, and every other way the dialog is dismissed, runs
 * through the dismiss override, which calls onClose first.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennebex.pxo.color.by.number.R;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.RateCallback;

public class RateDialog extends MaterialDialog {

    @BindView(R.id.tv5Stars)
    public TextView mTv5Stars;

    public RateCallback.Listener listener;

    /**
     * Binding must happen before setupStarListener, which dereferences mTv5Stars. The listener may
     * be null, and both callbacks check for that.
     */
    public RateDialog(Builder builder, RateCallback.Listener listener) {
        super(builder);
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        this.listener = listener;

        setupStarListener();
    }

    /**
     * Because dismiss also notifies the listener, a star tap reports onRate followed by onClose.
     */
    private void onStarsClicked(View v) {
        if (listener != null) {
            listener.onRate();
        }
        dismiss();
    }

    public static void showRateDialog(@NonNull Context context, RateCallback.Listener listener) {
        Builder builder = new Builder(context)
                .customView(R.layout.dialog_rate, false)
                .cancelable(false);

        new RateDialog(builder, listener).show();
    }

    @Override
    @OnClick(R.id.ivClose)
    public void dismiss() {
        if (listener != null) {
            listener.onClose();
        }
        super.dismiss();
    }

    public final void setupStarListener() {
        ButtonAnimator.applyPressEffect(mTv5Stars);
        mTv5Stars.setOnClickListener(v -> onStarsClicked(v));
    }

}
