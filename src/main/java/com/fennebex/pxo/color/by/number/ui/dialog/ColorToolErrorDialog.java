/*
 * Configures an error-state lock dialog for the color tools. It gives the IErrorLockDialog base
 * the dialog size, the daily gift error layout, a transparent background and the ids of the close
 * and action views. It also adds a click sound to closing and retrying.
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

public class ColorToolErrorDialog extends IErrorLockDialog {

    public ColorToolErrorDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getDialogHeight(Context context) {
        // Height follows the layout's content; only the width is fixed, at 304dp.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getDialogWidth(Context context) {
        return DpUtil.dpToPx(context, 304f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.daily_gift_error_layout;
    }

    @Override
    public int getBackgroundResId() {
        return android.R.color.transparent;
    }

    @Override
    public int getCloseViewId() {
        return R.id.close;
    }

    @Override
    public int getViewId() {
        return R.id.sureClick;
    }

    @Override
    public void onCloseClick(View view) {
        SoundManager.getInstance().playClick();
        super.onCloseClick(view);
    }

    /**
     * Only the click sound plays here; the base onRetried is not called.
     */
    @Override
    public void onRetried() {
        SoundManager.getInstance().playClick();
    }
}
