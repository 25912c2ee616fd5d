/*
 * Connects GenderActivity's two image fields to the layout and sends clicks on either one,
 * debounced, to the same onClick(View), which tells them apart by id. The clicked views are also
 * kept here so unbind can remove their listeners. unbind may be called only once and leaves both
 * activity fields null.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class GenderActivity_ViewBinding implements Unbinder {
  public GenderActivity target;

  public View ivMaleView;

  public View ivFemaleView;

  @UiThread
  public GenderActivity_ViewBinding(final GenderActivity target, View source) {
    this.target = target;

    View view;
    // Fetched untyped so that the same View can be stored for unbind and given the listener.
    // castView then checks that it is an ImageView. A missing id or the wrong class throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.iv_male, "field 'mIvMale' and method 'onClick'");
    target.mIvMale = Utils.castView(view, R.id.iv_male, "field 'mIvMale'", ImageView.class);
    ivMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_female, "field 'mIvFemale' and method 'onClick'");
    target.mIvFemale = Utils.castView(view, R.id.iv_female, "field 'mIvFemale'", ImageView.class);
    ivFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderActivity target = this.target;
    // A repeated unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMale = null;
    target.mIvFemale = null;

    // Removing the listeners drops their captured reference to the activity.
    ivMaleView.setOnClickListener(null);
    ivMaleView = null;
    ivFemaleView.setOnClickListener(null);
    ivFemaleView = null;
  }
}
