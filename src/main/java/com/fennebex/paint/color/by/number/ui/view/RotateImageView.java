/*
 * Image view that can spin itself continuously with one ObjectAnimator built in the constructor;
 * startRotation and stopRotation only start and end that animator.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class RotateImageView extends AppCompatImageView {
    public ObjectAnimator rotateAnimator;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public final void initAnimator() {
        // Animates the view's rotation property from 0 to 360 degrees at constant speed,
        // restarting each lap without end.
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        rotateAnimator.setDuration(8000); // 8秒旋转一周
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    public void startRotation() {
        rotateAnimator.start();
    }

    public void stopRotation() {
        // end() rather than cancel() leaves the view at the end value, 360 degrees, which looks
        // the same as the starting angle.
        rotateAnimator.end();
    }
}
