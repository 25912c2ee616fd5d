/*
 * Adapts an Android ValueAnimator that runs from 0 to 1 into the ProgressAnimator contract.
 * Animator start, update, cancel and end callbacks are forwarded to one ProgressListener, so a
 * caller sets a listener, then calls start with a duration and receives onStart, repeated
 * onProgress fractions and onEnd. Construction wires both listener interfaces and the interpolator
 * before any start, so every later run is eased.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class EasedAnimator implements ProgressAnimator, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    public ValueAnimator animator;
    /**
     * The default listener does nothing, so the forwarding callbacks can run before setListener is
     * called without a null check.
     */
    public ProgressListener listener = new ProgressListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(float fraction) {

        }

        @Override
        public void onEnd() {

        }
    };

    // init with interpolator
    public EasedAnimator(Interpolator interpolator) {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.setInterpolator(interpolator);
    }

    @Override
    public void setListener(ProgressListener l) {
        // A null argument is ignored and the current listener stays in place.
        if (l != null) listener = l;
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public void start(long duration) {
        // A negative duration falls back to 150 ms, while 0 is accepted as given.
        if (duration >= 0) animator.setDuration(duration);
        else animator.setDuration(150);
        animator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel is reported through onEnd, the same as a normal finish, so listeners get no
        // separate cancel signal.
        listener.onEnd();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.onStart();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Since the animated values run from 0 to 1, the animated fraction equals the eased value
        // and is passed on as the progress.
        listener.onProgress(animation.getAnimatedFraction());
    }
}
