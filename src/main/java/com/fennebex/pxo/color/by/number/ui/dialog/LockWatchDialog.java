/*
 * Configures the IWatchLockDialog base with its layout, ids and a fixed 304 by 380 dp size, and
 * adds click sounds and analytics events to its actions. bindClick logs that the regular dialog
 * was shown, loads the preview image from the value passed to the request callback, and wires a
 * premium button. The confirm action logs two events before the base handles it. The premium
 * button logs two events, opens PremiumActivity from the fragment's activity and closes the dialog
 * through onCloseClick.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.calvofen.lock.dialog.IWatchLockDialog;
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
 * 解锁对话框
 */
public class LockWatchDialog extends IWatchLockDialog {

    public LockWatchDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getCloseViewId() {
        return R.id.close;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lock_watch_layout;
    }

    @Override
    public int getSureViewId() {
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
        // Unlike the error and loading dialogs, the height is fixed at 380 dp instead of wrapping
        // the content.
        return DpUtil.dpToPx(context, 380.0F);
    }

    @Override
    public void onCloseClick(View v) {
        SoundManager.getInstance().playClick();
        super.onCloseClick(v);
    }

    @Override
    public void onSureClick(View v) {
        SoundManager.getInstance().playClick();
        AnalyticsEvents.logPicDialogClickEmpty();
        AnalyticsEvents.logLockWatchRewardClick();
        // The sound and both events are recorded before the base class handles the confirm click.
        super.onSureClick(v);
    }

    @Override
    public void bindClick(View contentView) {
        super.bindClick(contentView);
        AnalyticsEvents.logPicDialogShowRegular();
        // Only the press-effect touch listener is added to the confirm view here.
        contentView.findViewById(R.id.sureClick).setOnTouchListener(new ButtonAnimator());
        ImageView imageView = contentView.findViewById(R.id.lock_watch_img);
        // A String value becomes the image id. Any other value leaves the id unset, and the load
        // still runs.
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

    private void onPremiumClick(View v) {
        // With no fragment the click does nothing and no events are logged.
        if (getFragment() == null) {
            return;
        }
        AnalyticsEvents.logPicDialogClickPremium();
        AnalyticsEvents.logPicDialogPremium();
        Activity activity = getFragment().getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, PremiumActivity.class));
        }
        // The dialog is closed whether or not an activity was available to start PremiumActivity.
        onCloseClick(v);
    }
}
