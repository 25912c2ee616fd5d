/*
 * Shows the daily picture list and, while at least two unused reward images remain, a seven-day
 * check-in header above it. onInit reads the daily data from CheckInManager and builds both
 * adapters; EventBus messages then refresh drawn pictures or dismiss the floating sign message.
 * That message is a small window added through the activity's WindowManager beside a day cell. The
 * signMsgShowing flag, hideRunnable and msgRoot are shared so that only one message exists at a
 * time. A message goes away after its delay, on a list scroll, on msg_miss, or when the view is
 * destroyed.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.adapter.DailySignAdapter;
import com.fennebex.pxo.color.by.number.adapter.RecyclerDailyAdapter;
import com.fennebex.pxo.color.by.number.bean.DailyBean;
import com.fennebex.pxo.color.by.number.bean.DailyEntity;
import com.fennebex.pxo.color.by.number.bean.DailyHeadEntity;
import com.fennebex.pxo.color.by.number.bean.DailySignItem;
import com.fennebex.pxo.color.by.number.bean.ImageLevelBean;
import com.fennebex.pxo.color.by.number.bean.MsgBean;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import org.greenrobot.eventbus.Subscribe;
import com.fennebex.paint.color.by.number.ui.view.CheckInManager;
import com.fennebex.paint.color.by.number.ui.view.DailyRecord;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class DailyFragment extends BaseFragment {
    @BindView(R.id.rv_daily)
    public RecyclerView mRvDaily;

    public RecyclerDailyAdapter dailyAdapter;
    public DailySignAdapter signAdapter;

    public DailyBean dailyBean;

    /**
     * True from the moment showWindowMsg adds a message until it is scrolled away or starts
     * fading; while true, it blocks a second message.
     */
    public boolean signMsgShowing = false;
    public Handler handler;
    /**
     * Pending fade-out of the current message, kept so it can be cancelled or run early.
     */
    public Runnable hideRunnable;
    /**
     * Window view of the last message shown; onDestroyView removes it if it is still attached.
     */
    private View msgRoot;

    @Override
    public void onInit(Bundle savedInstanceState) {
        loadDailyBean();
        setupAdapters();
        // Created after setupAdapters; showWindowMsg is the first to use it, when a message is
        // shown.
        handler = new Handler(Looper.getMainLooper());
        EventBus.getDefault().register(this);
    }

    /**
     * Refreshes the daily list for a newly drawn artwork, or hides the sign message at once.
     *
     * @param msgBean msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void drawNewArtwork(MsgBean msgBean) {
        if (TextUtils.equals(msgBean.msg, "DRAW_NEW_ARTWORK")) {
            String path = (String) msgBean.obj;
            if (dailyAdapter != null) {
                dailyAdapter.refreshAll(path);
            }
        } else if (TextUtils.equals(msgBean.msg, "msg_miss")) {
            // Cancelling and reposting starts the fade now instead of at the end of the delay.
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
                handler.post(hideRunnable);
            }
        }
    }

    public void showFirstMsg() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The flag is written before posting, so the first message is attempted at most once while
        // the preference is kept, even if no anchor view exists then.
        if (!PrefsHelper.getBoolean(activity, "show_first_msg", false)) {
            PrefsHelper.putBoolean(activity, "show_first_msg", true);
            new Handler(Looper.getMainLooper())
                    .postDelayed(
                            () -> {
                                // Integer.MAX_VALUE as the delay means this message waits for a
                                // scroll or msg_miss instead of timing out.
                                showSignMsgToday(activity);
                            },
                            100);
        }
    }

    public final void loadDailyBean() {
        dailyBean = CheckInManager.getDailyBean();
    }

    public final void setupAdapters() {
        FragmentActivity activity = getActivity();
        // Without data or an activity nothing is built and dailyAdapter stays null, which
        // drawNewArtwork checks.
        if (dailyBean == null
                || activity == null) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        // reward images that no recorded check-in has used yet
        List<String> validPaths =
                new Gson().fromJson(DailyBean.getDailyRewardJsonFromLocal(), List.class);

        // Five reward paths with two records that used four of them leave one, so no check-in
        // header is shown.
        for (DailyRecord record : ArtWorkRepository.dailyRecords.values()) {
            validPaths.remove(record.getRewardFirstImg());
            validPaths.remove(record.getRewardSecondImg());
        }

        int remain = validPaths.size();
        RecyclerDailyAdapter.OnCheckInListener listener = null;
        View header = null;
        // One sign-in takes two unused images as its reward, so the header and the sign-in
        // listener exist only when at least two remain; otherwise the listener passed on stays
        // null.
        if (remain >= 2) {
            header = getLayoutInflater().inflate(R.layout.daily_sign_in_layout, null);
            RecyclerView secondRV = header.findViewById(R.id.dailySignRecyclerView);
            List<DailySignItem> items = new ArrayList<>();
            // Days 1 to 7, one per column of the seven-span grid below.
            for (int i = 1; i < 8; i++) {
                items.add(new DailySignItem(i));
            }

            // Tapping a day cell shows the message next to that cell for 2000 ms.
            signAdapter = new DailySignAdapter(items, (dayView) -> {
                showSignMsg(activity, dayView);
            });
            secondRV.setLayoutManager(new GridLayoutManager(activity, 7));
            signAdapter.bindToRecyclerView(secondRV);

            listener = (src) -> {
                onSignIn(validPaths, src);
            };
        }

        dailyAdapter = new RecyclerDailyAdapter(dailyBean, listener);
        if (header != null) {
            dailyAdapter.setHeaderView(header);
        }
        dailyAdapter.bindToRecyclerView(mRvDaily);

        // Columns come from the screen width in dp at 167dp each, never fewer than two: 411dp
        // gives 2 and 800dp gives 4.
        int width = DpUtil.getScreenWidth(getContext());
        int widthDp = DpUtil.pxToDp(getContext(), width);
        int maxColumn = Math.max(widthDp / 167, 2);

        GridLayoutManager layoutManager = new GridLayoutManager(activity, maxColumn);
        layoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // items of view type 1 take one span, all others the whole row
                        if (dailyAdapter != null) {
                            int itemType = dailyAdapter.getItemViewType(position);
                            if (itemType != 1) {
                                return maxColumn;
                            }
                        } else {
                            return maxColumn;
                        }

                        return 1;
                    }
                });
        mRvDaily.setLayoutManager(layoutManager);

        // Expands the first list entry after any header rows, without animation.
        dailyAdapter.expand(dailyAdapter.getHeaderLayoutCount(), false);
    }

    private void showSignMsgToday(FragmentActivity activity) {
        if (signAdapter != null) {
            // The anchor is the sign adapter's activeLottie view; when it is not set, nothing is
            // shown.
            View view = signAdapter.activeLottie;
            if (view != null) {
                showWindowMsg(activity, activity.getWindowManager(), view, Integer.MAX_VALUE);
            }
        }
    }

    private void showSignMsg(FragmentActivity activity, View view) {
        showWindowMsg(activity, activity.getWindowManager(), view, 2000);
    }

    private void onSignIn(List<String> validPaths, DailyEntity dailyEntity) {
        if (signAdapter != null) {
            // A one-pixel smooth scroll changes the scroll state, so the listener set in
            // showWindowMsg removes any message on screen.
            mRvDaily.smoothScrollBy(0, 1);
            signAdapter.refreshCurrentDay();

            // record the sign
            String first = validPaths.get(0);
            String second = validPaths.get(1);
            DailyRecord record = new DailyRecord();
            record.setRewardFirstImg(first);
            record.setRewardSecondImg(second);
            record.setSignPic(dailyEntity.getFilePath());

            DailyHeadEntity parent = dailyEntity.parent;
            if (parent != null) {
                // The last day for week sign in
                if (CheckInManager.getCurrentDay() == 7) {
                    AnalyticsLogger.logEvent("daily_full_checkin");
                    String level = "D1";
                    Map<String, ImageLevelBean> levelBeanMap = CheckInManager.getImageLevelMap();

                    DailyEntity entity = new DailyEntity(first);
                    entity.imageLevelBean = levelBeanMap.get(level);
                    // Both are inserted at sub-item 0, so the second image ends up ahead of the
                    // first in the group.
                    parent.addSubItem(0, entity);
                    parent.imagePathList.add(entity.getFilePath());

                    DailyEntity entity2 = new DailyEntity(second);
                    entity2.imageLevelBean = levelBeanMap.get(level);
                    parent.addSubItem(0, entity2);
                    parent.imagePathList.add(entity2.getFilePath());

                    List<MultiItemEntity> items = dailyAdapter.getData();
                    int index = items.indexOf(dailyEntity);
                    // Adding both at the same index gives entity2, then entity, then dailyEntity:
                    // with index 5 they land at 5, 6 and 7.
                    items.add(index, entity);
                    items.add(index, entity2);

                    // The save runs on its own thread so it does not block the main thread.
                    new Thread(
                            () -> {
                                ArtWorkRepository.saveDailyRecord(record);
                            })
                            .start();
                }
            }
        }
    }

    private void fadeOutMsg(View view, FragmentActivity activity) {
        try {
            // Cleared before fading so a new message may appear during the 600 ms fade.
            signMsgShowing = false;

            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);

            animator.addUpdateListener(
                    animation -> {
                        float opacity = (float) animation.getAnimatedValue();
                        view.setAlpha(opacity);
                    });

            animator.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            try {
                                activity.getWindowManager().removeView(view);
                                // Scroll listeners are cleared only if no newer message has set
                                // signMsgShowing again and installed its own listener.
                                if(mRvDaily!=null && !signMsgShowing){
                                    mRvDaily.clearOnScrollListeners();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            animator.setDuration(600);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super has already unbound mRvDaily. The steps below drop the anchor view, cancel the
        // pending fade and remove a still-attached message window so none outlives the view.
        if (signAdapter != null) {
            signAdapter.activeLottie = null;
        }
        if (hideRunnable != null && handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
        hideRunnable = null;
        FragmentActivity activity = getActivity();
        if (msgRoot != null && activity != null && msgRoot.getParent() != null) {
            activity.getWindowManager().removeView(msgRoot);
        }
        msgRoot = null;
        signMsgShowing = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void showWindowMsg(FragmentActivity activity, WindowManager windowManager,
                               View view, int delay) {
        // Only one message is shown at a time; requests made while one shows are ignored, not
        // queued.
        if (signMsgShowing) {
            return;
        }
        signMsgShowing = true;

        View root =
                LayoutInflater.from(activity).inflate(R.layout.dailog_sign_msg_layout, null, false);

        int[] location = new int[2];
        view.getLocationInWindow(location);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.START | Gravity.TOP;
        // Not focusable and not touchable, so touches pass through the message to the screen
        // below.
        params.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = 0;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Placed 150dp from the right edge and 48dp above the anchor's top in the window; at
        // density 3 on a 1080px screen, x is 630px.
        params.x = DpUtil.getScreenWidth() - DpUtil.dpToPx(150);
        params.y = location[1] - DpUtil.dpToPx(48);

        windowManager.addView(root, params);
        msgRoot = root;

        hideRunnable = () -> {
            fadeOutMsg(root, activity);
        };
        handler.postDelayed(hideRunnable, delay);

        if (mRvDaily != null) {
            mRvDaily.clearOnScrollListeners();
            mRvDaily.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            mRvDaily.clearOnScrollListeners();
                            handler.removeCallbacks(hideRunnable);
                            signMsgShowing = false;
                            activity.getWindowManager().removeView(root);
                        }
                    });
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_daily;
    }
}
