/*
 * Connects a PixelActivity to its inflated view tree and later disconnects it. The constructor
 * looks up five required views by id and stores them in the activity's fields. It also attaches
 * debounced click listeners to the back and save icons, which forward to clickBackButton and
 * saveSmallColoredPic. unbind nulls those fields and detaches both listeners.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class PixelActivity_ViewBinding implements Unbinder {
  public PixelActivity target;

  /**
   * Kept only so unbind can remove the back icon's listener.
   */
  public View viewBack;

  public View viewSave;

  @UiThread
  public PixelActivity_ViewBinding(final PixelActivity target, View source) {
    this.target = target;

    View view;
    target.mIvPixel = Utils.findRequiredViewAsType(source, R.id.iv_pixel, "field 'mIvPixel'", ImageView.class);
    target.mSbSize = Utils.findRequiredViewAsType(source, R.id.sb_size, "field 'mSbSize'", SeekBar.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size_value, "field 'mTvSize'", TextView.class);
    target.mSbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'mSbColor'", SeekBar.class);
    target.mTvColor = Utils.findRequiredViewAsType(source, R.id.tv_color_value, "field 'mTvColor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBackButton'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBackButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'saveSmallColoredPic'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveSmallColoredPic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PixelActivity target = this.target;
    // Bindings can be cleared only once, because target is nulled just below and a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPixel = null;
    target.mSbSize = null;
    target.mTvSize = null;
    target.mSbColor = null;
    target.mTvColor = null;

    // Listeners are detached because each anonymous listener captures the activity and calls into
    // it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
