/*
 * Supplies the ILoadingLockDialog base with this app's loading layout, ids and size. On binding it
 * logs a show event, loads a preview picture and wires a premium button. onTick rewrites the
 * sureClick view's text as the almost_there string followed by one to three dots. bindClick must
 * run before onTick, because it sets message and loadingView, which onTick reads. The premium
 * button opens PremiumActivity from the hosting fragment's activity and then closes the dialog
 * through onCloseClick.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvofen.lock.dialog.ILoadingLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.ui.activity.PremiumActivity;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.BitmapUtils;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsEvents;

/**
 * 解锁加载中对话框
 */
public class LockLoadDialog extends ILoadingLockDialog {
    /**
     * Read from resources once in bindClick and null until then.
     */
    public String message;
    /**
     * The sureClick view, reused as the text that onTick animates.
     */
    public TextView loadingView;

    public LockLoadDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getCloseViewId() {
        return R.id.close;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lock_load_layout;
    }

    @Override
    public int getViewId() {
        return R.id.sureClick;
    }

    @Override
    public int getBackgroundResId() {
        return android.R.color.transparent;
    }

    @Override
    public int getDialogWidth(Context context) {
        return DpUtil.dpToPx(context, 304.0F);
    }

    @Override
    public int getDialogHeight(Context context) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onCloseClick(View v) {
        SoundManager.getInstance().playClick();
        super.onCloseClick(v);
    }

    @Override
    public void bindClick(View contentView) {
        // super runs first so the base's own wiring is in place before the touch effect and extra
        // listeners are added here.
        super.bindClick(contentView);
        AnalyticsEvents.logPicDialogShowLoading();
        message = getContext().getString(R.string.almost_there);
        loadingView = contentView.findViewById(R.id.sureClick);
        loadingView.setOnTouchListener(new ButtonAnimator());
        ImageView imageView = contentView.findViewById(R.id.lock_watch_img);
        // The callback's value becomes the image id only when it is a String. Any other value
        // leaves the id unset, and the load still runs with that bean.
        request(o -> {
            ImageBean bean = new ImageBean();
            if (o instanceof String) {
                bean.id = (String) o;
            }
            BitmapUtils.loadBeanImage(bean, imageView, null);
        });
        View unlockView = contentView.findViewById(R.id.unLock);
        unlockView.setOnTouchListener(new ButtonAnimator());
        unlockView.setOnClickListener(this::onPremiumClick);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onTick(long time) {
        // Example: time 7 gives 7 % 3 = 1, so ".." is appended. A negative time gives a negative
        // remainder, no branch matches, and the message is shown without dots.
        long phase = time % 3;
        String dots = "";
        if (phase == 0) {
            dots = ".";
        } else if (phase == 1) {
            dots = "..";
        } else if (phase == 2) {
            dots = "...";
        }
        loadingView.setText(message + dots);
    }

    private void onPremiumClick(View v) {
        // Without a fragment there is no activity to start from, so the click is ignored and the
        // dialog stays open.
        if (getFragment() == null) {
            return;
        }
        AnalyticsEvents.logPicDialogClickLoadingPremium();
        Activity activity = getFragment().getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, PremiumActivity.class));
        }
        // Closing through onCloseClick plays the click sound and runs the base close even when no
        // activity was found.
        onCloseClick(v);
    }
}
