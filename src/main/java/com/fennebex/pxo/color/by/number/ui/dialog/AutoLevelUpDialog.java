/*
 * A dialog fragment announcing an automatic level-up. onCreateDialog builds a MaterialDialog from
 * a custom layout, wires it through setupViews and sizes its window. setupViews starts the loading
 * animation, binds the two buttons and builds a two-part styled message. onDismiss stops the
 * animation and drops its reference.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calvofen.lock.dialog.BaseDialogFragment;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.RotateImageView;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;

public class AutoLevelUpDialog extends BaseDialogFragment {
    /**
     * Set in setupViews and cleared in onDismiss, so it is null outside that span.
     */
    public RotateImageView loadView;

    private void onSureClick(View v) {
        SoundManager.getInstance().playClick();
        // dismissAllowingStateLoss also works after the activity state has been saved, where a
        // plain dismiss would throw. The close button below does the same.
        dismissAllowingStateLoss();
    }

    private void onCloseClick(View v) {
        SoundManager.getInstance().playClick();
        dismissAllowingStateLoss();
    }

    public final void setupViews(View view) {
        // A null custom view leaves the dialog unwired.
        if (view == null) {
            return;
        }

        loadView = view.findViewById(R.id.loadView);
        loadView.startRotation();

        View sureView = view.findViewById(R.id.sureClick);
        sureView.setOnClickListener(this::onSureClick);
        sureView.setOnTouchListener(new ButtonAnimator());

        View closeView = view.findViewById(R.id.close);
        closeView.setOnClickListener(this::onCloseClick);

        SpannableStringBuilder sb = new SpannableStringBuilder();

        String title1 = getString(R.string.auto_level_up_msg1);
        // Span bounds example: if msg1 has 10 characters, the first part covers [0, 10). With a
        // 5-character msg2, the second part covers [10, 16), including the leading space.
        int index = title1.length();
        sb.append(title1);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DpUtil.spToPx(MyApp.getAppContext(), 14));
        sb.setSpan(sizeSpan, 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        sb.setSpan(colorSpan, 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The joining space takes the second part's 20 sp size and yellow color.
        String title2 = " "+getString(R.string.auto_level_up_msg2);
        int index2 = index+title2.length();
        sb.append(title2);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(DpUtil.spToPx(MyApp.getAppContext(), 20));
        sb.setSpan(sizeSpan2, index, index2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FFF000"));
        sb.setSpan(colorSpan2, index, index2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView levelUpMsg = view.findViewById(R.id.auto_level_up_msg);
        levelUpMsg.setText(sb);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        // Without an attached activity, the base class builds the dialog instead.
        if (context == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_auto_level_up_layout, false)
                .build();

        final View customView = dialog.getCustomView();
        setupViews(customView);

        final Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        wlp.width = DpUtil.dpToPx(context, 304);
        wlp.height = DpUtil.dpToPx(context, 327);
        window.setAttributes(wlp);
        window.setBackgroundDrawableResource(R.drawable.circle_bg_new);

        setDismissOnTouch(false);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The null check covers a dismiss where setupViews never ran. Clearing the field keeps a
        // later dismiss from stopping the rotation again.
        if (loadView != null) {
            loadView.stopRotation();
            loadView = null;
        }
    }
}
