/*
 * Connects DiyFragment to its inflated layout. The constructor looks up each required view by id,
 * stores it on the fragment or in a field here, and attaches click listeners that forward to
 * onTabSelect or onClick. unbind undoes all of this once: it clears the fragment's view fields and
 * removes every listener, and a second call throws IllegalStateException.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.StrokeTextView;

public class DiyFragment_ViewBinding implements Unbinder {
  /**
   * This becomes null in unbind, which is how a repeated unbind is detected.
   */
  public DiyFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  public View tabInProgressView;

  public View tabCompleteView;

  public View galleryView;

  public View cameraView;

  public View emptyGalleryView;

  public View emptyCameraView;

  @UiThread
  public DiyFragment_ViewBinding(final DiyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field or method in that error.
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
    target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    view = Utils.findRequiredView(source, R.id.diy_tab_in_progress, "method 'onTabSelect'");
    tabInProgressView = view;
    // The debouncing listener drops rapid repeat clicks, then passes the clicked view on, so
    // onTabSelect can tell the tabs apart by their tags.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabSelect(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.diy_tab_complete, "method 'onTabSelect'");
    tabCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabSelect(clicked);
      }
    });
    // The gallery and camera buttons, and their counterparts in the empty view, all go through the
    // same onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.diy_gallery, "method 'onClick'");
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.diy_camera, "method 'onClick'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_gallery, "method 'onClick'");
    emptyGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_camera, "method 'onClick'");
    emptyCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The array is built in-progress first, then complete; DiyFragment's tab tags and pager order
    // depend on this order. Both lookups are required, so neither can be null here.
    target.mTabs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.diy_tab_in_progress, "field 'mTabs'", StrokeTextView.class),
        Utils.findRequiredViewAsType(source, R.id.diy_tab_complete, "field 'mTabs'", StrokeTextView.class)
        );
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyFragment target = this.target;
    // A second unbind fails fast instead of clearing listeners on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpMain = null;
    target.emptyContainer = null;
    target.mTabs = null;

    // Each stored view has its listener removed before the reference is dropped.
    tabInProgressView.setOnClickListener(null);
    tabInProgressView = null;
    tabCompleteView.setOnClickListener(null);
    tabCompleteView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    emptyGalleryView.setOnClickListener(null);
    emptyGalleryView = null;
    emptyCameraView.setOnClickListener(null);
    emptyCameraView = null;
  }
}
