/*
 * Connects RateDialog to its inflated views. It fills the star text field and sends clicks on the
 * close icon to dismiss, then undoes both in unbind so the views stop referencing the dialog.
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

public class RateDialog_ViewBinding implements Unbinder {
   public RateDialog target;

   public View viewClose;

   @UiThread
   public RateDialog_ViewBinding(RateDialog target, View source) {
      this.target = target;

      View view;
      target.mTv5Stars = Utils.findRequiredViewAsType(source, R.id.tv5Stars, "field 'mTv5Stars'", TextView.class);
      view = Utils.findRequiredView(source, R.id.ivClose, "method 'dismiss'");
      viewClose = view;
      // The debouncing listener ignores further clicks until the main thread has handled the
      // current one, so a double tap dismisses only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.dismiss();
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      RateDialog target = this.target;
      // Clearing target first makes a second unbind call fail with this exception instead of
      // touching the views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mTv5Stars = null;

      viewClose.setOnClickListener(null);
      viewClose = null;
   }
}
