/*
 * Runs the app's main screen: a four-page ViewPager switched by custom bottom tab containers, a
 * start-side navigation drawer of settings switches and links, and an ad area for users who are
 * not VIP. initData sets things up in a fixed order: the drawer switches, then the tab tags, then
 * the pager adapter, then the ads. For users who are not VIP, a native ad view shows while a
 * banner loads. A five-tick, one-second countdown and the banner load callback each set a flag,
 * and whichever finishes second hides the native view and shows the banner. onPause stops the
 * countdown and pauses the banner, and onResume restarts both.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.ogaclejapan.utils_v4.v4.FragmentPagerItemAdapter;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.MsgBean;
import com.fennebex.pxo.color.by.number.bean.VipGiftReward;
import com.fennebex.pxo.color.by.number.ui.dialog.AutoLevelUpDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.DiyTutorialDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.TutorialDialog;
import com.fennebex.pxo.color.by.number.ui.fragment.DiyFragment;
import com.fennebex.pxo.color.by.number.ui.fragment.HomeFragment;
import com.fennebex.pxo.color.by.number.ui.fragment.NewMineFragment;
import com.fennebex.pxo.color.by.number.ui.fragment.StoreFragment;
import com.fennebex.paint.color.by.number.ui.view.CustomSwitchView;
import com.fennebex.paint.color.by.number.ui.view.NativeAdView;
import com.fennebex.paint.color.by.number.ui.view.StrokeTextView;
import org.greenrobot.eventbus.EventBus;
import com.fennebex.paint.color.by.number.ui.view.LockManager;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.BannerAdListener;
import com.fennebex.paint.color.by.number.ui.view.BannerAdManager;
import com.fennebex.paint.color.by.number.ui.view.BannerAdResult;
import com.fennebex.paint.color.by.number.ui.view.RegionDetector;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fennebex.paint.color.by.number.ui.view.DeferredTask;
import com.fennebex.paint.color.by.number.ui.view.PurchaseManager;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.AdManager;
import com.fennebex.paint.color.by.number.ui.view.LifecycleApplication;
import com.fennebex.paint.color.by.number.ui.view.PageNavigator;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.PremiumStateListener;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsEvents;

public class MainActivity extends BaseActivity implements PremiumStateListener {

    /**
     * Container the banner is loaded into; its visibility is switched here, and its banner is
     * paused, resumed and destroyed with the activity's lifecycle.
     */
    @BindView(R.id.adBanner)
    public FrameLayout mBannerContainer;
    /**
     * True only between onPause and the next onResume, so the first onResume after creation does
     * not post countdownTask a second time on top of the delayed post made in initData.
     */
    public boolean paused;
    public Handler handler = new Handler();
    /**
     * Number of one-second ticks before adReady is set. With 5 and the first tick posted 1000 ms
     * after initData, the ticks leave 4, 3, 2, 1, 0, so adReady turns true about five seconds of
     * foreground time after start.
     */
    public int countdown = 5; // Biến đếm ngược
    /**
     * Set when the countdown reaches zero; adLoaded is set by the banner callback. The banner
     * replaces the native view only once both are true.
     */
    public boolean adReady = false;
    public boolean adLoaded = false;

    /**
     * View from the banner result. It stays null if the result carried none, and the native view
     * is then left as it is.
     */
    public View adView;
    /**
     * Removes any pending copy of itself first, so a post from onResume and an earlier delayed
     * post cannot both tick. It reposts only while the user is not VIP, so a user who becomes VIP
     * mid-count leaves the countdown where it stopped.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            countdown--;
            if (countdown > 0) {
                if (!PurchaseManager.getInstance().isValidVip()) {
                    handler.postDelayed(this, 1000);
                }
            } else {
                // Every later run, such as one posted by onResume after the count has ended, also
                // lands here with countdown at or below zero and applies the visibility again.
                adReady = true;
                if (adReady && adLoaded) {
                    if(!PurchaseManager.getInstance().isValidVip()){
                        if (adView != null) {
                            mMainNativeAdView.setVisibility(View.GONE);
                            mBannerContainer.setVisibility(View.VISIBLE);
                            adView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // A VIP user gets neither the native view nor the banner.
                        mMainNativeAdView.setVisibility(View.GONE);
                        mBannerContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Runs on each drawer close, registered in initSwitches. It logs four events under one name,
     * each labelled with the current sound, vibrate, preview-window and theme setting; a theme
     * value other than 1 is logged as female.
     */
    public final void saveSettingsState() {
        AnalyticsLogger.logEvent(this, "setting_state_when_drawer_closed", MusicPrefs.isSoundOn() ? "sound_on" : "sound_off");
        AnalyticsLogger.logEvent(this, "setting_state_when_drawer_closed", MusicPrefs.isVibrateOn() ? "vibrate_on" : "vibrate_off");
        AnalyticsLogger.logEvent(this, "setting_state_when_drawer_closed", MusicPrefs.isPreviewWindowOn() ? "window_on" : "window_off");
        AnalyticsLogger.logEvent(this, "setting_state_when_drawer_closed", MusicPrefs.getThemeGender() == 1 ? "theme_male" : "theme_female");
    }

    /**
     * One-shot request read by initData. Because it is static, it is cleared after the dialog is
     * shown, so later MainActivity instances do not show the dialog again.
     */
    public static boolean showAutoLevelUpDialog = false;

    /**
     * Declared as throwing so it fits the DeferredTask step in initSwitches. The callback passed
     * is empty, so nothing here reacts to the unlock result.
     */
    private void showVipGift() throws Exception {
        MyApp.getInstance().getDailyGiftAdManager().unlock(new VipGiftReward(), new LockManager.UnlockCallback() {
        });
    }

    // Enlarges the selected bottom tab, shrinks the others and shows the selected page
    public final void updateTabSelection(View curSelectedTab) {
        // Selected tabs are 50 dp square and the others 44 dp, converted to pixels for the current
        // screen density.
        int smallSize = DpUtil.dpToPx(44.0F);
        int bigSize = DpUtil.dpToPx(50.0F);

        int smallIconMargin = DpUtil.dpToPx(7.0F);
        int bigIconMargin = DpUtil.dpToPx(11.0F);

        int smallTextMargin = DpUtil.dpToPx(6.0F);
        int bigTextMargin = DpUtil.dpToPx(8.0F);
        for (FrameLayout tabContainer : mTabContainers) {
            // Each container must sit in a LinearLayout and hold two children, a StrokeTextView at
            // index 1; otherwise these casts throw.
            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
            StrokeTextView textView = (StrokeTextView) tabContainer.getChildAt(1);
            // These are the first child's layout params, changed in place; only the container's
            // params are set again below.
            FrameLayout.LayoutParams tvLps = (FrameLayout.LayoutParams) tabContainer.getChildAt(0).getLayoutParams();

            if (curSelectedTab == tabContainer) {
                lps.height = bigSize;
                lps.width = bigSize;
                lps.bottomMargin = bigIconMargin;
                textView.setStrokeColor(Color.parseColor("#0058B2"));
                tvLps.bottomMargin = bigTextMargin;
                tabContainer.setSelected(true);
            } else {
                lps.height = smallSize;
                lps.width = smallSize;
                lps.bottomMargin = smallIconMargin;
                tvLps.bottomMargin = smallTextMargin;
                textView.setStrokeColor(Color.parseColor("#57BAED"));
                tabContainer.setSelected(false);
            }

            // Setting the params again makes the size and margin changes take effect.
            tabContainer.setLayoutParams(lps);
        }

        // The tag is unboxed to int, so initData must set the tags before the first call, done
        // through initTabs; a missing tag would throw a NullPointerException.
        switch ((int) curSelectedTab.getTag()) {
            case 0:
                AnalyticsLogger.logEvent( "home_enter");
                break;
            case 1:
                AnalyticsLogger.logEvent( "diy_enter");
                break;
            case 2:
                AnalyticsLogger.logEvent( "mine_enter");
                break;
            case 3:
                AnalyticsEvents.logStoreEnter();
                break;
        }

        // The tag also serves as the page index, so the container order must match the adapter
        // order: home, DIY, mine, store.
        mVpMain.setCurrentItem((int) curSelectedTab.getTag());
    }

    /**
     * These static accessors let code holding a MainActivity read or change its ad state; each
     * setter returns the value it stored.
     */
    public static boolean isAdReady(MainActivity mainActivity) {
        return mainActivity.adReady;
    }

    public static boolean setAdReady(MainActivity mainActivity, boolean adReady) {
        mainActivity.adReady = adReady;
        return adReady;
    }

    public static boolean isAdLoaded(MainActivity mainActivity) {
        return mainActivity.adLoaded;
    }

    public static boolean setAdLoaded(MainActivity mainActivity, boolean adLoaded) {
        mainActivity.adLoaded = adLoaded;
        return adLoaded;
    }

    public static int getCountdown(MainActivity mainActivity) {
        return mainActivity.countdown;
    }

    /**
     * Post-decrement: with countdown at 5, this returns 5 and leaves 4.
     */
    public static int decrementCountdown(MainActivity mainActivity) {
        return mainActivity.countdown--;
    }

    public static Handler getHandler(MainActivity mainActivity) {
        return mainActivity.handler;
    }

    public static View getAdView(MainActivity mainActivity) {
        return mainActivity.adView;
    }

    public static View setAdView(MainActivity mainActivity, View adView) {
        mainActivity.adView = adView;
        return adView;
    }

    public static void callSaveSettingsState(MainActivity mainActivity) {
        mainActivity.saveSettingsState();
    }

    /**
     * Shown to users who are not VIP while the banner is not yet ready; hidden once both ad flags
     * are true.
     */
    @BindView(R.id.main_native_view)
    public NativeAdView mMainNativeAdView;

    /**
     * Each switch gets the stored value and the matching MusicPrefs setter, so the drawer reflects
     * and writes the same preferences that saveSettingsState later logs.
     */
    public final void initSwitches() {
        mSwitchSound.setChecked(MusicPrefs.isSoundOn(), MusicPrefs::setSoundOn);
        mSwitchVibrate.setChecked(MusicPrefs.isVibrateOn(), MusicPrefs::setVibrateOn);
        mSwitchPreviewWindow.setChecked(MusicPrefs.isPreviewWindowOn(), MusicPrefs::setPreviewWindowOn);
        mSwitchColorAnim.setChecked(MusicPrefs.isColorAnimOn(), MusicPrefs::setColorAnimOn);

        // 1 marks the male theme and 0 the female one; any other value hides both check marks.
        int curThemeGender = MusicPrefs.getThemeGender();
        mIvSelectedMale.setVisibility(curThemeGender == 1 ? View.VISIBLE : View.GONE);
        mIvSelectedFemale.setVisibility(curThemeGender == 0 ? View.VISIBLE : View.GONE);
        // A listener is added on every call, so calling this method more than once would log each
        // drawer close more than once.
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                saveSettingsState();
            }
        });

        // 每日VIP奖励弹窗
        if (PurchaseManager.getInstance().isValidVip() && MusicPrefs.isVipGiftAvailable()) {
            // The VIP gift step is deferred and run on the Android main thread, only for VIP users
            // whose gift is currently available.
            DeferredTask
                    .start()
                    .runOn(AndroidSchedulers.mainThread())
                    .then(() -> showVipGift())
                    .launch();
        }

    }

    /**
     * Builds the four pages in the same order as the tab tags, then selects tab 0 so the home page
     * shows and its enter event is logged at startup.
     */
    public final void initTabs() {
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.home, HomeFragment.class)
                .add(R.string.tab_diy, DiyFragment.class)
                .add(R.string.mine, NewMineFragment.class)
                .add(R.string.tab_store, StoreFragment.class)
                .create());
        mVpMain.setAdapter(adapter);

        // 默认启动第一个fragment
        updateTabSelection(mTabContainers[0]);
    }

    /**
     * Opens or closes the start drawer depending on its current state.
     */
    public void toggleDrawer() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @BindView(R.id.vp_main)
    public ViewPager mVpMain;

    @BindView(R.id.drawerLayout)
    public DrawerLayout mDrawerLayout;

    @BindView(R.id.navigation)
    public NavigationView mNavigation;

    // 底部的tab项目
    @BindViews({R.id.tab_home_container, R.id.tab_diy_container, R.id.tab_mine_container, R.id.tab_store_container})
    public FrameLayout[] mTabContainers;

    // 抽屉控制
    @BindView(R.id.switch_sound)
    public CustomSwitchView mSwitchSound;
    @BindView(R.id.switch_vibrate)
    public CustomSwitchView mSwitchVibrate;
    @BindView(R.id.switch_preview_window)
    public CustomSwitchView mSwitchPreviewWindow;
    @BindView(R.id.switch_color_anim)
    public CustomSwitchView mSwitchColorAnim;

    @BindView(R.id.iv_selected_male)
    public ImageView mIvSelectedMale;
    @BindView(R.id.iv_selected_female)
    public ImageView mIvSelectedFemale;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters: switches first, then tags, then tabs, because initTabs calls
        // updateTabSelection, which reads the tags.
        initSwitches();

        // Tags 0 to 3 follow the @BindViews order, which is also the page order.
        for (int i = 0; i < mTabContainers.length; i++) {
            mTabContainers[i].setTag(i);
        }
        initTabs();

        // The flag is cleared after the dialog is shown.
        if (showAutoLevelUpDialog) {
            new AutoLevelUpDialog().show(getSupportFragmentManager(), "autoLevelUpDialog");
            showAutoLevelUpDialog = false;
        }

        // Users who are not VIP start with both ad views visible, and the countdown's first tick
        // comes after one second.
        if (!PurchaseManager.getInstance().isValidVip()) {
            mMainNativeAdView.setVisibility(View.VISIBLE);
            mBannerContainer.setVisibility(View.VISIBLE);
            // Bắt đầu đếm ngược
            handler.postDelayed(countdownTask, 1000);

            // Ad preparation starts only from the third recorded launch on; the count defaults to
            // 0 when it is missing.
            if (PrefsHelper.getInt(this, "launch_count", 0) >= 3) {
                AdManager.Companion.getInstance().prepare(this);
            }

            // The callback marks the banner as loaded even when it carries no view. It keeps any
            // earlier adView if the new result has none.
            AdManager.Companion.getInstance().loadBanner(this, "PIXEL_BANNER_HOME", mBannerContainer, new BannerAdListener() {
                @Override
                public void onResult(BannerAdResult result) {
                    adLoaded = true;
                    if (result.getView() != null) {
                        adView = result.getView();
                    }
                    // The banner is revealed here only if the countdown has already finished;
                    // otherwise countdownTask reveals it when it reaches zero.
                    if (isAdLoaded(MainActivity.this) && isAdReady(MainActivity.this)) {
                        if (adView != null) {
                            mMainNativeAdView.setVisibility(View.GONE);
                            mBannerContainer.setVisibility(View.VISIBLE);
                            adView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } else {
            // VIP users never start the countdown or the banner load.
            mBannerContainer.setVisibility(View.GONE);
            mMainNativeAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the click sound, switches the tab, then does per-tab extras. Both DIY and mine post a
     * "msg_miss" message; home and store do nothing more.
     */
    @OnClick({R.id.tab_home_container, R.id.tab_diy_container, R.id.tab_mine_container, R.id.tab_store_container})
    public void selectTab(View view) {
        SoundManager.getInstance().playClick();
        updateTabSelection(view);
        // Tab DIY
        if (view.getId() == R.id.tab_diy_container) {
            // 弹教程
            DiyTutorialDialog.showIfFirstTime(this);
            EventBus.getDefault().post(new MsgBean("msg_miss", null));

        } else if (view.getId() == R.id.tab_mine_container) {
            EventBus.getDefault().post(new MsgBean("msg_miss", null));
        } else if (view.getId() == R.id.tab_home_container) {

        }
    }

    /**
     * Handles drawer rows and theme icons. Most link rows log a "navigation_drawer" event with a
     * label after acting.
     */
    @OnClick({R.id.nav_sound, R.id.nav_vibrate, R.id.nav_preview_window, R.id.nav_color_anim,
            R.id.nav_feedback, R.id.nav_share, R.id.nav_guide, R.id.nav_more_app, R.id.nav_policy,
            R.id.nav_music,
            R.id.iv_male, R.id.iv_female, R.id.iv_selected_male, R.id.iv_selected_female})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_policy:
                // 隐私政策
                PageNavigator.openPrivacyPolicy(this);
                AnalyticsLogger.logEvent(this, "navigation_drawer", "privacy");
                break;
            case R.id.nav_share:
                PageNavigator.shareText(this, getString(R.string.share_copy_msg, getString(R.string.share_app_mark)));
                AnalyticsLogger.logEvent(this, "navigation_drawer", "share");
                break;
            case R.id.nav_music:
                startActivity(new Intent(MainActivity.this, MusicActivity.class));
                AnalyticsLogger.logEvent(this, "navigation_drawer", "music");
                break;
            case R.id.nav_sound:
                // Settings rows click their switch, so the switch's own handling and its setter do
                // the change.
                mSwitchSound.performClick();
                break;
            case R.id.nav_vibrate:
                mSwitchVibrate.performClick();
                break;
            case R.id.nav_preview_window:
                mSwitchPreviewWindow.performClick();
                break;
            case R.id.nav_color_anim:
                mSwitchColorAnim.performClick();
                // The switch flips isOn when its animation ends, so the state chosen is !isOn.
                if(!mSwitchColorAnim.isOn)
                    AnalyticsEvents.logSettingAnimationOn();
                else
                    AnalyticsEvents.logSettingAnimationOff();
                break;
            case R.id.nav_guide:
                TutorialDialog.showTutorial(this);
                AnalyticsLogger.logEvent(this, "navigation_drawer", "how_to_use");
                break;
            case R.id.nav_more_app:
                PageNavigator.openMoreApps(this);
                AnalyticsLogger.logEvent(this, "navigation_drawer", "moreapp");
                break;
            case R.id.nav_feedback:
                PageNavigator.openFeedback(this, "PxO");
                AnalyticsLogger.logEvent(this, "navigation_drawer", "feedback");
                break;
            // The plain and selected icons share one branch, so tapping the already-selected theme
            // still saves it and posts CHANGE_THEME_GENDER again.
            case R.id.iv_male:
            case R.id.iv_selected_male:
                mIvSelectedMale.setVisibility(View.VISIBLE);
                mIvSelectedFemale.setVisibility(View.GONE);
                MusicPrefs.setThemeGender(1);
                EventBus.getDefault().post(new MsgBean("CHANGE_THEME_GENDER", null));

                AnalyticsLogger.logEvent(this, "navigation_drawer", "theme");
                break;
            case R.id.iv_female:
            case R.id.iv_selected_female:
                mIvSelectedMale.setVisibility(View.GONE);
                mIvSelectedFemale.setVisibility(View.VISIBLE);
                MusicPrefs.setThemeGender(0);
                EventBus.getDefault().post(new MsgBean("CHANGE_THEME_GENDER", null));
                AnalyticsLogger.logEvent(this, "navigation_drawer", "theme");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // closing the navigation drawer when it's opened
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // 销毁 banner
        if (mBannerContainer != null && !"RU".equals(RegionDetector.Companion.getInstance(LifecycleApplication.getAppContext()).getCountryCode())) {
            BannerAdManager.getInstance().destroyAd(mBannerContainer);
        }
        super.onDestroy();
        SoundManager.getInstance().release();
        saveExitUserLevel();
    }

    @Override
    public void onPause() {
        // Set after super so onResume knows to restart the countdown.
        super.onPause();
        paused = true;
        // Ngừng đếm ngược khi Activity không hiển thị
        handler.removeCallbacks(countdownTask);

        // 暂停 banner
        if (mBannerContainer != null && !"RU".equals(RegionDetector.Companion.getInstance(LifecycleApplication.getAppContext()).getCountryCode())) {
            BannerAdManager.getInstance().pauseAd(mBannerContainer);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, before the ad state is restored.
        TutorialDialog.showTutorialIfNeeded(this);

        if (paused) {
            paused = false;
            // Resume countdown when the activity returns to the foreground
            handler.post(countdownTask);
        }
        // 恢复展示 banner
        if (PurchaseManager.getInstance().isValidVip()) {
            // A user who became VIP while away has both ad views hidden on return, and the banner
            // is not resumed.
            if (mMainNativeAdView != null) {
                mMainNativeAdView.setVisibility(View.GONE);
            }
            if (mBannerContainer != null) {
                mBannerContainer.setVisibility(View.GONE);
            }
        } else if (mBannerContainer != null && !"RU".equals(RegionDetector.Companion.getInstance(LifecycleApplication.getAppContext()).getCountryCode())) {
            // Users who are not VIP outside "RU" get the banner resumed; the null check covers a
            // resume before the views are bound.
            BannerAdManager.getInstance().resumeAd(mBannerContainer);
        }

    }

}
