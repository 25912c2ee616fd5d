/*
 * Binds the daily check-in strip, one cell per day, choosing each cell's icons, connector lines
 * and animations from its adapter position and from currentDay. currentDay is read from
 * CheckInManager at construction and again in refreshCurrentDay, which then rebinds every cell.
 * Taps on a day icon, or on the animated gift when it is shown, reach the supplied
 * OnImageClickListener with the day ImageView as argument.
 */
package com.fennebex.pxo.color.by.number.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.DailySignItem;
import com.fennebex.paint.color.by.number.ui.view.CheckInManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DailySignAdapter extends BaseQuickAdapter<DailySignItem, BaseViewHolder> {

    /**
     * Compared against positions. A cell at position currentDay - 1 is the latest day reached,
     * lower positions count as done, and higher positions as not yet reached. The values 0 and 7
     * have special handling for the last cell.
     */
    public int currentDay;
    public final OnImageClickListener listener;

    public DailySignAdapter(@Nullable List<DailySignItem> data, OnImageClickListener listener) {
        super(R.layout.daily_sign_item_layout, data);
        this.currentDay = CheckInManager.getCurrentDay();
        this.listener = listener;
    }

    /**
     * Assigned whenever the last cell is bound in the currentDay == 0 state; no other code here
     * reads or clears it.
     */
    public LottieAnimationView activeLottie; // 当前正在播放的 LottieView

    @Override
    public void convert(@NonNull BaseViewHolder helper, DailySignItem item) {
        int pos = helper.getAdapterPosition();

        // The first cell hides its left connector and the last cell hides its right one.
        helper.setVisible(R.id.leftLine, pos != 0);
        helper.setVisible(R.id.rightLine, pos != getItemCount() - 1);

        ImageView ivDay = helper.getView(R.id.daily_sign_day);
        ivDay.setImageResource(item.getDayRes());
        ImageView ivBg = helper.getView(R.id.daily_sign_content);
        ImageView ivCenter = helper.getView(R.id.daily_sign_center);
        ImageView ivLeft = helper.getView(R.id.leftLine);
        ImageView ivRight = helper.getView(R.id.rightLine);
        LottieAnimationView centerLottie = helper.getView(R.id.daily_sign_center_lottie);
        // Listeners are cleared on every bind. Otherwise a recycled view would keep the cancel
        // listeners from earlier binds, and each one would schedule its own replay.
        centerLottie.removeAllAnimatorListeners();

        // 最后一个礼物Item,只显示 lottieView,不显示图标
        if (currentDay == 0 && pos == getItemCount() - 1) {
            ivDay.setVisibility(View.GONE);

            centerLottie.setVisibility(View.VISIBLE);
            centerLottie.playAnimation();

            // 动画被取消后停顿 500 毫秒再播放
            centerLottie.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // After a cancel, playback restarts 500 ms later on the main thread, unless
                    // the view is already playing again by then.
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(aLong -> {
                                // 停顿结束后，若未在播放则重新播放
                                if (!centerLottie.isAnimating()) {
                                    centerLottie.playAnimation();
                                }
                            })
                            .subscribe();
                }
            });


            centerLottie.setOnClickListener(v -> {
                if (listener != null) listener.onClick(ivDay);
            });

            activeLottie = centerLottie;
        } else {
            // 其他 Item 停止并隐藏 centerLottie
            ivDay.setVisibility(View.VISIBLE);
            // Cancels, hides and unhooks the Lottie view, so that a view recycled from the gift
            // cell keeps neither its animation nor its click handler.
            centerLottie.cancelAnimation();
            centerLottie.setVisibility(View.GONE);
            centerLottie.setOnClickListener(null);

            ivDay.setOnClickListener(v -> {
                if (listener != null) listener.onClick(ivDay);
            });
        }

        // 页面 Item 里面的 lottie view
        LottieAnimationView bgLottieView = helper.getView(R.id.lottie_daily_sign_content);
        // When currentDay is 7, the last cell switches to the opened-gift image and plays the
        // background animation in place of the static background.
        if (currentDay==7&&pos==getItemCount()-1){
            ivDay.setImageResource(R.drawable.daily_sing_gift_opened);
            bgLottieView.setVisibility(View.VISIBLE);
            bgLottieView.playAnimation();
            ivBg.setVisibility(View.GONE);
        }else {
            bgLottieView.cancelAnimation();
            bgLottieView.setVisibility(View.GONE);
            ivBg.setVisibility(View.VISIBLE);
        }

        // Trace for currentDay 3: position 2 has a selected left line and an unselected right
        // line; positions 0 and 1 have both lines selected; positions 3 to 6 have both unselected.
        // With currentDay 0, only the first branch can match, at position 6; currentDay - 1 is -1,
        // so every other cell falls to the last branch.
        if (pos == 6 && currentDay == 0) {
            ivLeft.setImageResource(R.drawable.daily_sign_progress_un_select);
            ivRight.setImageResource(R.drawable.daily_sign_progress_un_select);
            ivCenter.setSelected(true);
            ivBg.setImageResource(item.getDayContentRes());
        } else if (pos == currentDay - 1) {
            ivCenter.setSelected(true);
            ivLeft.setImageResource(R.drawable.daily_sign_progress_select);
            ivRight.setImageResource(R.drawable.daily_sign_progress_un_select);
            ivBg.setImageResource(R.drawable.daily_sign_day_content_select);
        } else if (pos < currentDay) {  // 已完成
            ivCenter.setSelected(true);
            ivLeft.setImageResource(R.drawable.daily_sign_progress_select);
            ivRight.setImageResource(R.drawable.daily_sign_progress_select);
            ivBg.setImageResource(R.drawable.daily_sign_day_content_select);
        } else {  // 未来未完成
            ivLeft.setImageResource(R.drawable.daily_sign_progress_un_select);
            ivRight.setImageResource(R.drawable.daily_sign_progress_un_select);
            ivCenter.setSelected(false);
            ivBg.setImageResource(item.getDayContentRes());
        }
    }

    // 刷新当前天数
    public void refreshCurrentDay() {
        // Re-reads the day and rebinds every cell, which also restarts or stops the Lottie views
        // to match the new day.
        this.currentDay = CheckInManager.getCurrentDay();
        notifyDataSetChanged();
    }


    public interface OnImageClickListener {
        void onClick(View view);
    }
}
