/*
 * Binds NewPictureDialog's thumbnail and count views into its fields and sends OK clicks through a
 * debouncing listener to clickButton. unbind clears both fields and detaches the listener. It can
 * run only once, because a second call finds target null and throws.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class NewPictureDialog_ViewBinding implements Unbinder {
  public NewPictureDialog target;

  public View viewBtnOk;

  @UiThread
  public NewPictureDialog_ViewBinding(final NewPictureDialog target, View source) {
    this.target = target;

    View view;
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mTvUnlockCount = Utils.findRequiredViewAsType(source, R.id.tv_unlock_count, "field 'mTvUnlockCount'", TextView.class);
    // The OK view has no field on the dialog. viewBtnOk keeps it only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickButton'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the dialog's fields can be cleared after this binding marks itself
    // cleared.
    NewPictureDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvThumb = null;
    target.mTvUnlockCount = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
