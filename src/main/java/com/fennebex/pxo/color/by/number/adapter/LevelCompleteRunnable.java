/*
 * Applies a level header's gift and progress display on the main thread once the completed-image
 * count is known. The gallery adapter counts on a background thread and posts this runnable. The
 * runnable first checks that the header still carries the same level bean. It then picks one of
 * three states: reward claimed (static opened gift), all images done but unclaimed (playing gift
 * with a cancel listener that restarts it), or incomplete (stopped gift). Finally it writes the
 * "done/total" text and routes gift clicks to the adapter's level listener, and any exception
 * during this is swallowed.
 */
package com.fennebex.pxo.color.by.number.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.SmallLevelBean;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;

class LevelCompleteRunnable implements Runnable {
    final LottieAnimationView giftView;
    final View giftOpenedView;
    final BaseViewHolder holder;
    final TextView countView;
    final RecyclerGalleryAdapter adapter;
    final long completedCount;
    final int imageCount;
    final SmallLevelBean bean;

    LevelCompleteRunnable(RecyclerGalleryAdapter adapter, long countCompleted, int count, SmallLevelBean bean, LottieAnimationView gift, View giftOpened, BaseViewHolder holder, TextView tv) {
        this.adapter = adapter;
        this.completedCount = countCompleted;
        this.imageCount = count;
        this.bean = bean;
        giftView = gift;
        giftOpenedView = giftOpened;
        this.holder = holder;
        countView = tv;
    }

    @Override
    public void run() {
        try {
            // The holder may have been recycled for another level while the count ran; the
            // reference check against the tag set in convert drops such stale results.
            if (holder.itemView.getTag(R.id.tv_count) != bean) {
                return;
            }
            if (completedCount == imageCount) {
                if (ArtWorkRepository.isRewardClaimed(bean.level)) {
                    giftView.removeAllAnimatorListeners();
                    giftView.cancelAnimation();
                    giftView.setVisibility(View.GONE);
                    giftOpenedView.setVisibility(View.VISIBLE);
                } else {
                    giftOpenedView.setVisibility(View.GONE);
                    giftView.setVisibility(View.VISIBLE);
                    giftView.playAnimation();
                    // The stored adapter position lets LevelAnimatorCancelListener restart the
                    // animation only while this view still shows the same item.
                    giftView.setTag(holder.getAdapterPosition());
                    // Clearing first keeps repeated binds of a reused view from stacking cancel
                    // listeners.
                    giftView.removeAllAnimatorListeners();
                    giftView.addAnimatorListener(new LevelAnimatorCancelListener(this));
                }
                // Yellow count text marks a fully completed level; an incomplete level gets white
                // below.
                countView.setTextColor(Color.parseColor("#FFED4F"));
            } else {
                giftOpenedView.setVisibility(View.GONE);
                giftView.setVisibility(View.VISIBLE);
                giftView.cancelAnimation();
                countView.setTextColor(Color.parseColor("#FFFFFF"));
            }
            holder.setText(R.id.tv_count, completedCount + "/" + imageCount);
            // The condition is true only for level 1 with nothing completed, e.g. level 1 at 0/5
            // gives true, while level 1 at 1/5 or level 2 at 0/5 gives false.
            holder.setGone(R.id.upgrade_container, bean.level == 1 && completedCount == 0);
            giftView.setOnClickListener(v -> dispatchLevelClick(giftView, giftOpenedView, bean, completedCount, imageCount, v));
        } catch (Exception ignored) {
        }
    }

    /**
     * Nothing happens without a listener; otherwise both analytics events fire on every gift
     * click, completed or not, and the listener learns completion from done == total.
     */
    private void dispatchLevelClick(LottieAnimationView gift, View giftOpened, SmallLevelBean smallLevelBean, long completedCount, int imageCount, View v) {
        if (adapter.levelListener != null) {
            AnalyticsLogger.logEvent("level_complete");
            AnalyticsLogger.logEvent("level_claim_reward");
            adapter.levelListener.onLevelClick(gift, giftOpened, smallLevelBean.level, completedCount == imageCount);
        }
    }
}
