/*
 * Wires a LevelUpDialog's views from an inflated root into the dialog's fields and sends clicks on
 * the collect and close views to the dialog's clickButton method. unbind undoes this. The
 * constructor runs on the UI thread. Each required lookup fails at once if the id is missing or
 * the view has the wrong type, and the message names the field or method involved. The two
 * clickable views are kept in this object so unbind can detach their listeners. unbind can run
 * only once, because a second call finds target null and throws.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.RotateImageView;

public class LevelUpDialog_ViewBinding implements Unbinder {
  public LevelUpDialog target;

  public View viewBtnCollect;

  public View viewClose;

  @UiThread
  public LevelUpDialog_ViewBinding(LevelUpDialog target, View source) {
    this.target = target;

    View view;
    // Every view here is required, so a layout without one of these ids fails during binding
    // rather than leaving a null field for later code to hit.
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mIvBigLevel = Utils.findRequiredViewAsType(source, R.id.iv_big_level, "field 'mIvBigLevel'", ImageView.class);
    target.mGroupSmallLevel = Utils.findRequiredViewAsType(source, R.id.group_small_level, "field 'mGroupSmallLevel'", RelativeLayout.class);
    target.mTvUnlockCount = Utils.findRequiredViewAsType(source, R.id.tv_unlock_count, "field 'mTvUnlockCount'", TextView.class);
    // The collect view is found once as a plain View so the same instance is both cast into the
    // typed field and given the click listener. The description names both uses.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'mBtnCollect' and method 'clickButton'");
    target.mBtnCollect = Utils.castView(view, R.id.btn_collect, "field 'mBtnCollect'", TextView.class);
    viewBtnCollect = view;
    // The debouncing listener suppresses a second click posted before the first is handled, so a
    // quick double tap calls clickButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButton();
      }
    });
    target.mBgLevel = Utils.findRequiredViewAsType(source, R.id.bg_level, "field 'mBgLevel'", ImageView.class);
    target.mRotateImageView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'mRotateImageView'", RotateImageView.class);
    target.mGiftContainer = Utils.findRequiredViewAsType(source, R.id.giftContent, "field 'mGiftContainer'", LinearLayoutCompat.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
    // The close view has no field on the dialog and is only a click target. viewClose is the sole
    // reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.close, "method 'clickButton'");
    viewClose = view;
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
    // Target is copied to a local before the field is nulled, so the dialog's fields can still be
    // cleared after this binding marks itself cleared.
    LevelUpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitle = null;
    target.mIvThumb = null;
    target.mIvBigLevel = null;
    target.mGroupSmallLevel = null;
    target.mTvUnlockCount = null;
    target.mBtnCollect = null;
    target.mBgLevel = null;
    target.mRotateImageView = null;
    target.mGiftContainer = null;
    target.mContent = null;

    // Detaching the listeners drops the anonymous listeners that reference the dialog from both
    // views.
    viewBtnCollect.setOnClickListener(null);
    viewBtnCollect = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
