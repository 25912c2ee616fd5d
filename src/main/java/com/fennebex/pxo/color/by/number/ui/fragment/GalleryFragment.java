/*
 * Shows level sections and their artworks in a grid, built from CheckInManager's items through
 * RecyclerGalleryAdapter, and handles flower taps, locked items and level-up events. onInit must
 * build the adapter in setupRecyclerView first, because showNewPictureDialog and updateHeaderView
 * return early while the adapter is null; it then registers with EventBus. A LEVEL_UP event only
 * stores levelUpBean, and the next onResume runs checkLevelUp, which reloads the data, adjusts the
 * header and footer, shows the level-up dialog and clears the bean. A flower tap either grants a
 * gift through a dialog or floats a hint in its own window, which fades after 1.5 s or vanishes on
 * scroll.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.adapter.RecyclerGalleryAdapter;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.bean.LevelUpBean;
import com.fennebex.pxo.color.by.number.bean.MsgBean;
import com.fennebex.pxo.color.by.number.bean.SmallLevelBean;
import com.fennebex.pxo.color.by.number.bean.VipGiftReward;
import com.fennebex.pxo.color.by.number.ui.decoration.GridDividerItemDecoration;
import com.fennebex.pxo.color.by.number.ui.dialog.AccomplishedDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.DailyGiftWatchDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.LevelUpDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.NewPictureDialog;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.CheckInManager;
import com.fennebex.paint.color.by.number.ui.view.DialogFactory;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import org.greenrobot.eventbus.EventBus;
import com.fennebex.paint.color.by.number.ui.view.LevelManager;
import com.fennebex.paint.color.by.number.ui.view.LockManager;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.afollestad.materialdialogs.MaterialDialog;
import org.greenrobot.eventbus.Subscribe;
import com.fennebex.paint.color.by.number.ui.view.VipGiftRewardFactory;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Gallery tab displaying level completion progress and unlocked artworks.
 */
public class GalleryFragment extends BaseFragment {
    @BindView(R.id.rv_gallery) public RecyclerView mRvGallery;
    @BindView(R.id.rootView) public LinearLayout rootView;

    /**
     * Created in setupRecyclerView and left null if the activity was missing at that point, which
     * is why every public method checks it first.
     */
    public RecyclerGalleryAdapter adapter;
    /**
     * Written by the levelUp subscriber and set back to null by checkLevelUp on every resume, so
     * each level-up is handled at most once.
     */
    public LevelUpBean levelUpBean;
    /**
     * Inflated once in setupRecyclerView and reused; it is attached while the item list has
     * exactly one entry at setup, or while the reached level is 1 after a level-up.
     */
    public View footerView;

