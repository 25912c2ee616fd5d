/*
 * Wires the dialog's percent label, progress bar and cancel button into its fields, and routes
 * cancel clicks to cancelClick through a debouncing listener. unbind reverses this by clearing the
 * fields and the click listener, and it may run only once.
 */
package com.fennebex.pxo.color.by.number.video;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class VideoPercentDialog_ViewBinding implements Unbinder {
  public VideoPercentDialog target;

  public View cancelView;

  @UiThread
  public VideoPercentDialog_ViewBinding(final VideoPercentDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the view is missing or of another type, and names the field in
    // the error.
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'mTvPercent'", TextView.class);
    target.mPbPercent = Utils.findRequiredViewAsType(source, R.id.pbPercent, "field 'mPbPercent'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'cancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPercentDialog target = this.target;
    // A second unbind finds target null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPercent = null;
    target.mPbPercent = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
