/*
 * ButterKnife binding for AccomplishedDialog. The constructor fills the title field and routes
 * debounced clicks on the OK button to clickButton, and unbind reverses both.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class AccomplishedDialog_ViewBinding implements Unbinder {
  public AccomplishedDialog target;

  public View viewBtnOk;

  @UiThread
  public AccomplishedDialog_ViewBinding(AccomplishedDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // findRequiredView fails with the given description if the layout has no such view.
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
    AccomplishedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second call throws at the check above. The listener is removed
    // so the button no longer calls back into the dialog.
    this.target = null;

    target.title = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
