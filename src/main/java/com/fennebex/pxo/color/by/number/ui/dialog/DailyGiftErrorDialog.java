/*
 * Configures the daily gift error dialog: size, layout, transparent background, and the close and
 * action view ids for the IErrorLockDialog base. Closing it still calls unlock on the daily gift
 * ad manager with a new VipGiftReward. The click sound and the base close run after that call.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvofen.lock.dialog.IErrorLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.VipGiftReward;
import com.fennebex.paint.color.by.number.ui.view.LockManager;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;

public class DailyGiftErrorDialog extends IErrorLockDialog {

    public DailyGiftErrorDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getDialogHeight(Context context) {
        // Height follows the content; only the width is fixed, at 304dp.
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
        // The callback has an empty body, so nothing here reacts to what unlock reports. The
        // unlock call runs before the sound and before the base close.
        MyApp.getInstance().getDailyGiftAdManager().unlock(new VipGiftReward(), new LockManager.UnlockCallback() {});
        SoundManager.getInstance().playClick();
        super.onCloseClick(view);
    }

    @Override
    public void onRetried() {
        // Plays the click sound only; the base onRetried is not called.
        SoundManager.getInstance().playClick();
    }
}
