/*
 * Gives the IErrorLockDialog base the layout, view ids, size and background for an unlock-failure
 * dialog, and adds a click sound to its retry and close actions. Width is fixed at 304 dp
 * converted by DpUtil, and height wraps the content.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvofen.lock.dialog.IErrorLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;

/**
 * 解锁失败对话框
 */
public class LockErrorDialog extends IErrorLockDialog {

    public LockErrorDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getCloseViewId() {
        return R.id.close;
    }

    @Override
    public int getLayoutId() {
        return R.layout.daily_gift_error_layout;
    }

    @Override
    public int getViewId() {
        return R.id.sureClick;
    }

    @Override
    public int getBackgroundResId() {
        // A transparent window background means only the layout's own views are drawn.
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
    public void onRetried() {
        // Only the click sound is played here, and super is not called.
        SoundManager.getInstance().playClick();
    }

    @Override
    public void onCloseClick(View v) {
        SoundManager.getInstance().playClick();
        // The sound is started before the base class handles the close.
        super.onCloseClick(v);
    }
}
