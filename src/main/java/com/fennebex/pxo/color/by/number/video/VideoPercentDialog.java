/*
 * Shows a progress dialog with a percentage label and bar, sized to a fraction of the screen width
 * and not closed by touches outside it. Callers set a listener, push progress with setPercent, and
 * end the dialog in one of two ways: dismiss, which the cancel button also uses, reports
 * onDismiss, while dismissAndComplete reports onComplete instead.
 */
package com.fennebex.pxo.color.by.number.video;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;

public class VideoPercentDialog extends MaterialDialog {
    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public DismissListener listener;

    public VideoPercentDialog(@NonNull Builder builder) {
        super(builder);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width is a fixed fraction of the screen width, so a 1080-pixel screen gives 1080 ×
        // 0.7416667 ≈ 801 pixels after truncation.
        layoutParams.width = (int)(DpUtil.getScreenWidth(getContext()) * 0.7416667f);
        getWindow().setAttributes(layoutParams);
    }

    @BindView(R.id.tvPercent)
    public TextView mTvPercent;
    @BindView(R.id.pbPercent)
    public ProgressBar mPbPercent;

    @OnClick(R.id.tvCancel)
    public void cancelClick() {
        SoundManager.getInstance().playClick();
        dismiss();
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
        super.dismiss();
    }

    public static VideoPercentDialog create(@NonNull Context context) {
        Builder builder = new Builder(context).customView(R.layout.dialog_video_percent,
                false);
        return new VideoPercentDialog(builder);
    }

    public int getPercent() {
        return mPbPercent.getProgress();
    }

    public void setPercent(int percent) {
        // The label and the bar take the same value, so 42 shows "42%".
        mTvPercent.setText(percent + "%");
        mPbPercent.setProgress(percent);
    }

    // Closes the dialog reporting completion instead of a dismissal
    public void dismissAndComplete() {
        if (listener != null) {
            listener.onComplete();
        }
        // This calls super.dismiss directly so the overridden dismiss does not also fire
        // onDismiss.
        super.dismiss();
    }

    public interface DismissListener {
        void onDismiss();

        void onComplete();
    }
}
