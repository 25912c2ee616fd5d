/*
 * Binds the two views that BaseDiyAndArtWorkFragment declares with BindView. The constructor looks
 * up the grid RecyclerView and its root ViewGroup by id in the inflated layout and assigns them to
 * the fragment. unbind clears both fields so the fragment no longer holds the destroyed views.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class BaseDiyAndArtWorkFragment_ViewBinding implements Unbinder {
  public BaseDiyAndArtWorkFragment target;

  @UiThread
  public BaseDiyAndArtWorkFragment_ViewBinding(BaseDiyAndArtWorkFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.diy_recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.recycleRoot, "field 'mRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDiyAndArtWorkFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRoot = null;
  }
}
