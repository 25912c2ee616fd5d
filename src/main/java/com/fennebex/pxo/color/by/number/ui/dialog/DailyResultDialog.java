/*
 * Shows the doubled daily gift once the base result dialog's request delivers a VipGiftReward.
 * bindResult doubles each present count in place, draws the counts with the shared
 * populateRewards, and routes its collect button to onCloseClick. The reward field links binding
 * and closing: the credit happens on close, so nothing is granted if data never arrived.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.calvofen.lock.dialog.IResultLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.VipGiftReward;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;

public class DailyResultDialog extends IResultLockDialog {
    /**
     * Null until request delivers a reward; onCloseClick credits nothing while it stays null.
     */
    public VipGiftReward reward;

    public DailyResultDialog(Context context, LockDialogFragment lockDialogFragment) {
        super(context, lockDialogFragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.daily_gift_result_layout;
    }

    @Override
    public int getCloseViewId() {
        return R.id.close;
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.circle_bg_new;
    }

    @Override
    public int getDialogHeight(Context context) {
        return DpUtil.dpToPx(context, 290);
    }

    @Override
    public int getDialogWidth(Context context) {
        return DpUtil.dpToPx(context, 284);
    }

    @Override
    public void onCloseClick(View view) {
        SoundManager.getInstance().playClick();
        super.onCloseClick(view);
        // The return comes after the base close, so a dialog with no reward still closes.
        if (reward == null) return;

        // Each present, already doubled count is added to the stored total; absent tools are
        // skipped.
        if (reward.bomb.count != -1) {
            MusicPrefs.setBombCount(MusicPrefs.getBombCount() + reward.bomb.count);
        }
        if (reward.wand.count != -1) {
            MusicPrefs.setWandCount(MusicPrefs.getWandCount() + reward.wand.count);
        }
        if (reward.bucket.count != -1) {
            MusicPrefs.setBucketCount(MusicPrefs.getBucketCount() + reward.bucket.count);
        }
        MusicPrefs.setToolsChanged(true);
        MusicPrefs.setDailyGiftReceived(true);
    }

    @Override
    public void bindClick(View rootView) {
        super.bindClick(rootView);
        if (rootView == null) return;
        request(o -> bindResult(rootView, o));
    }

    private void bindResult(View rootView, Object o) {
        if (o instanceof VipGiftReward) {
            // The delivered object itself is modified below rather than copied.
            this.reward = (VipGiftReward) o;

            // The -1 check keeps the absent marker intact; doubling it would give -2, which no
            // longer matches the skip test. Example: bucket 3 becomes 6.
            if (this.reward.bucket.count != -1) {
                this.reward.bucket.count *= 2;
            }
            if (this.reward.bomb.count != -1) {
                this.reward.bomb.count *= 2;
            }
            if (this.reward.wand.count != -1) {
                this.reward.wand.count *= 2;
            }

            LinearLayoutCompat layout = rootView.findViewById(R.id.giftContent);
            DailyGiftWatchDialog.populateRewards(layout, this.reward);

            final View sureView = rootView.findViewById(R.id.sureClick);
            sureView.setOnTouchListener(new ButtonAnimator());
            // Collect and close share one path, so either button credits the reward.
            sureView.setOnClickListener(this::closeDialog);
        }
    }


    private void closeDialog(View view) {
        onCloseClick(view);
    }
}