    /**
     * Static accessor used from anonymous classes so they read the adapter field as it is when
     * they run, not a value captured earlier.
     */
    public static RecyclerGalleryAdapter getAdapter(GalleryFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Runs when the level-up dialog is dismissed; show is the result of updateHeaderView, so the
     * accomplished dialog follows only when every level is complete.
     */
    private void showAccomplishedDialog(boolean show, DialogInterface dialogInterface) {
        if (show) {
            AccomplishedDialog.showIfNeeded(getActivity());
        }
    }

    /**
     * Fades alpha from 1 to 0, then removes the view from its window and clears all gallery scroll
     * listeners, which also drops the listener that handleItemClick added for this hint.
     * Exceptions are printed and not rethrown.
     */
    private void fadeOutAndRemove(View view, WindowManager windowManager) {
        try {
            ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
            fadeOut.addUpdateListener(valueAnimator -> view.setAlpha((float) valueAnimator.getAnimatedValue()));
            fadeOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    try {
                        windowManager.removeView(view);
                        if (mRvGallery != null) {
                            mRvGallery.clearOnScrollListeners();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // 600 ms fade; together with the 1500 ms delay in handleItemClick, an untouched hint
            // stays about 2.1 s.
            fadeOut.setDuration(600L);
            fadeOut.setInterpolator(new LinearInterpolator());
            fadeOut.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the gift path only when the flower animation is still running and showGift is true;
     * otherwise it shows the floating hint over the gallery.
     */
    private void handleItemClick(FragmentActivity activity, WindowManager windowManager, LottieAnimationView lottieAnimationView, View itemView, int level, boolean showGift) {
        if (lottieAnimationView.isAnimating() && showGift) {
            final MaterialDialog dialog = DialogFactory.createShareDialog(activity, R.layout.dialog_pic_gift_layout, R.drawable.dialog_bg_shape, 305.0f);
            View content = dialog.getCustomView();
            if (content != null) {
                // The reward depends only on the level, so the same level always yields the same
                // reward object from the factory.
                VipGiftReward reward = VipGiftRewardFactory.rewardForLevel(level);

                LinearLayoutCompat giftContent = content.findViewById(R.id.giftContent);
                DailyGiftWatchDialog.populateRewards(giftContent, reward);

                // A count of -1 means the reward does not include this item
                if (reward.bomb.count != -1) {
                    // Counts are added to the stored totals when the dialog is built, before any
                    // button is tapped; for example, 3 stored bombs plus a reward count of 2
                    // stores 5.
                    MusicPrefs.setBombCount(MusicPrefs.getBombCount() + reward.bomb.count);
                }
                if (reward.wand.count != -1) {
                    MusicPrefs.setWandCount(MusicPrefs.getWandCount() + reward.wand.count);
                }
                if (reward.bucket.count != -1) {
                    MusicPrefs.setBucketCount(MusicPrefs.getBucketCount() + reward.bucket.count);
                }

                // Both buttons only dismiss, because the reward has already been stored above.
                content.findViewById(R.id.sureClick).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                content.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
            // Runs even when the custom view is null, so the level is marked collected and the
            // flower is swapped for the item view in every case.
            ArtWorkRepository.markCollected(level);
            // Listeners are removed before cancelling, so cancelAnimation does not call end or
            // cancel callbacks that were registered earlier.
            lottieAnimationView.removeAllAnimatorListeners();
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
            itemView.setVisibility(View.VISIBLE);
            // A tap outside cannot dismiss the dialog, so it stays open until a button or back
            // closes it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // Drops any scroll listener from an earlier hint before adding a new one, so only the
            // newest hint reacts to scrolling.
            mRvGallery.clearOnScrollListeners();
            // The handler posts to the main looper because the fade animates and removes a view.
            final Handler handler = new Handler(Looper.getMainLooper());
            View flowerView = addLevelUpOverlay(activity, windowManager, lottieAnimationView);
            Runnable hideFlowerAnimation = () -> fadeOutAndRemove(flowerView, windowManager);
            // After 1.5 s the fade starts, and it removes the overlay when it ends.
            handler.postDelayed(hideFlowerAnimation, 1500L);

            // Scrolling dismisses the hint immediately
            mRvGallery.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Any scroll state change removes the overlay at once and cancels the pending
                    // fade, so the delayed runnable never runs for this view. Clearing the
                    // listeners makes this block run only once.
                    windowManager.removeView(flowerView);
                    if (handler != null) {
                        handler.removeCallbacks(hideFlowerAnimation);
                    }
                    if (mRvGallery != null) {
                        mRvGallery.clearOnScrollListeners();
                    }
                }
            });
        }
    }

    /**
     * A visible lock icon means the item must be unlocked first. Only after the lock manager
     * reports success is the lock hidden and the item set pending with false; an item that is
     * already unlocked is set pending with true right away.
     */
    private void handleLockedItem(BaseViewHolder helper, ImageBean imageBean, ArtWorkItem item, Boolean includeManga, String baseDir) {
        if (helper.getView(R.id.gallery_lock).getVisibility() == View.VISIBLE) {
            MyApp.getInstance().getLockAdManager().unlock(baseDir, new LockManager.UnlockCallback() {
                @Override
                public void success() {
                    helper.setVisible(R.id.gallery_lock, false);
                    // Goes through getAdapter so the callback uses the adapter field as it is when
                    // unlocking finishes.
                    GalleryFragment.getAdapter(GalleryFragment.this).setPending(imageBean, item, includeManga, false);
                }
            });
        } else {
            adapter.setPending(imageBean, item, includeManga, true);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_gallery;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Must come first, because the two calls after it do nothing while the adapter is null.
        setupRecyclerView();
        showNewPictureDialog();
        updateHeaderView();
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void drawNewArtwork(MsgBean msgBean) {
        if (TextUtils.equals(msgBean.msg, "DRAW_NEW_ARTWORK")) {
            String filePath = (String) msgBean.obj;
            if (adapter != null) {
                adapter.refreshAll(filePath);
            }
        }
    }

    /**
     * Counts the images in every level above the stored ACCOMPLISHED_LEVEL. For example, a stored
     * 2 with level 3 holding 4 images and level 4 holding 2 gives 6. The stored value is reset to
     * 0 only when a dialog is shown, so each batch of new pictures is announced once.
     */
    public final void showNewPictureDialog() {
        if (adapter == null) {
            return;
        }
        int accomplishedLevel = PrefsHelper.getInt(MyApp.getAppContext(), "ACCOMPLISHED_LEVEL", 0);

        // 0 is both the default and the reset value, meaning nothing is waiting to be announced.
        if (accomplishedLevel > 0) {

            int allUnlockCount = 0;
            String curPicName = null;
            List<MultiItemEntity> entities = adapter.getData();
            for (MultiItemEntity entity : entities) {
                if (entity instanceof SmallLevelBean) {
                    SmallLevelBean smallLevelBean = (SmallLevelBean) entity;
                    if (smallLevelBean.level > accomplishedLevel && !smallLevelBean.imageList.isEmpty()) {
                        allUnlockCount += smallLevelBean.imageList.size();

                        // The preview comes from the first qualifying level in adapter order,
                        // using its first image.
                        if (TextUtils.isEmpty(curPicName)) {
                            curPicName = smallLevelBean.imageList.get(0).getFilePath();
                        }
                    }
                }
            }
            if (allUnlockCount > 0) {
                NewPictureDialog.showNewPictureDialog(getActivity(), allUnlockCount, curPicName);
                PrefsHelper.putInt(MyApp.getAppContext(), "ACCOMPLISHED_LEVEL", 0);
            }
        }
    }

    /**
     * Returns true only when every level is complete and the accomplished header was set.
     * Otherwise it removes all headers and returns false; it also returns false while the adapter
     * is null.
     */
    public final boolean updateHeaderView() {
        if (adapter == null) {
            return false;
        }
        if (LevelManager.isAllCompleted(adapter.getData())) {
            // A new header is inflated with no parent on each call.
            View headerView = getLayoutInflater().inflate(R.layout.layout_mission_accomplished, null);
            adapter.setHeaderView(headerView);
            return true;
        } else {
            adapter.removeAllHeaderView();
        }
        return false;
    }

    public final void checkLevelUp() {
        LevelUpBean levelUpBean = this.levelUpBean;

        if (adapter != null && levelUpBean != null && levelUpBean.isLevelUp) {
            // Replaces the whole data set with a fresh list and expands it again, since new data
            // would otherwise show collapsed sections.
            adapter.setNewData(CheckInManager.getCheckInItems());
            adapter.expandAll();

            if (levelUpBean.smallLevelBean.level == 1) {
                // The parent check keeps the shared footer view from being attached a second time.
                if (footerView.getParent() == null) {
                    adapter.addFooterView(footerView);
                }
            } else {
                adapter.removeFooterView(footerView);
            }
            boolean accomplished = updateHeaderView();
            // The header result is computed before the dialog, so the dismiss callback knows
            // whether to follow up with the accomplished dialog.
            LevelUpDialog.showDialog(getActivity(), levelUpBean,
                    (dialog1 -> showAccomplishedDialog(accomplished, dialog1)));
        }
        // Cleared even when the adapter was null, so in that case the pending level-up is dropped.
        this.levelUpBean = null;
    }

    public final void setupRecyclerView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        List<MultiItemEntity> items = CheckInManager.getCheckInItems();

        // Both click callbacks capture the activity and window manager from this call, and
        // handleItemClick uses them to add and remove the overlay window.
        adapter = new RecyclerGalleryAdapter(items,
                (galleryFlower, itemView, level, showGiftDialog) -> handleItemClick(activity, windowManager, galleryFlower, itemView, level, showGiftDialog),
                (helper, imageBean, item, includeManga, baseDir)-> handleLockedItem(helper, imageBean, item, includeManga, baseDir)
        );
        adapter.bindToRecyclerView(mRvGallery);

        footerView = getLayoutInflater().inflate(R.layout.item_daily_bottom, null);
        footerView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // At setup the footer is shown only when the list holds exactly one entry.
        if (items.size() == 1) {
            adapter.addFooterView(footerView);
        }

        int screenWidth = DpUtil.getScreenWidth(getContext());
        int width = DpUtil.pxToDp(getContext(), screenWidth);
        // Columns are the screen width in dp divided by 167, with at least 2: 411 dp gives 2, 720
        // dp gives 4 and 300 dp gives 1, which is raised to 2.
        final int spanCount = Math.max(width / 167, 2);
        GridLayoutManager manager = new GridLayoutManager(activity, spanCount);
        // Items of view type 1 take one cell. Every other type takes the full row, and so does
        // every item while the adapter is null.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (getAdapter(GalleryFragment.this) != null) {
                    return getAdapter(GalleryFragment.this).getItemViewType(position) != 1
                            ? spanCount
                            : 1;
                }
                return spanCount;
            }
        });
        mRvGallery.setLayoutManager(manager);
        // Spacings of 3.5 dp and 7 dp are converted to pixels for the grid divider.
        int px = DpUtil.dpToPx(activity, 3.5f);
        int px3 = DpUtil.dpToPx(activity, 7.0f);
        GridDividerItemDecoration decoration = new GridDividerItemDecoration(spanCount, 1,
                px, 0, px,
                px3, true);
        mRvGallery.addItemDecoration(decoration);
        // Expands every section at start so that their artworks are visible.
        adapter.expandAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void levelUp(MsgBean msgBean) {
        if (TextUtils.equals(msgBean.msg, "LEVEL_UP")) {
            // Only stores the bean; the dialog and data reload wait until checkLevelUp runs on the
            // next resume.
            levelUpBean = (LevelUpBean) msgBean.obj;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onInit, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles a level-up that arrived while the fragment was not resumed.
        checkLevelUp();
    }

    // Shows a floating hint just below the given icon in its own window
    public final View addLevelUpOverlay(FragmentActivity activity, WindowManager windowManager, ImageView flowerImage) {
        // Inflated with no parent, since the view is added straight to the window manager.
        View overlayView = LayoutInflater.from(activity).inflate(R.layout.upgrade_lv_gfit_msg_bg, null, false);

        int[] position = new int[2];
        // Window coordinates of the flower, of which only the y value is used.
        flowerImage.getLocationInWindow(position);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP | Gravity.START;
        // Not focusable and not touchable, so touches pass through to the gallery below; the
        // window may also lay out over the whole screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = 0;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Top edge is 7 dp above the flower's bottom. x places a 195 dp area 21 dp from the right
        // edge; if one dp is 2 px on a 1080 px screen, x = 1080 - 390 - 42 = 648.
        params.y = position[1] + flowerImage.getMeasuredHeight() - DpUtil.dpToPx(7.0f);
        params.x = DpUtil.getScreenWidth() - DpUtil.dpToPx(195.0f) - DpUtil.dpToPx(21.0f);

        // The caller owns this view and must remove it, which fadeOutAndRemove or the scroll
        // listener in handleItemClick does.
        windowManager.addView(overlayView, params);
        return overlayView;
    }
}
