/*
 * Binds MusicActivity's RecyclerView field and routes debounced back-button taps to
 * clickBackButton, then undoes both in unbind. unbind may run only once: a second call throws
 * because target is already null.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class MusicActivity_ViewBinding implements Unbinder {
  public MusicActivity target;

  public View backButtonView;

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target, View source) {
    this.target = target;

    View view;
    target.mRvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'mRvMusic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.clickBackButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMusic = null;

    // The listener is removed through backButtonView because the activity keeps no field for the
    // back button.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
