/*
 * Connects GalleryFragment's two view fields to a layout: the constructor looks up rv_gallery and
 * rootView in the source view and fails if either is missing or of another type. unbind nulls both
 * fields and clears the target, so a second unbind throws.
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;

public class GalleryFragment_ViewBinding implements Unbinder {
    public GalleryFragment target;

    @UiThread
    public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
        this.target = target;

        target.mRvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'mRvGallery'", RecyclerView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryFragment target = this.target;
        if (target == null) {
            // Reached when unbind runs again after the bindings were already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvGallery = null;
        target.rootView = null;
    }
}
