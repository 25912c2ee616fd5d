package com.fennebex.paint.color.by.number.ui.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press effect of the app's buttons: the view shrinks a little while pressed and springs back
 * on release. The touch is not consumed, so clicks still arrive.
 */
public class ButtonAnimator implements View.OnTouchListener {

    /** Gives each of the views the press effect; null views are skipped. */
    @SuppressLint("ClickableViewAccessibility")
    public static void applyPressEffect(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnTouchListener(new ButtonAnimator());
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                break;
            default:
                break;
        }
        return false;
    }
}
