/*
 * Binds the daily list RecyclerView declared in DailyFragment: the constructor finds the required
 * view by id and assigns it, and unbind clears the field, throwing IllegalStateException if called
 * twice.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class DailyFragment_ViewBinding implements Unbinder {
  public DailyFragment target;

  @UiThread
  public DailyFragment_ViewBinding(DailyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no view with this id.
    target.mRvDaily = Utils.findRequiredViewAsType(source, R.id.rv_daily, "field 'mRvDaily'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDaily = null;
  }
}
