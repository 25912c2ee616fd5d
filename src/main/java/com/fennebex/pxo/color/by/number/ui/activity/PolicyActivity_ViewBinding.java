/*
 * Connects a PolicyActivity to its inflated view tree. It binds the message TextView and routes
 * debounced taps on the accept button to accept(). unbind nulls the field, detaches the listener,
 * and throws if called again.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class PolicyActivity_ViewBinding implements Unbinder {
  public PolicyActivity target;

  public View viewAccept;

  @UiThread
  public PolicyActivity_ViewBinding(final PolicyActivity target, View source) {
    this.target = target;

    View view;
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'accept'");
    // Stored so unbind can remove this listener, which keeps a reference to the activity.
    viewAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accept();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
    this.target = null;

    target.mTvMsg = null;

    viewAccept.setOnClickListener(null);
    viewAccept = null;
  }
}
