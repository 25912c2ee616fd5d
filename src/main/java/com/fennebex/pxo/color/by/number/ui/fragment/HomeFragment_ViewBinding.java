/*
 * Connects HomeFragment to its layout: the constructor fills six view fields by id and type, and
 * wires premium_logo to onLevelClick. unbind clears the target, nulls the fields and detaches the
 * click listener, and a second call throws because the target is already null.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.fennebex.pxo.color.by.number.R;

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment target;

    /**
     * Kept so that unbind can detach the listener it set on this view.
     */
    public View premiumLogoView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
        target.mSmartTab = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'mSmartTab'", SmartTabLayout.class);
        target.mVpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mVpHome'", ViewPager.class);
        target.mTvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvUserLevel'", TextView.class);
        target.mPbUserExp = Utils.findRequiredViewAsType(source, R.id.pb_exp, "field 'mPbUserExp'", ProgressBar.class);

        // The view is looked up without a type check because only its click listener is needed.
        premiumLogoView = Utils.findRequiredView(source, R.id.premium_logo, "method 'onLevelClick'");
        // DebouncingOnClickListener drops repeated clicks that arrive close together, so rapid
        // taps do not open the premium screen twice.
        premiumLogoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onLevelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are nulled, which makes any later unbind call
        // throw.
        this.target = null;

        target.mAppBarLayout = null;
        target.mCollapsingLayout = null;
        target.mSmartTab = null;
        target.mVpHome = null;
        target.mTvUserLevel = null;
        target.mPbUserExp = null;

        // Removing the listener releases the link from the view to the fragment before the
        // reference is dropped.
        premiumLogoView.setOnClickListener(null);
        premiumLogoView = null;
    }
}
