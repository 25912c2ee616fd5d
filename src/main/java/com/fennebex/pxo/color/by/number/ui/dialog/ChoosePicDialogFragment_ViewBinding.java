/*
 * ButterKnife binding for ChoosePicDialogFragment. The camera and photo views both send debounced
 * clicks to the one onClick, which tells them apart by view id. unbind removes both listeners.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class ChoosePicDialogFragment_ViewBinding implements Unbinder {
  public ChoosePicDialogFragment target;

  public View viewLayoutCamera;

  public View viewLayoutPhoto;

  @UiThread
  public ChoosePicDialogFragment_ViewBinding(final ChoosePicDialogFragment target, View source) {
    this.target = target;

    View view;
    // The description names the bound method in the error raised when the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.layout_camera, "method 'onClick'");
    viewLayoutCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_photo, "method 'onClick'");
    viewLayoutPhoto = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws at the check above.
    target = null;

    viewLayoutCamera.setOnClickListener(null);
    viewLayoutCamera = null;
    viewLayoutPhoto.setOnClickListener(null);
    viewLayoutPhoto = null;
  }
}
