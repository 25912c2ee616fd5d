/*
 * Wires ArtworkActivity's views from the given root view. The count text and recycler fields are
 * filled by id, and the back icon gets a debounced listener that calls clickBackButton. unbind
 * reverses this once; a second call throws because target is already null.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class ArtworkActivity_ViewBinding implements Unbinder {
  public ArtworkActivity target;

  public View backView;

  @UiThread
  public ArtworkActivity_ViewBinding(final ArtworkActivity target, View source) {
    this.target = target;

    View view;
    target.mTvArtworkFinishedCount = Utils.findRequiredViewAsType(source, R.id.tv_finished_count, "field 'mTvArtworkFinishedCount'", TextView.class);
    target.mRvArtwork = Utils.findRequiredViewAsType(source, R.id.rv_artwork, "field 'mRvArtwork'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBackButton'");
    // Kept so unbind can remove the listener from the same view.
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
    ArtworkActivity target = this.target;
    // Clearing target first makes unbind single-use: a repeat call fails here instead of touching
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArtworkFinishedCount = null;
    target.mRvArtwork = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
