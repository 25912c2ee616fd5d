/*
 * Builds the daily-picture list from dailyBean.otherDataList, mixing head rows (view type 0) with
 * picture rows (view type 1). Head rows show a date, toggle expansion on tap, and fill a
 * completed/total counter that is computed on a background executor and posted back to the main
 * thread. While dailyBean.showSignUi is set, today's picture row shows a check-in button instead:
 * pressing it animates the button, and releasing it records the check-in, notifies the listener
 * and rebinds everything. Other picture rows load a thumbnail and, when tapped, check in the
 * background whether the artwork is finished before calling setPending on the main thread.
 */
package com.fennebex.pxo.color.by.number.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.DailyBean;
import com.fennebex.pxo.color.by.number.bean.DailyEntity;
import com.fennebex.pxo.color.by.number.bean.DailyHeadEntity;
import com.fennebex.paint.color.by.number.ui.view.BitmapUtils;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import com.fennebex.paint.color.by.number.ui.view.BackgroundExecutor;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.bumptech.glide.Glide;
import com.fennebex.paint.color.by.number.ui.view.CheckInManager;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsEvents;

import java.util.Locale;

public class RecyclerDailyAdapter extends BaseMultiItemAdapter {

    public interface OnCheckInListener {
        void onCheckIn(DailyEntity dailyEntity);
    }

    /**
     * Shared with the caller: otherDataList becomes the adapter's data, and showSignUi is cleared
     * here after a check-in.
     */
    public final DailyBean dailyBean;
    public final OnCheckInListener listener;

