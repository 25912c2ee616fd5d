/*
 * ButterKnife binding for AskDeleteDialog. Debounced clicks on the delete and cancel views call
 * operate and dismiss, and unbind removes both listeners and drops the view references.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class AskDeleteDialog_ViewBinding implements Unbinder {
  public AskDeleteDialog target;

  public View viewTvDelete;

  public View viewTvCancel;

  @UiThread
  public AskDeleteDialog_ViewBinding(final AskDeleteDialog target, View source) {
    this.target = target;

    View view;
    // Each view must exist in the layout, or findRequiredView fails with a message naming the
    // bound method.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'operate'");
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'dismiss'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws if unbind runs twice, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
