/*
 * Binds the tutorial dialog's views and click handling by id. The constructor looks up the video
 * view, the start button and the close button, stores them in the dialog's fields, and routes
 * clicks on both buttons to clickButton through debouncing listeners. unbind undoes this once,
 * clearing the fields and listeners; a second call throws.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;
import com.sprylab.android.widget.TextureVideoView;

public class DiyTutorialDialog_ViewBinding implements Unbinder {
    public DiyTutorialDialog target;
    @UiThread
    public DiyTutorialDialog_ViewBinding(DiyTutorialDialog target, View source) {
        this.target = target;
        // The required lookups fail with the quoted description when the id is absent from the
        // source view.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", TextureVideoView.class);
        View view = Utils.findRequiredView(source, R.id.btn_start, "field 'frameLayout' and method 'clickButton'");
        // The same view serves as the start-button field and as a click target.
        target.frameLayout = Utils.castView(view, R.id.btn_start, "field 'frameLayout'", FrameLayout.class);
        // startButtonView and closeButtonView keep the clickable views so unbind can clear their
        // listeners after the target fields are nulled.
        startButtonView = view;
        // The debouncing listener filters rapid repeat taps before clickButton runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.tutorial_close, "field 'closeView' and method 'clickButton'");
        target.closeView = view;
        closeButtonView = view;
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
        // Read into a local so the field can be cleared first; null means unbind has already run.
        DiyTutorialDialog target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mVideoView = null;
        target.frameLayout = null;
        target.closeView = null;
        startButtonView.setOnClickListener(null);
        startButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
    public View startButtonView;
    public View closeButtonView;
}
