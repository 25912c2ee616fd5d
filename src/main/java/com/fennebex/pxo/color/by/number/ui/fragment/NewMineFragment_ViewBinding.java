/*
 * Connects NewMineFragment to its inflated layout. The constructor looks up each required view,
 * stores it on the fragment's fields, and attaches listeners that forward clicks to the fragment's
 * two click handlers. unbind reverses this, clearing every field and listener so the fragment
 * stops holding the views. The binding keeps its own references to the two clickable views only so
 * that unbind can detach their listeners.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class NewMineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null and uses that to detect a second call.
     */
    public NewMineFragment target;

    public View mineExpandView;

    public View settingView;

    /**
     * Each required lookup throws if the id is missing from source or the view has another type,
     * and its message names the field or method from the description string. So a layout missing
     * any of these views fails here, at bind time.
     */
    @UiThread
    public NewMineFragment_ViewBinding(final NewMineFragment target, View source) {
        this.target = target;

        target.mIvBigLevel = Utils.findRequiredViewAsType(source, R.id.iv_big_level, "field 'mIvBigLevel'", ImageView.class);
        target.mTvBigLevelName = Utils.findRequiredViewAsType(source, R.id.tv_big_level_name, "field 'mTvBigLevelName'", TextView.class);
        target.mTvBigLevelId = Utils.findRequiredViewAsType(source, R.id.tv_big_level_id, "field 'mTvBigLevelId'", TextView.class);
        target.mPbExp = Utils.findRequiredViewAsType(source, R.id.pb_exp, "field 'mPbExp'", ProgressBar.class);
        target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
        target.mTvSmallLevel = Utils.findRequiredViewAsType(source, R.id.tv_small_level, "field 'mTvSmallLevel'", TextView.class);
        target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mTvExp'", TextView.class);
        target.mRvMilestone = Utils.findRequiredViewAsType(source, R.id.rv_milestone, "field 'mRvMilestone'", RecyclerView.class);
        target.mLevelContainer = Utils.findRequiredView(source, R.id.levelContainer, "field 'mLevelContainer'");
        target.mUserInfoContainer = Utils.findRequiredView(source, R.id.userInfoContainer, "field 'mUserInfoContainer'");
        target.pointGroup = Utils.findRequiredView(source, R.id.pointGroup, "field 'pointGroup'");
        target.mineArrow = Utils.findRequiredViewAsType(source, R.id.mine_arrow, "field 'mineArrow'", ImageView.class);
        mineExpandView = Utils.findRequiredView(source, R.id.mine_expand, "method 'onLevelContainerExpand'");
        // The debouncing listener filters rapid repeat clicks before forwarding to the fragment's
        // handler.
        mineExpandView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLevelContainerExpand(v);
            }
        });
        settingView = Utils.findRequiredView(source, R.id.iv_setting, "method 'toggleMenu'");
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleMenu();
            }
        });
        // The order of the two ids fixes the array indexes: 0 for in-progress and 1 for complete,
        // which the fragment's tab logic relies on. Required lookups throw rather than return
        // null, so each array ends up with exactly two entries.
        target.mTabs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.artwork_in_progress_container, "field 'mTabs'", LinearLayoutCompat.class), Utils.findRequiredViewAsType(source, R.id.artwork_in_complete_container, "field 'mTabs'", LinearLayoutCompat.class));
        target.mTabTitleViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.artwork_in_progress, "field 'mTabTitleViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.artwork_complete, "field 'mTabTitleViews'", TextView.class));
        target.mTabCountViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.artwork_in_progress_count, "field 'mTabCountViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.artwork_complete_count, "field 'mTabCountViews'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMineFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBigLevel = null;
        target.mTvBigLevelName = null;
        target.mTvBigLevelId = null;
        target.mPbExp = null;
        target.mVpMain = null;
        target.mTvSmallLevel = null;
        target.mTvExp = null;
        target.mRvMilestone = null;
        target.mLevelContainer = null;
        target.mUserInfoContainer = null;
        target.pointGroup = null;
        target.mineArrow = null;
        // Once mTabs is null, tab selections posted from background count loads return early
        // instead of touching released views.
        target.mTabs = null;
        target.mTabTitleViews = null;
        target.mTabCountViews = null;

        // The anonymous listeners capture the fragment, so they are detached before the view
        // references are dropped.
        mineExpandView.setOnClickListener(null);
        mineExpandView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
