/*
 * Wires ClipPhotoActivity's crop view and click handlers from the root view. Mirror and rotate
 * each have an icon and a text label bound to the same method, alongside clip and back. Each
 * clickable view is kept in a field so unbind can remove its listener. unbind clears target first
 * and throws if called a second time.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.fennebex.pxo.color.by.number.R;

public class ClipPhotoActivity_ViewBinding implements Unbinder {
  public ClipPhotoActivity target;

  public View mirrorIconView;

  public View mirrorTextView;

  public View rotateIconView;

  public View rotateTextView;

  public View clipView;

  public View backView;

  @UiThread
  public ClipPhotoActivity_ViewBinding(final ClipPhotoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is missing from the layout, instead of
    // leaving a null field.
    target.mIvCrop = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'mIvCrop'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_mirror, "method 'mirrorImage'");
    mirrorIconView = view;
    // The debouncing listener ignores rapid repeat taps, so one press triggers one mirror.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mirrorImage();
      }
    });
    // The text label repeats the icon's action, so both views call mirrorImage.
    view = Utils.findRequiredView(source, R.id.tv_mirror, "method 'mirrorImage'");
    mirrorTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mirrorImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rotate, "method 'rotateImage'");
    rotateIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotateImage();
      }
    });
    // The rotate label mirrors the rotate icon; each tap turns the image 90 degrees.
    view = Utils.findRequiredView(source, R.id.tv_rotate, "method 'rotateImage'");
    rotateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotateImage();
      }
    });
    // Clip goes through clipAndSaveImage, which itself ignores taps while a crop or save is
    // running.
    view = Utils.findRequiredView(source, R.id.iv_clip, "method 'clipAndSaveImage'");
    clipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clipAndSaveImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBackButton'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipPhotoActivity target = this.target;
    // Clearing target first makes unbind single-use, so no listener is removed twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCrop = null;

    // Every listener set in the constructor is removed, so the views stop calling into the
    // activity.
    mirrorIconView.setOnClickListener(null);
    mirrorIconView = null;
    mirrorTextView.setOnClickListener(null);
    mirrorTextView = null;
    rotateIconView.setOnClickListener(null);
    rotateIconView = null;
    rotateTextView.setOnClickListener(null);
    rotateTextView = null;
    clipView.setOnClickListener(null);
    clipView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
