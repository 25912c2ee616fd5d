/*
 * Hosts a ViewPager with a Gallery page and a Daily page under a tab strip, below a collapsing
 * header that shows the user's level and experience bar. onInit registers with EventBus, sets the
 * header's minimum height and fade, gives the pager its adapter before attaching the tab strip,
 * and then fills the level info. Page changes are logged for analytics; tab clicks resize the two
 * tab titles and either prompt the Daily page or post msg_miss. LEVEL_UP events refresh the
 * header.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.utils_v4.v4.FragmentPagerItemAdapter;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.MsgBean;
import com.fennebex.pxo.color.by.number.bean.UserInfo;
import com.fennebex.pxo.color.by.number.ui.activity.PremiumActivity;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsEvents;
import org.greenrobot.eventbus.EventBus;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fennebex.paint.color.by.number.ui.view.LevelManager;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab containing gallery and daily task pages with user info header.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.app_bar_layout) public AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_layout) public CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.smart_tab) public SmartTabLayout mSmartTab;
    @BindView(R.id.vp_home) public ViewPager mVpHome;
    @BindView(R.id.tv_level) public TextView mTvUserLevel;
    @BindView(R.id.pb_exp) public ProgressBar mPbUserExp;

    /**
     * Static bridge so the anonymous page listener can call trackPageSelected on this fragment.
     */
    public static void onPageChanged(HomeFragment homeFragment, int i) {
        homeFragment.trackPageSelected(i);
    }

    // Fades the collapsing header out as the app bar collapses
    private void updateTitleAlpha(AppBarLayout appBarLayout, int verticalOffset) {
        // Alpha is the fraction of the scroll range already collapsed. For example, a height of
        // 300, a minimum of 60 and an offset of -120 give 120 / 240 = 0.5, and an offset of -240
        // gives alpha 0.
        float alpha = -verticalOffset / (float)(mCollapsingLayout.getHeight()
                - mCollapsingLayout.getMinimumHeight());
        mCollapsingLayout.setAlpha(1.0f - alpha);
    }

    private void onTabClicked(int index) {
        // Index 1 is the Daily page. Its title grows to 23 sp and the Gallery title shrinks to 19
        // sp; the else branch does the reverse, treating tab 1 as the other tab.
        if (index == 1) {
            View dailyTab = mSmartTab.getTabAt(index).findViewById(R.id.tv_title);
            View galleryTab = mSmartTab.getTabAt(0).findViewById(R.id.tv_title);
            if (dailyTab instanceof TextView && galleryTab instanceof TextView) {
                ((TextView) dailyTab).setTextSize(23.0f);
                ((TextView) galleryTab).setTextSize(19.0f);
            }

            // Only the first DailyFragment found is prompted. If the pager has not yet created it,
            // nothing happens.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof DailyFragment) {
                    ((DailyFragment) fragment).showFirstMsg();
                    break;
                }
            }
        } else {
            View selectedTab = mSmartTab.getTabAt(index).findViewById(R.id.tv_title);
            View otherTab = mSmartTab.getTabAt(1).findViewById(R.id.tv_title);
            if (selectedTab instanceof TextView && otherTab instanceof TextView) {
                ((TextView) selectedTab).setTextSize(23.0f);
                ((TextView) otherTab).setTextSize(19.0f);
            }
            // Leaving the Daily tab broadcasts msg_miss to every subscriber of MsgBean.
            EventBus.getDefault().post(new MsgBean("msg_miss", null));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public void onInit(Bundle arguments) {
        EventBus.getDefault().register(this);
        setupToolbarHeight();
        setupViewPager();
        setupTabs();
        updateUserLevel();
    }

    public final void setupToolbarHeight() {
        // Stays 0 below Lollipop, so there the header can collapse away completely.
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        }
        // The minimum height is also the amount subtracted in the alpha formula of
        // updateTitleAlpha.
        mCollapsingLayout.setMinimumHeight(statusBarHeight);
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) this::updateTitleAlpha);
    }

    public final void setupTabs() {
        mSmartTab.setCustomTabView(R.layout.layout_tab_home, R.id.tv_title);
        mSmartTab.setViewPager(mVpHome);
        mVpHome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onPageChanged(HomeFragment.this, position);
            }
        });

        // Tab clicks are handled separately from page changes, so a click resizes titles while a
        // swipe only logs the page.
        mSmartTab.setOnTabClickListener(HomeFragment.this::onTabClicked);
    }

    public final void updateUserLevel() {
        UserInfo userInfo = LevelManager.getUserInfo();
        // Shows text such as "Lv.3"; the bar's max is the level's expMission and its progress is
        // currentExp, for example 40 of 100.
        final String levelText = "Lv." + userInfo.smallLevelBean.level;
        mTvUserLevel.setText(levelText);
        mPbUserExp.setMax(userInfo.smallLevelBean.expMission);
        mPbUserExp.setProgress(userInfo.currentExp);
    }

    public final void setupViewPager() {
        // Page order sets the indices used elsewhere: 0 is Gallery and 1 is Daily.
        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(getContext())
                .add(R.string.gallery, GalleryFragment.class)
                .add(R.string.daily, DailyFragment.class)
                .create());

        mVpHome.setAdapter(pagerAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void levelUp(MsgBean msgBean) {
        // Shares the MsgBean type with other subscribers and reacts only to LEVEL_UP.
        if (TextUtils.equals(msgBean.msg, "LEVEL_UP")) {
            updateUserLevel();
        }
    }

    /**
     * Logs position 0 as a Gallery visit and 1 as a Daily visit; any other position is not logged.
     */
    public final void trackPageSelected(int position) {
        if (position != 0) {
            if (position == 1) {
                AnalyticsEvents.logDailyEnter();
            }
        } else {
            AnalyticsEvents.logGalleryEnter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onInit.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.premium_logo)
    public void onLevelClick() {
        SoundManager.getInstance().playClick();
        startActivity(new Intent(getActivity(), PremiumActivity.class));
    }
}
