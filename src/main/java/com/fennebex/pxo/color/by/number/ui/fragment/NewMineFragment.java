/*
 * Drives the profile screen: the user's level and experience bar, a horizontal milestone list, and
 * two tabs over a two-page ViewPager of in-progress and completed artworks. onInit wires the tabs,
 * pager and milestone list, registers on the default EventBus and starts a count load. The bus
 * then delivers theme and artwork messages on the main thread until onDestroyView unregisters.
 * Artwork counts are read from ArtWorkRepository on the BackgroundExecutor, stored in the two
 * count fields, and shown by selectTab once it is posted back to the UI thread.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calvofen.lock.utils.GridDividerItemDecoration;
import com.ogaclejapan.utils_v4.v4.FragmentPagerItemAdapter;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.adapter.NewRecyclerMilestoneAdapter;
import com.fennebex.pxo.color.by.number.bean.MsgBean;
import com.fennebex.pxo.color.by.number.bean.UserInfo;
import com.fennebex.pxo.color.by.number.ui.activity.MainActivity;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.LevelManager;
import com.fennebex.paint.color.by.number.ui.view.BackgroundExecutor;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.ActivityUtils;
import com.fennebex.paint.color.by.number.ui.view.BigLevelRepository;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.pxo.color.by.number.util.StaticHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMineFragment extends BaseFragment implements StaticHandler.MessageCallback {
    @BindView(R.id.rv_milestone)
    public RecyclerView mRvMilestone;
    @BindView(R.id.levelContainer)
    public View mLevelContainer;
    @BindView(R.id.userInfoContainer)
    public View mUserInfoContainer;
    @BindView(R.id.pointGroup)
    public View pointGroup;
    @BindView(R.id.mine_arrow)
    public ImageView mineArrow;

    /**
     * Index 0 is the in-progress tab and index 1 the complete tab, matching the pager pages. This
     * array and the two below are parallel, so selectTab uses one index for the container, its
     * title and its count.
     */
    @BindViews({R.id.artwork_in_progress_container, R.id.artwork_in_complete_container})
    public LinearLayoutCompat[] mTabs;
    @BindViews({R.id.artwork_in_progress, R.id.artwork_complete})
    public TextView[] mTabTitleViews;
    @BindViews({R.id.artwork_in_progress_count, R.id.artwork_complete_count})
    public TextView[] mTabCountViews;
    @BindView(R.id.vp_main)
    public ViewPager mVpMain;
    @BindView(R.id.iv_big_level)
    public ImageView mIvBigLevel;
    @BindView(R.id.tv_big_level_name)
    public TextView mTvBigLevelName;
    @BindView(R.id.tv_big_level_id)
    public TextView mTvBigLevelId;
    @BindView(R.id.tv_small_level)
    public TextView mTvSmallLevel;
    @BindView(R.id.tv_exp)
    public TextView mTvExp;
    @BindView(R.id.pb_exp)
    public ProgressBar mPbExp;

    /**
     * Written on the executor thread by the load methods and read on the UI thread by selectTab,
     * which shows the matching value as a label such as (12).
     */
    public long inProgressCount = 0, completeCount = 0;

    private void selectInProgressTab() {
        // The view may have been destroyed and unbound before this posted call runs.
        if (mTabs == null) return;
        selectTab(mTabs[0]);
    }

    /**
     * Runs on the executor when page 0 is showing. With no attached activity the counts are still
     * stored, but no tab is redrawn.
     */
    private void loadInProgressCount() {
        inProgressCount = ArtWorkRepository.getInProgressCount();
        completeCount = ArtWorkRepository.getCompleteCount();
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(this::selectInProgressTab);
        }
    }

    /**
     * Posted by loadCompleteCount. Like the in-progress variant, it returns early once unbind has
     * nulled mTabs.
     */
    private void selectCompleteTab() {
        if (mTabs == null) return;
        selectTab(mTabs[1]);
    }

    /**
     * Used when page 1 is showing, so a refresh keeps the complete tab selected instead of jumping
     * to page 0.
     */
    private void loadCompleteCount() {
        completeCount = ArtWorkRepository.getCompleteCount();
        inProgressCount = ArtWorkRepository.getInProgressCount();
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(this::selectCompleteTab);
        }
    }

    /**
     * Posted by refreshCounts at start-up. Selecting tab 0 here is what first makes its count
     * label visible.
     */
    private void selectInProgressTabAfterLoad() {
        if (mTabs == null) return;
        selectTab(mTabs[0]);
    }

    private void refreshCounts() {
        inProgressCount = ArtWorkRepository.getInProgressCount();
        completeCount = ArtWorkRepository.getCompleteCount();
        Activity activity = getActivity();
        if (null != activity) {
            activity.runOnUiThread(this::selectInProgressTabAfterLoad);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_new_mine_layout;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setupMilestones();
        // Page order must match the tab tags set below, because selectTab passes a tag straight to
        // setCurrentItem.
        FragmentPagerItemAdapter adapter =
                new FragmentPagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.with(getContext()).add("art_work_in_progress", ArtWorkInProgressFragment.class).add("art_work_complete", ArtWorkCompleteFragment.class).create());

        // Each container's tag is its index. selectTab unboxes the tag as the pager position, so
        // no tab can be selected before this loop has tagged it.
        for (int i = 0; i < mTabs.length; i++) {
            LinearLayoutCompat tabContainer = mTabs[i];
            tabContainer.setOnClickListener(v -> selectTab(v));
            tabContainer.setTag(i);
        }
        mVpMain.setAdapter(adapter);
        // Until this load finishes, both count fields keep their earlier values, which are 0 on
        // first creation.
        BackgroundExecutor.getInstance().execute(this::refreshCounts);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeThemeGender(MsgBean msgBean) {
        if (TextUtils.equals(msgBean.msg, "CHANGE_THEME_GENDER")) {
            refreshUserInfo();
            RecyclerView.Adapter adapter = mRvMilestone.getAdapter();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void drawNewArtwork(MsgBean msgBean) {
        if (TextUtils.equals(msgBean.msg, "DRAW_NEW_ARTWORK") || TextUtils.equals(msgBean.msg, "DELETE_ARTWORK")) {
            // Both counts are reloaded: the shown tab shows its own now, the other when selected.
            if (mVpMain.getCurrentItem() == 0) {

                BackgroundExecutor.getInstance().execute(this::loadInProgressCount);
            } else {
                BackgroundExecutor.getInstance().execute(this::loadCompleteCount);
            }
        }
    }

    /**
     * Called from onInit. Each call adds another item decoration, so a repeat call on the same
     * RecyclerView would stack them.
     */
    public final void setupMilestones() {
        mRvMilestone.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvMilestone.addItemDecoration(new GridDividerItemDecoration(0, 1, 0, 0, 0, 0, 0, 0, DpUtil.dpToPx(10f), DpUtil.dpToPx(10f)));
        NewRecyclerMilestoneAdapter levelAdapter = new NewRecyclerMilestoneAdapter(BigLevelRepository.getBigLevelList());
        levelAdapter.bindToRecyclerView(mRvMilestone);
        levelAdapter.updateComingSoonItem();
        levelAdapter.scrollToCurrentLevel();
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onInit, so no bus event reaches this fragment after its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.mine_expand)
    public void onLevelContainerExpand(View view) {
        // Collapsed state hides the level block, shows the point group and uses the expand arrow.
        // Expanded state reverses this, with the up arrow and another background.
        if (mLevelContainer.getVisibility() == View.VISIBLE) {
            mLevelContainer.setVisibility(View.GONE);
            mUserInfoContainer.setBackgroundResource(R.drawable.new_mine_level_bg_1);
            pointGroup.setVisibility(View.VISIBLE);
            mineArrow.setImageResource(R.drawable.mine_expand);
        } else {
            mLevelContainer.setVisibility(View.VISIBLE);
            mUserInfoContainer.setBackgroundResource(R.drawable.new_mine_level_bg_3);
            pointGroup.setVisibility(View.GONE);
            mineArrow.setImageResource(R.drawable.mine_up);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The level block is reread from LevelManager each time the screen resumes.
        refreshUserInfo();
    }

    /**
     * Matches the given view against the containers by identity. It highlights only that tab,
     * shows only its count, and turns the pager to the view's tag. Example: passing mTabs[1] with
     * completeCount 7 selects index 1, sets its label to (7), hides index 0's count and shows page
     * 1.
     */
    public final void selectTab(View view) {
        for (int i = 0; i < mTabs.length; i++) {
            LinearLayoutCompat tabContainer = mTabs[i];
            TextView title = mTabTitleViews[i];
            TextView count = mTabCountViews[i];
            if (tabContainer == view) {
                tabContainer.setSelected(true);
                title.setTextColor(Color.parseColor("#0062BC"));
                count.setVisibility(View.VISIBLE);
                if (i == 0) {
                    count.setText("(" + inProgressCount + ")");
                } else {
                    count.setText("(" + completeCount + ")");
                }

            } else {
                tabContainer.setSelected(false);
                title.setTextColor(Color.parseColor("#1E95D9"));
                count.setVisibility(View.GONE);
            }
        }
        mVpMain.setCurrentItem((int) view.getTag());
    }

    /**
     * Example: currentExp 30 and expMission 100 show 30/100 and set the bar to 30 of 100. Glide is
     * tied to this fragment's lifecycle.
     */
    public final void refreshUserInfo() {
        UserInfo userInfo = LevelManager.getUserInfo();
        mTvBigLevelName.setText(userInfo.bigLevelBean.getShownName());
        mTvBigLevelId.setText(userInfo.bigLevelBean.id);
        mTvSmallLevel.setText(String.valueOf(userInfo.smallLevelBean.level));
        mTvExp.setText(userInfo.currentExp + "/" + userInfo.smallLevelBean.expMission);
        mPbExp.setMax(userInfo.smallLevelBean.expMission);
        mPbExp.setProgress(userInfo.currentExp);
        Glide.with(this).load(userInfo.bigLevelBean.getDrawableRes()).into(mIvBigLevel);
    }

    @OnClick(R.id.iv_setting)
    public void toggleMenu() {
        final FragmentActivity activity = getActivity();
        // If the host is not an alive MainActivity, the tap does nothing, not even the click
        // sound.
        if (ActivityUtils.isAlive(activity) && activity instanceof MainActivity) {
            SoundManager.getInstance().playClick();
            ((MainActivity) activity).toggleDrawer();
        }
    }
}
