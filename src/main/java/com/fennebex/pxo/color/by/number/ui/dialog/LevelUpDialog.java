/*
 * Shows a level-up result: showDialog builds the dialog, fills it with bindLevelUp and then shows
 * it. bindLevelUp stores the bean and runs three binders in order: the title and picture, the
 * unlocked-picture count, and the tool rewards. The rewards are drawn and added to the stored
 * totals as soon as they are bound. A special title replaces the normal one when the small level
 * is the last of its big level. Dismissing stops the sound and the spinning image that binding
 * started.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.bean.LevelUpBean;
import com.fennebex.pxo.color.by.number.bean.VipGiftReward;
import com.fennebex.paint.color.by.number.ui.view.RotateImageView;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.fennebex.paint.color.by.number.ui.view.PixelArtTransformation;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;

public class LevelUpDialog extends MaterialDialog {
    @BindView(R.id.bg_level)
    public ImageView mBgLevel;
    @BindView(R.id.iv_title)
    public ImageView mIvTitle;
    @BindView(R.id.iv_big_level)
    public ImageView mIvBigLevel;
    @BindView(R.id.iv_thumb)
    public ImageView mIvThumb;
    @BindView(R.id.group_small_level)
    public RelativeLayout mGroupSmallLevel;
    @BindView(R.id.loadView)
    public RotateImageView mRotateImageView;
    @BindView(R.id.tv_unlock_count)
    public TextView mTvUnlockCount;
    @BindView(R.id.giftContent)
    public LinearLayoutCompat mGiftContainer;
    @BindView(R.id.content)
    public LinearLayout mContent;
    @BindView(R.id.btn_collect)
    public TextView mBtnCollect;

    /**
     * Set by bindLevelUp; every bind method reads it and assumes it is non-null.
     */
    public LevelUpBean levelUpBean;

    public LevelUpDialog(@NonNull Builder builder) {
        super(builder);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButtonAnimator.applyPressEffect(mBtnCollect);
    }

    /**
     * Binding happens before show, so the content is in place when the dialog first appears; the
     * listener runs on dismiss.
     */
    public static void showDialog(@NonNull Context context, LevelUpBean levelUpBean, DialogInterface.OnDismissListener listener) {
        MaterialDialog.Builder builder = new Builder(context).customView(R.layout.dialog_level_up_new, false).cancelable(false)
                .dismissListener(listener);
        LevelUpDialog levelUpDialog = new LevelUpDialog(builder);
        levelUpDialog.bindLevelUp(levelUpBean);
        levelUpDialog.show();
    }

    /**
     * Close and collect behave alike: both play the collect sound and dismiss, because the rewards
     * were already credited during binding.
     */
    @OnClick({R.id.close, R.id.btn_collect})
    public void clickButton() {
        SoundManager.getInstance().playCollect();
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The sound is stopped after the base dismiss.
        SoundManager.getInstance().stopPlaying();
        // The view is nulled after stopping, so a repeated dismiss skips this block.
        if (mRotateImageView != null) {
            mRotateImageView.stopRotation();
            mRotateImageView = null;
        }
    }

    public final void showSpecialTitle() {
        SoundManager.getInstance().playSpecialLevel();
        mIvTitle.setImageResource(R.drawable.logo_special_level);
    }

    public final void bindLevelUp(final LevelUpBean levelUpBean) {
        // With no bean nothing is bound and the dialog shows its layout defaults.
        if (levelUpBean == null) {
            return;
        }

        this.levelUpBean = levelUpBean;
        bindImage();
        bindUnlockCount();
        bindReward();

        // Runs after bindImage so the special title overrides the title bindImage set; it also
        // plays the special-level sound.
        if (this.levelUpBean.smallLevelBean.isLastOfBigLevel) {
            showSpecialTitle();
        }
    }

    public final void bindImage() {
        // Three cases: a big level shows its drawable in the big image; a small level with no
        // unlocked pictures shows the medal there; otherwise the last unlocked picture appears as
        // a thumbnail in the small-level group, and the big image is hidden.
        boolean isBigLevelUp = levelUpBean.bigLevelBean != null;
        boolean hasPicture = !levelUpBean.unlockImageList.isEmpty();
        mIvTitle.setImageResource(isBigLevelUp ? R.drawable.logo_big_level_up : R.drawable.logo_small_level_up);
        mIvBigLevel.setVisibility(isBigLevelUp ? View.VISIBLE : (hasPicture ? View.INVISIBLE : View.VISIBLE));
        mGroupSmallLevel.setVisibility(isBigLevelUp ? View.INVISIBLE : (hasPicture ? View.VISIBLE : View.INVISIBLE));
        if (isBigLevelUp) {
            Glide.with(getCustomView()).load(levelUpBean.bigLevelBean.getDrawableRes()).into(mIvBigLevel);
        } else {
            if (!hasPicture) {
                Glide.with(getCustomView()).load(R.drawable.level_up_medal).into(mIvBigLevel);
            } else {
                // Takes the most recently added picture; hasPicture guarantees the list is
                // non-empty.
                ImageBean image = levelUpBean.unlockImageList.get(levelUpBean.unlockImageList.size() - 1);
                // Glide treats Integer.MIN_VALUE as the original size, so the picture is loaded
                // unscaled before the pixel-art transform.
                Glide.with(getCustomView()).load(image.getFilePath()).override(Integer.MIN_VALUE).transform(new PixelArtTransformation()).into(mIvThumb);
            }
        }
        // Started on every bind; dismiss stops it.
        mRotateImageView.startRotation();
    }

    public final void bindReward() {
        int bomb = levelUpBean.rewardBomb;
        int stick = levelUpBean.rewardStick;
        int bucket = levelUpBean.rewardBucket;
        // All zero means no reward: the section keeps its layout visibility and nothing is
        // credited.
        if (bomb == 0 && stick == 0 && bucket == 0) return;

        mContent.setVisibility(View.VISIBLE);
        // Zero becomes -1, the absent marker that populateRewards skips. Example: bomb 2, stick 0,
        // bucket 1 passes 2, -1, 1.
        VipGiftReward reward = new VipGiftReward(bomb == 0 ? -1 : bomb,
                stick == 0 ? -1 : stick,
                bucket == 0 ? -1 : bucket
        );
        DailyGiftWatchDialog.populateRewards(mGiftContainer, reward);

        ViewGroup.LayoutParams layoutParams = mBgLevel.getLayoutParams();
        // The background is made taller, to 440 dp, to fit the reward row.
        layoutParams.height = DpUtil.dpToPx(MyApp.getAppContext(), 440);
        mBgLevel.setLayoutParams(layoutParams);

        // Credited at bind time, before any button is pressed; only positive amounts are added.
        if (bomb > 0) {
            MusicPrefs.setBombCount(MusicPrefs.getBombCount() + bomb);
        }
        if (stick > 0) {
            MusicPrefs.setWandCount(MusicPrefs.getWandCount() + stick);
        }
        if (bucket > 0) {
            MusicPrefs.setBucketCount(MusicPrefs.getBucketCount() + bucket);
        }
    }

    public final void bindUnlockCount() {
        int count = levelUpBean.unlockImageList.size();
        mTvUnlockCount.setText(getContext().getString(R.string.unlock_new_picture_count, count));
        // With zero unlocked pictures the line is hidden and takes no space.
        mTvUnlockCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
