/*
 * Shows a loading dialog for the daily gift and then lets the user collect it. bindClick hides the
 * plus button, shows an "almost there" label that onTick animates, and asks the base through
 * request for a reward. bindReward fills the gift content through
 * DailyGiftWatchDialog.populateRewards and wires the collect button to grantReward. grantReward
 * closes the dialog, adds the reward counts to the stored bomb, wand and bucket totals, and marks
 * the gift as received.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.calvofen.lock.dialog.ILoadingLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.VipGiftReward;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsEvents;

public class DailyGiftLoadDialog extends ILoadingLockDialog {

    public TextView loadingText;
    public String message;

    public DailyGiftLoadDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.daily_gift_watch_and_load_layout;
    }

    @Override
    public long getTimeoutSeconds() {
        // This is Integer.MAX_VALUE seconds, about 68 years, so the wait effectively never times
        // out.
        return 2147483647L;
    }

    @Override
    public int getDialogHeight(Context context) {
        return DpUtil.dpToPx(context, 360f);
    }

    @Override
    public int getDialogWidth(Context context) {
        return DpUtil.dpToPx(context, 304f);
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.circle_bg_new;
    }

    @Override
    public int getCloseViewId() {
        return R.id.close;
    }

    @Override
    public int getViewId() {
        // This is the view bindClick hides while loading; collecting goes through R.id.sureClick
        // instead.
        return R.id.sureClick_plus;
    }

    @Override
    public void onCloseClick(View view) {
        SoundManager.getInstance().playClick();
        super.onCloseClick(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindClick(View view) {
        super.bindClick(view);
        // Needs both a view and a context; otherwise nothing is logged, shown or requested.
        if (view == null || getContext() == null) {
            return;
        }
        AnalyticsEvents.logDailyGiftShowLoading();

        View sureClick = view.findViewById(R.id.sureClick_plus);
        sureClick.setVisibility(View.GONE);
        loadingText = view.findViewById(R.id.sureClick_loading);
        loadingText.setVisibility(View.VISIBLE);
        message = getContext().getString(R.string.almost_there);

        request(value -> bindReward(view, value));
    }

    private void bindReward(View view, Object data) {
        // A value that is not a VipGiftReward leaves the collect button without a click listener.
        if (data instanceof VipGiftReward) {
            VipGiftReward reward = (VipGiftReward) data;
            DailyGiftWatchDialog.populateRewards((LinearLayoutCompat) view.findViewById(R.id.giftContent), reward);

            View sureClick = view.findViewById(R.id.sureClick);
            sureClick.setOnTouchListener(new ButtonAnimator());
            sureClick.setOnClickListener(v -> grantReward(reward, v));
        }
    }

    /**
     * A count of -1 skips that item; any other count is added, so 3 stored bombs plus a reward of
     * 2 gives 5. The dialog closes first, so the click sound plays before the counts are saved.
     * The received flag is set even when all three counts are -1.
     */
    private void grantReward(VipGiftReward reward, View v) {
        AnalyticsEvents.logDailyGiftLoadingCollectClick();
        AnalyticsEvents.logDailyGiftCollect();
        onCloseClick(v);
        if (reward.bomb.count != -1) {
            int bomb = MusicPrefs.getBombCount();
            MusicPrefs.setBombCount(bomb + reward.bomb.count);
        }

        if (reward.wand.count != -1) {
            int wand = MusicPrefs.getWandCount();
            MusicPrefs.setWandCount(wand + reward.wand.count);
        }

        if (reward.bucket.count != -1) {
            int bucket = MusicPrefs.getBucketCount();
            MusicPrefs.setBucketCount(bucket + reward.bucket.count);
        }

        MusicPrefs.setDailyGiftReceived(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long secondLeft) {
        // Picks the dots from the seconds left: 9 % 3 = 0 gives ".", 10 gives "..", 11 gives
        // "...". Only a negative count reaches the empty case. This relies on loadingText and
        // message having been set in bindClick.
        secondLeft = secondLeft % 3;
        String dots;
        if (secondLeft == 0) {
            dots = ".";
        } else if (secondLeft == 1) {
            dots = "..";
        } else if (secondLeft == 2) {
            dots = "...";
        } else {
            dots = "";
        }
        loadingText.setText(message + dots);
    }

}