    public RecyclerDailyAdapter(DailyBean dailyBean, OnCheckInListener
            listener) {
        super(dailyBean.otherDataList, R.layout.item_daily_head, R.layout.item_daily);
        this.dailyBean = dailyBean;
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                DailyHeadEntity dailyHeadEntity = (DailyHeadEntity) item;
                helper.setText(R.id.tv_date, dailyHeadEntity.getFormatTime());
                int size = dailyHeadEntity.imagePathList.size();
                TextView countTV = helper.getView(R.id.tv_count);
                // The tag records which head owns this counter, so a late background result can be
                // dropped if the view was rebound meanwhile.
                countTV.setTag(dailyHeadEntity);

                // The count is captured now, and counting completed artworks runs off the main
                // thread.
                BackgroundExecutor.getInstance().execute(() -> setDateText(dailyHeadEntity, size, countTV));
                helper.setChecked(R.id.iv_drop_down, dailyHeadEntity.isExpanded());
                // The holder is passed so the toggle reads the row's position at click time.
                helper.itemView.setOnClickListener(v -> toggleExpand(helper, dailyHeadEntity, v));
                break;
            case 1:
                DailyEntity dailyEntity = (DailyEntity) item;
                // Posted so the margins are applied after this bind, once the item view carries
                // its RecyclerView layout params.
                helper.itemView.post(() -> applyItemMargins(helper));

                View checkInContainer = helper.getView(R.id.checkInContainer);
                // Identity comparison: only the exact todayData object, and only while showSignUi
                // is set, gets the check-in button.
                if (dailyEntity == dailyBean.todayData && dailyBean.showSignUi) {
                    // Clears a click listener left from a recycled row, so a tap outside the
                    // button does nothing.
                    helper.itemView.setOnClickListener(null);
                    checkInContainer.setVisibility(View.VISIBLE);
                    View checkIn = helper.getView(R.id.checkIn);
                    // Returning true for down, cancel and up keeps the whole gesture on this view,
                    // and other actions return false.
                    checkIn.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            float scale = 1.5f;
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    AnalyticsEvents.logDailyCheckin();
                                    ObjectAnimator checkInScaleXAnim = ObjectAnimator.ofFloat(checkIn, "scaleX", 1f, scale);
                                    ObjectAnimator checkInScaleYAnim = ObjectAnimator.ofFloat(checkIn, "scaleY", 1f, scale);
                                    AnimatorSet puzzleAnimatorSet = new AnimatorSet();
                                    puzzleAnimatorSet.playTogether(checkInScaleXAnim, checkInScaleYAnim);
                                    // Grows the button to 1.5 times its size over 50 ms while the
                                    // finger is down.
                                    puzzleAnimatorSet.setDuration(50);
                                    puzzleAnimatorSet.start();
                                    return true;
                                case MotionEvent.ACTION_CANCEL:
                                    // A cancelled touch only restores the button's size.
                                    checkIn.setScaleX(1f);
                                    checkIn.setScaleY(1f);
                                    return true;
                                case MotionEvent.ACTION_UP:
                                    // Release performs the check-in, but only when the entity has
                                    // a parent.
                                    if (dailyEntity.parent != null) {
                                        // Cleared before notifyDataSetChanged so the rebind takes
                                        // the else branch, hiding the button and loading the
                                        // picture.
                                        dailyBean.showSignUi = false;
                                        CheckInManager.checkIn();
                                        if (listener != null) {
                                            listener.onCheckIn(dailyBean.todayData);
                                        }
                                        notifyDataSetChanged();
                                    }
                                    return true;
                            }
                            return false;
                        }
                    });
                } else {
                    // Hidden explicitly because a recycled row may have shown it.
                    checkInContainer.setVisibility(View.GONE);
                    ImageView loadingIV = helper.getView(R.id.iv_loading);
                    Glide.with(mContext).load(R.drawable.loading).into(loadingIV);
                    ArtWorkItem item2 = BitmapUtils.loadBeanImage(dailyEntity, helper.getView(R.id.iv_thumb), loadingIV);
                    // The item returned by loadBeanImage is captured so the click handler works on
                    // the same artwork.
                    helper.itemView.setOnClickListener(v -> onDailyItemClick(dailyEntity, item2, v));
                }
                break;
        }
    }


    /**
     * Runs on the background executor. For example, 3 completed of 31 paths gives "03/31". The
     * counter is activated only when every path is completed and the list covers every day of the
     * month, so 30 of 30 in a 31-day month stays inactive.
     */
    private void setDateText(DailyHeadEntity dailyHeadEntity, int size, TextView countTV) {
        long totalDayCount = ArtWorkRepository.countCompleted(dailyHeadEntity.imagePathList);
        String str = String.format(Locale.US, "%02d/%02d", totalDayCount, size);
        boolean activated = totalDayCount >= size && size >= dailyHeadEntity.getDaysInMonth();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The posted result is skipped when the counter now belongs to another head.
                    // Exceptions while updating are swallowed.
                    if (countTV.getTag() != dailyHeadEntity) {
                        return;
                    }
                    countTV.setText(str);
                    countTV.setActivated(activated);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The position is read at click time because earlier expansions may have shifted rows.
     */
    private void toggleExpand(BaseViewHolder helper, DailyHeadEntity dailyHeadEntity, View v) {
        int headPosition = helper.getAdapterPosition();
        if (dailyHeadEntity.isExpanded()) {
            collapse(headPosition);
        } else {
            expand(headPosition);
            // Takes the adapter position just after the head, which already includes header
            // views. If nothing below is fully visible, it scrolls one further. For
            // example, a head at 4 gives 5, which scrolls to 6.
            int childPosition = headPosition + 1;
            GridLayoutManager layoutManager = (GridLayoutManager) getRecyclerView().getLayoutManager();
            if (layoutManager != null) {
                int last = layoutManager.findLastCompletelyVisibleItemPosition();
                if (last <= childPosition) {
                    getRecyclerView().scrollToPosition(childPosition + 1);
                }
            }
        }
    }

    /**
     * Applies 3.5 dp start and end margins and a 7 dp bottom margin.
     */
    private void applyItemMargins(BaseViewHolder holder) {
        int pleft = DpUtil.dpToPx(mContext, 3.5f);
        int targetBottomMargin = DpUtil.dpToPx(mContext, 7f);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.setMarginStart(pleft);
        lp.setMarginEnd(pleft);
        lp.bottomMargin = targetBottomMargin;
        holder.itemView.setLayoutParams(lp);
    }


    private void loadDailyArtwork(DailyEntity dailyEntity, ArtWorkItem item) {
        // Finished-state lookup runs on the background thread, and only setPending is posted to
        // the main thread.
        final boolean exist = ArtWorkRepository.isFinished(dailyEntity.getFilePath());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    setPending(dailyEntity, item, exist, true);
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void onDailyItemClick(DailyEntity dailyEntity, ArtWorkItem item, View v) {
        // The click itself only queues the work, so the repository check never blocks the UI
        // thread.
        BackgroundExecutor.getInstance().execute(() -> loadDailyArtwork(dailyEntity, item));
    }

    /**
     * After the base refresh, redraws the first head whose path list contains the path. The header
     * layout count is added because notifyItemChanged takes adapter positions, which include
     * header views.
     */
    @Override
    public void refreshAll(String path) {
        super.refreshAll(path);
        for (MultiItemEntity multiItemEntity : mData) {
            if (multiItemEntity instanceof DailyHeadEntity) {
                DailyHeadEntity featuredHeadEntity = (DailyHeadEntity) multiItemEntity;
                if (featuredHeadEntity.imagePathList.contains(path)) {
                    notifyItemChanged(mData.indexOf(featuredHeadEntity) + getHeaderLayoutCount());
                    break;
                }
            }
        }
    }
}
