/*
 * Connects TutorialDialog to its layout. It fills the video view field and sends clicks on both
 * the start and close buttons to clickButton, then removes those listeners and clears the field in
 * unbind.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;
import com.sprylab.android.widget.TextureVideoView;

public class TutorialDialog_ViewBinding implements Unbinder {
   public TutorialDialog target;

   public View viewStart;

   public View viewClose;

   @UiThread
   public TutorialDialog_ViewBinding(final TutorialDialog target, View source) {
      this.target = target;

      View view;
      target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", TextureVideoView.class);
      // The debouncing listeners share one state, so near-simultaneous taps on start and close
      // call clickButton only once.
      view = Utils.findRequiredView(source, R.id.btn_start, "method 'clickButton'");
      viewStart = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.clickButton();
         }
      });
      view = Utils.findRequiredView(source, R.id.tutorial_close, "method 'clickButton'");
      viewClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.clickButton();
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      TutorialDialog target = this.target;
      // A second unbind throws because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mVideoView = null;

      // Removing the listeners keeps the buttons from calling into a dialog whose bindings are
      // gone.
      viewStart.setOnClickListener(null);
      viewStart = null;
      viewClose.setOnClickListener(null);
      viewClose = null;
   }
}
