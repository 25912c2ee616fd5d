/*
 * Sends Cancel and Allow clicks on a PermissionDialog to its deny and agree methods through
 * debouncing listeners. It binds no fields. unbind detaches both listeners and can run only once.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class PermissionDialog_ViewBinding implements Unbinder {
  public PermissionDialog target;

  public View viewCancel;

  public View viewAllow;

  @UiThread
  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'deny'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deny();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAllow, "method 'agree'");
    viewAllow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agree();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // There are no dialog fields to clear, so the target is checked and nulled without being
    // copied to a local.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewAllow.setOnClickListener(null);
    viewAllow = null;
  }
}
