/*
 * Shows the daily gift in a lock dialog. The base class gets its layout, close button and sure
 * button through the id getters. bindClick labels the doubled-collect text and then asks request
 * for data. When request hands back a VipGiftReward, bindRewardView draws its items with
 * populateRewards and wires the plain collect button to collectReward, which closes the dialog and
 * adds each present count to the stored tool totals. A count of -1 marks a tool as absent, so
 * drawing and crediting both skip it; populateRewards is static and the other reward dialogs here
 * reuse it.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.calvofen.lock.dialog.IWatchLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.VipGiftReward;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsEvents;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class DailyGiftWatchDialog extends IWatchLockDialog {
    public DailyGiftWatchDialog(Context context, LockDialogFragment lockDialogFragment) {
        super(context, lockDialogFragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.daily_gift_watch_and_load_layout;
    }

    @Override
    public int getCloseViewId() {
        return R.id.close;
    }

    @Override
    public int getSureViewId() {
        return R.id.sureClick_plus;
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.circle_bg_new;
    }

    /**
     * Size is fixed in dp, 304 wide by 360 high, and converted to pixels for the current screen
     * density.
     */
    @Override
    public int getDialogHeight(Context context) {
        return DpUtil.dpToPx(context, 360);
    }

    @Override
    public int getDialogWidth(Context context) {
        return DpUtil.dpToPx(context, 304);
    }

    /**
     * Plays the click sound before the base close runs; collectReward also goes through here, so
     * collecting plays the same sound.
     */
    @Override
    public void onCloseClick(View view) {
        SoundManager.getInstance().playClick();
        super.onCloseClick(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindClick(View rootView) {
        // The base wiring runs first; the null check after it keeps the lookups below from running
        // without a root view.
        super.bindClick(rootView);
        if (rootView == null) return;
        AnalyticsEvents.logDailyGiftShowRegular();
        TextView textView = rootView.findViewById(R.id.collect_plus);
        // The label is the localized collect string followed by x2, built by concatenation at
        // runtime, which is what the SetTextI18n suppression covers.
        textView.setText(rootView.getContext().getString(R.string.collect) + " x2");
        final View sureView = rootView.findViewById(R.id.sureClick_plus);
        sureView.setOnTouchListener(new ButtonAnimator());
        // The callback receives whatever request delivers; bindRewardView ignores anything that is
        // not a VipGiftReward, so the gift area then stays empty and the collect button unwired.
        request(o -> bindRewardView(rootView, o));
    }

    private void bindRewardView(View rootView, Object o) {
        if (o instanceof VipGiftReward) {
            final VipGiftReward reward = (VipGiftReward) o;

            LinearLayoutCompat layout = rootView.findViewById(R.id.giftContent);
            populateRewards(layout, reward);

            final View sureView = rootView.findViewById(R.id.sureClick);
            sureView.setOnTouchListener(new ButtonAnimator());
            // The reward drawn above is captured here, so the click credits exactly the counts
            // that were shown.
            sureView.setOnClickListener(v -> collectReward(reward, v));
        }
    }

    /**
     * Appends one inflated item per present tool to parent, in the fixed order bomb, bucket, wand,
     * with a 16 dp plus icon and 3 dp margins on each side between neighbours but not after the
     * last. It does not clear parent first, so calling it twice on one container draws everything
     * twice. Example: bomb 2, bucket -1, wand 4 gives item "+2", plus icon, item "+4"; all three
     * at -1 adds nothing.
     */
    public static void populateRewards(LinearLayoutCompat parent, VipGiftReward reward) {
        List<VipGiftReward.VipReward> list = new ArrayList<>();
        if (reward.bomb.count != -1) {
            list.add(reward.bomb);
        }
        if (reward.bucket.count != -1) {
            list.add(reward.bucket);
        }
        if (reward.wand.count != -1) {
            list.add(reward.wand);
        }

        Context context = parent.getContext();
        for (int i = 0; i < list.size(); ++i) {
            VipGiftReward.VipReward vipReward = list.get(i);
            // Inflated with attachToRoot false so the item can be added below with its own
            // vertically centred params.
            View root = LayoutInflater.from(context).inflate(R.layout.gift_item_layout, parent, false);

            ImageView giftImg = root.findViewById(R.id.gift_img);
            giftImg.setImageResource(vipReward.resID);

            TextView count = root.findViewById(R.id.count);
            count.setText("+" + vipReward.count);

            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat
                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            parent.addView(root, layoutParams);

            // The separator goes only between items: for a list of three, plus icons follow
            // indices 0 and 1.
            if (i != list.size() - 1) {
                ImageView plusImg = new ImageView(context);
                LinearLayoutCompat.LayoutParams layoutParams2 = new LinearLayoutCompat
                        .LayoutParams(DpUtil.dpToPx(16), DpUtil.dpToPx(16));
                layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                layoutParams2.rightMargin = DpUtil.dpToPx(3);
                layoutParams2.leftMargin = DpUtil.dpToPx(3);
                plusImg.setLayoutParams(layoutParams2);
                plusImg.setImageResource(R.drawable.gift_plus);
                parent.addView(plusImg);
            }
        }
    }

    /**
     * The dialog is closed before the counts are stored; each present count is added to the
     * current total, e.g. 5 bombs held plus a reward of 2 stores 7.
     */
    private void collectReward(VipGiftReward reward, View view) {
        AnalyticsEvents.logDailyGiftCollectClick();
        AnalyticsEvents.logDailyGiftCollect();
        onCloseClick(view);
        if (reward.bomb.count != -1) {
            MusicPrefs.setBombCount(MusicPrefs.getBombCount() + reward.bomb.count);
        }
        if (reward.wand.count != -1) {
            MusicPrefs.setWandCount(MusicPrefs.getWandCount() + reward.wand.count);
        }
        if (reward.bucket.count != -1) {
            MusicPrefs.setBucketCount(MusicPrefs.getBucketCount() + reward.bucket.count);
        }
        // Both flags are set even when every count is -1.
        MusicPrefs.setToolsChanged(true);
        MusicPrefs.setDailyGiftReceived(true);
    }

    /**
     * The click sound and two analytics events run before the base sure handling, which decides
     * what the button then does.
     */
    @Override
    public void onSureClick(View view) {
        SoundManager.getInstance().playClick();
        AnalyticsEvents.logWatchAdClick();
        AnalyticsEvents.logDailyGiftCollect2Click();
        super.onSureClick(view);
    }
}
