/*
 * Connects MainActivity's view fields and click handlers to the inflated layout, and later
 * disconnects them. The constructor finds each view by id under source and stores typed views in
 * the activity's fields. It attaches debounced click listeners that forward to the activity's
 * onClick or selectTab, and keeps each clicked view in a field here so unbind can reach it. unbind
 * may run only once after construction; it clears the activity's fields and then removes every
 * listener.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.CustomSwitchView;
import com.fennebex.paint.color.by.number.ui.view.NativeAdView;

/**
 * Implements Unbinder, so a caller holding only that interface can release every binding with one
 * call. The View fields exist only so unbind can reach the views whose listeners were set.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null here as its
   * already-cleared marker.
   */
  public MainActivity target;

  public View maleSelectedView;

  public View femaleSelectedView;

  public View tabHomeContainer;

  public View tabDiyContainer;

  public View tabMineContainer;

  public View tabStoreContainer;

  public View navMusic;

  public View navSound;

  public View navVibrate;

  public View navPreviewWindow;

  public View maleView;

  public View femaleView;

  public View navColorAnim;

  public View navGuide;

  public View navShare;

  public View navFeedback;

  public View navMoreApp;

  public View navPolicy;

  /**
   * Runs on the UI thread because it touches views. Every id is searched under source. A missing
   * id, or a view of the wrong class, fails here with an exception whose message includes the
   * quoted field or method description, rather than leaving a null field.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", NavigationView.class);
    target.mSwitchSound = Utils.findRequiredViewAsType(source, R.id.switch_sound, "field 'mSwitchSound'", CustomSwitchView.class);
    target.mSwitchVibrate = Utils.findRequiredViewAsType(source, R.id.switch_vibrate, "field 'mSwitchVibrate'", CustomSwitchView.class);
    target.mSwitchPreviewWindow = Utils.findRequiredViewAsType(source, R.id.switch_preview_window, "field 'mSwitchPreviewWindow'", CustomSwitchView.class);
    target.mSwitchColorAnim = Utils.findRequiredViewAsType(source, R.id.switch_color_anim, "field 'mSwitchColorAnim'", CustomSwitchView.class);
    // Looked up once as a plain View, so the same instance is cast into the ImageView field and
    // also receives the listener. The description names both uses, so a failure message covers
    // either.
    view = Utils.findRequiredView(source, R.id.iv_selected_male, "field 'mIvSelectedMale' and method 'onClick'");
    target.mIvSelectedMale = Utils.castView(view, R.id.iv_selected_male, "field 'mIvSelectedMale'", ImageView.class);
    maleSelectedView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick. The clicked
    // view is passed on, so the single onClick handler receives which source was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_selected_female, "field 'mIvSelectedFemale' and method 'onClick'");
    target.mIvSelectedFemale = Utils.castView(view, R.id.iv_selected_female, "field 'mIvSelectedFemale'", ImageView.class);
    femaleSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.adBanner, "field 'mBannerContainer'", FrameLayout.class);
    target.mMainNativeAdView = Utils.findRequiredViewAsType(source, R.id.main_native_view, "field 'mMainNativeAdView'", NativeAdView.class);
    // Each of the four tab containers forwards to selectTab rather than onClick, passing its own
    // container view.
    view = Utils.findRequiredView(source, R.id.tab_home_container, "method 'selectTab'");
    tabHomeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_diy_container, "method 'selectTab'");
    tabDiyContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine_container, "method 'selectTab'");
    tabMineContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_store_container, "method 'selectTab'");
    tabStoreContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTab(v);
      }
    });
    // The drawer entries and the iv_male and iv_female images all share onClick; only the view
    // passed differs.
    view = Utils.findRequiredView(source, R.id.nav_music, "method 'onClick'");
    navMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_sound, "method 'onClick'");
    navSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_vibrate, "method 'onClick'");
    navVibrate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_preview_window, "method 'onClick'");
    navPreviewWindow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_male, "method 'onClick'");
    maleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_female, "method 'onClick'");
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_color_anim, "method 'onClick'");
    navColorAnim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_guide, "method 'onClick'");
    navGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_share, "method 'onClick'");
    navShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_feedback, "method 'onClick'");
    navFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_more_app, "method 'onClick'");
    navMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_policy, "method 'onClick'");
    navPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The tab containers are looked up a second time, now required to be FrameLayouts, and
    // gathered in home, diy, mine, store order, so the array indices follow that order. Required
    // lookups throw instead of returning null, so arrayFilteringNull keeps all four.
    target.mTabContainers = Utils.arrayFilteringNull(new FrameLayout[]{Utils.findRequiredViewAsType(source, R.id.tab_home_container, "field 'mTabContainers'", FrameLayout.class), Utils.findRequiredViewAsType(source, R.id.tab_diy_container, "field 'mTabContainers'", FrameLayout.class), Utils.findRequiredViewAsType(source, R.id.tab_mine_container, "field 'mTabContainers'", FrameLayout.class), Utils.findRequiredViewAsType(source, R.id.tab_store_container, "field 'mTabContainers'", FrameLayout.class)});
  }

  /**
   * Clears in a fixed order. The target reference goes first, so a repeat call fails with
   * IllegalStateException. The activity's fields go next, so it no longer refers to the views.
   * Last, each listener and stored view is released, so the views no longer hold listeners that
   * capture the activity. Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mNavigation = null;
    target.mSwitchSound = null;
    target.mSwitchVibrate = null;
    target.mSwitchPreviewWindow = null;
    target.mSwitchColorAnim = null;
    target.mIvSelectedMale = null;
    target.mIvSelectedFemale = null;
    target.mVpMain = null;
    target.mBannerContainer = null;
    target.mMainNativeAdView = null;
    target.mTabContainers = null;

    // Listeners are removed through the views stored here, because several clicked views have no
    // activity field and the activity's fields are already null at this point.
    maleSelectedView.setOnClickListener(null);
    maleSelectedView = null;
    femaleSelectedView.setOnClickListener(null);
    femaleSelectedView = null;
    tabHomeContainer.setOnClickListener(null);
    tabHomeContainer = null;
    tabDiyContainer.setOnClickListener(null);
    tabDiyContainer = null;
    tabMineContainer.setOnClickListener(null);
    tabMineContainer = null;
    tabStoreContainer.setOnClickListener(null);
    tabStoreContainer = null;
    navMusic.setOnClickListener(null);
    navMusic = null;
    navSound.setOnClickListener(null);
    navSound = null;
    navVibrate.setOnClickListener(null);
    navVibrate = null;
    navPreviewWindow.setOnClickListener(null);
    navPreviewWindow = null;
    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
    navColorAnim.setOnClickListener(null);
    navColorAnim = null;
    navGuide.setOnClickListener(null);
    navGuide = null;
    navShare.setOnClickListener(null);
    navShare = null;
    navFeedback.setOnClickListener(null);
    navFeedback = null;
    navMoreApp.setOnClickListener(null);
    navMoreApp = null;
    navPolicy.setOnClickListener(null);
    navPolicy = null;
  }
}
