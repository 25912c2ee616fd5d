/*
 * Builds and immediately starts property animations on views (fades, slides, scale and rotation
 * effects, and multi-stage sequences) using ValueAnimator, ObjectAnimator and AnimatorSet. Every
 * method creates new animators on each call and returns nothing, so a caller has no handle to
 * cancel or chain them. Many methods set the view VISIBLE in onAnimationStart, and a few hide it
 * with GONE or INVISIBLE in onAnimationEnd. ObjectAnimator properties are named by strings such as
 * "alpha", "scaleX" and "translationY", which are matched to the View's setters at run time.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimations {
    /**
     * Fades the foreground in by driving its alpha from 0 to 1 in an update listener, while the
     * start and end listeners set the background colors around it.
     */
    public static void crossfadeViews(final View background, long duration, final View foreground, final int color) {
        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(new float[]{0.0F, 1.0F});
        animator.addUpdateListener(valueAnimator -> {
            float alpha = (Float)valueAnimator.getAnimatedValue();
            foreground.setAlpha(alpha);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator anim) {
                super.onAnimationEnd(anim);
                // 0 is fully transparent, which clears the white that was set at start.
                background.setBackgroundColor(0);
            }

            public void onAnimationStart(Animator anim) {
                super.onAnimationStart(anim);
                // -1 is 0xFFFFFFFF, opaque white, so the background is white for the whole run
                // while the foreground takes the given color.
                background.setBackgroundColor(-1);
                foreground.setBackgroundColor(color);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Plays a chain of progress-bar fills, one per start/end pair of fractions, with a fade-out
     * between consecutive fills. Example: values {0, 0.5, 0.5, 1} with durationPerUnit 1000 and
     * minDuration 300 give a fill from 0 to 0.5 over 500 ms, a fade after fadeDelay lasting
     * fadeDuration, then a fill from 0.5 to 1 over 500 ms.
     */
    public static void animateProgressSequence(long durationPerUnit, long minDuration, long fadeDuration, long fadeDelay, ProgressBar progressBar, float[] progressValues) {
        // Progress values must come in start/end pairs
        if (progressValues.length % 2 == 1) {
        } else {
            // Reached only for an even length: an odd-length array starts nothing and throws
            // nothing. An empty array starts an empty AnimatorSet.
            List steps = new ArrayList();

            for(int start = 0; start < progressValues.length; start += 2) {
                ValueAnimator progressAnimator = new ValueAnimator();
                int end = start + 1;
                progressAnimator.setFloatValues(new float[]{progressValues[start], progressValues[end]});
                progressAnimator.addUpdateListener(valueAnimator -> {
                    float fraction = (Float)valueAnimator.getAnimatedValue();
                    // The fraction is scaled by the bar's max and truncated, so with max 100 a
                    // fraction of 0.377 sets progress 37.
                    progressBar.setProgress((int)((float)progressBar.getMax() * fraction));
                });
                progressAnimator.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationStart(Animator anim) {
                        super.onAnimationStart(anim);
                        // Restores full opacity at the start of each fill, undoing the fade that
                        // came before it.
                        progressBar.setAlpha(1.0F);
                    }
                });
                // Duration is proportional to the distance covered: 1000 × (0.6 − 0.5) = 100 ms,
                // which a minDuration of 300 raises to 300. A decreasing pair gives a negative
                // value and so also falls back to minDuration.
                long scaledDuration = (long)((float)durationPerUnit * (progressValues[end] - progressValues[start]));
                if (scaledDuration < minDuration) {
                    progressAnimator.setDuration(minDuration);
                } else {
                    progressAnimator.setDuration(scaledDuration);
                }

                steps.add(progressAnimator);
                // Stops after the last pair, so no fade follows the final fill and the bar stays
                // visible.
                if (start == progressValues.length - 2) {
                    break;
                }

                ValueAnimator fadeAnimator = new ValueAnimator();
                fadeAnimator.setFloatValues(new float[]{1.0F, 0.0F});
                fadeAnimator.addUpdateListener(valueAnimator -> {
                    float alpha = (Float)valueAnimator.getAnimatedValue();
                    progressBar.setAlpha(alpha);
                });
                fadeAnimator.setDuration(fadeDuration);
                fadeAnimator.setStartDelay(fadeDelay);
                steps.add(fadeAnimator);
            }

            AnimatorSet sequence = new AnimatorSet();
            // playSequentially starts each step only after the previous one ends, so fadeDelay
            // adds a pause between a fill and its fade.
            sequence.playSequentially(steps);
            sequence.start();
        }
    }

    /**
     * Drops the view in from one view-height above while fading it in, then runs four scale stages
     * in order. Each stage applies the same keyframes to scaleX and scaleY.
     */
    public static void bounceSequence(long slideDuration, long fadeDuration, long firstScaleDuration, float[] firstScale, long secondScaleDuration, float[] secondScale, long thirdScaleDuration, float[] thirdScale, long fourthScaleDuration, float[] fourthScale, View view) {
        ObjectAnimator slideAnimator = new ObjectAnimator();
        slideAnimator.setTarget(view);
        slideAnimator.setPropertyName("translationY");
        // getHeight is read once, at call time, so a view not yet laid out has height 0 and only
        // fades without sliding.
        slideAnimator.setFloatValues(new float[]{(float)(-view.getHeight()), 0.0F});
        slideAnimator.setInterpolator(new DecelerateInterpolator());
        slideAnimator.setDuration(slideDuration);
        ObjectAnimator fadeAnimator = new ObjectAnimator();
        fadeAnimator.setTarget(view);
        fadeAnimator.setPropertyName("alpha");
        fadeAnimator.setFloatValues(new float[]{0.0F, 1.0F});
        fadeAnimator.setDuration(fadeDuration);
        AnimatorSet enterSet = new AnimatorSet();
        // enterSet has no duration of its own, so the slide and fade keep slideDuration and
        // fadeDuration, and the stage lasts as long as the longer of the two.
        enterSet.playTogether(new Animator[]{(Animator)slideAnimator, (Animator)fadeAnimator});
        ObjectAnimator firstScaleX = new ObjectAnimator();
        firstScaleX.setTarget(view);
        firstScaleX.setPropertyName("scaleX");
        firstScaleX.setFloatValues(firstScale);
        ObjectAnimator firstScaleY = new ObjectAnimator();
        firstScaleY.setTarget(view);
        firstScaleY.setPropertyName("scaleY");
        firstScaleY.setFloatValues(firstScale);
        AnimatorSet firstScaleSet = new AnimatorSet();
        firstScaleSet.playTogether(new Animator[]{(Animator)firstScaleX, (Animator)firstScaleY});
        // setDuration on a set applies to every child animator in it.
        firstScaleSet.setDuration(firstScaleDuration);
        ObjectAnimator secondScaleX = new ObjectAnimator();
        secondScaleX.setTarget(view);
        secondScaleX.setPropertyName("scaleX");
        secondScaleX.setFloatValues(secondScale);
        ObjectAnimator secondScaleY = new ObjectAnimator();
        secondScaleY.setTarget(view);
        secondScaleY.setPropertyName("scaleY");
        secondScaleY.setFloatValues(secondScale);
        AnimatorSet secondScaleSet = new AnimatorSet();
        secondScaleSet.playTogether(new Animator[]{(Animator)secondScaleX, (Animator)secondScaleY});
        secondScaleSet.setDuration(secondScaleDuration);
        ObjectAnimator thirdScaleX = new ObjectAnimator();
        thirdScaleX.setTarget(view);
        thirdScaleX.setPropertyName("scaleX");
        thirdScaleX.setFloatValues(thirdScale);
        ObjectAnimator thirdScaleY = new ObjectAnimator();
        thirdScaleY.setTarget(view);
        thirdScaleY.setPropertyName("scaleY");
        thirdScaleY.setFloatValues(thirdScale);
        AnimatorSet thirdScaleSet = new AnimatorSet();
        thirdScaleSet.playTogether(new Animator[]{(Animator)thirdScaleX, (Animator)thirdScaleY});
        thirdScaleSet.setDuration(thirdScaleDuration);
        ObjectAnimator fourthScaleX = new ObjectAnimator();
        fourthScaleX.setTarget(view);
        fourthScaleX.setPropertyName("scaleX");
        fourthScaleX.setFloatValues(fourthScale);
        ObjectAnimator fourthScaleY = new ObjectAnimator();
        fourthScaleY.setTarget(view);
        fourthScaleY.setPropertyName("scaleY");
        fourthScaleY.setFloatValues(fourthScale);
        AnimatorSet fourthScaleSet = new AnimatorSet();
        fourthScaleSet.playTogether(new Animator[]{(Animator)fourthScaleX, (Animator)fourthScaleY});
        fourthScaleSet.setDuration(fourthScaleDuration);
        AnimatorSet sequence = new AnimatorSet();
        // Total time is the enter stage plus the four scale durations: a 300 ms slide, a 200 ms
        // fade and four 100 ms scales give 700 ms.
        sequence.playSequentially(new Animator[]{(Animator)enterSet, (Animator)firstScaleSet, (Animator)secondScaleSet, (Animator)thirdScaleSet, (Animator)fourthScaleSet});
        sequence.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator anim) {
                super.onAnimationStart(anim);
                view.setVisibility(View.VISIBLE);
            }
        });
        sequence.start();
    }

    /**
     * One animator drives the alpha of every view, so all of them fade in step.
     */
    public static void fadeInViews(long duration, final View... views) {
        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(new float[]{0.0F, 1.0F});
        animator.addUpdateListener(valueAnimator -> {
            float alpha = (Float)valueAnimator.getAnimatedValue();
            int count = views.length;

            for(int index = 0; index < count; ++index) {
                views[index].setAlpha(alpha);
            }

        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Views are made VISIBLE at start, so views that were GONE or INVISIBLE can fade in.
            // An empty views array just runs an animator with no effect.
            public void onAnimationStart(Animator anim) {
                super.onAnimationStart(anim);
                View[] targets = views;
                int count = targets.length;

                for(int index = 0; index < count; ++index) {
                    View target = targets[index];
                    target.setVisibility(View.VISIBLE);
                }

            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Fades the view out while moving it from translation 0 to offsetY. No end listener resets it,
     * so the view stays VISIBLE, fully transparent and offset when the animation finishes.
     */
    public static void fadeOutSlideDown(long duration, View view, float offsetY) {
        ObjectAnimator alphaAnimator = new ObjectAnimator();
        alphaAnimator.setTarget(view);
        alphaAnimator.setPropertyName("alpha");
        alphaAnimator.setFloatValues(new float[]{1.0F, 0.0F});
        ObjectAnimator translateAnimator = new ObjectAnimator();
        translateAnimator.setTarget(view);
        translateAnimator.setPropertyName("translationY");
        translateAnimator.setFloatValues(new float[]{0.0F, offsetY});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{(Animator)alphaAnimator, (Animator)translateAnimator});
        set.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator anim) {
                super.onAnimationStart(anim);
                view.setVisibility(View.VISIBLE);
            }
        });
        set.setDuration(duration);
        set.start();
    }

    /**
     * Mirror of fadeInViews: one animator drives every view's alpha from 1 to 0.
     */
    public static void fadeOutViews(long duration, final View... views) {
        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(new float[]{1.0F, 0.0F});
        animator.addUpdateListener(valueAnimator -> {
            float alpha = (Float)valueAnimator.getAnimatedValue();
            int count = views.length;

            for(int index = 0; index < count; ++index) {
                views[index].setAlpha(alpha);
            }

        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Views become GONE only when the animation ends. Their alpha is left at 0, so a later
            // fade-in starts from transparent.
            public void onAnimationEnd(Animator anim) {
                super.onAnimationEnd(anim);
                View[] targets = views;
                int count = targets.length;

                for(int index = 0; index < count; ++index) {
                    View target = targets[index];
                    target.setVisibility(View.GONE);
                }

            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Moves the view from its layout position (translation 0) to the given offsets, while scale
     * and alpha follow the caller's keyframe arrays, all over one duration and without touching
     * visibility.
     */
    public static void flyInWithScale(long duration, View view, float offsetX, float offsetY, float[] scaleValues, float[] alphaValues) {
        ObjectAnimator translateX = new ObjectAnimator();
        translateX.setTarget(view);
        translateX.setPropertyName("translationX");
        translateX.setFloatValues(new float[]{0.0F, offsetX});
        // Only the two translations decelerate; scale and alpha keep the default interpolator.
        translateX.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator translateY = new ObjectAnimator();
        translateY.setTarget(view);
        translateY.setPropertyName("translationY");
        translateY.setFloatValues(new float[]{0.0F, offsetY});
        translateY.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator scaleX = new ObjectAnimator();
        scaleX.setTarget(view);
        scaleX.setPropertyName("scaleX");
        scaleX.setFloatValues(scaleValues);
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY.setTarget(view);
        scaleY.setPropertyName("scaleY");
        scaleY.setFloatValues(scaleValues);
        ObjectAnimator alpha = new ObjectAnimator();
        alpha.setTarget(view);
        alpha.setPropertyName("alpha");
        alpha.setFloatValues(alphaValues);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{
                (Animator)translateX,
                (Animator)translateY,
                (Animator)scaleX,
                (Animator)scaleY,
                (Animator)alpha});
        set.setDuration(duration);
        set.start();
    }

    /**
     * Grows the view from nothing to full size and opacity and back to nothing in one run, then
     * removes it with GONE.
     */
    public static void popInAnimation(long duration, View view) {
        ObjectAnimator scaleX = new ObjectAnimator();
        scaleX.setTarget(view);
        scaleX.setPropertyName("scaleX");
        // Three evenly spaced keyframes put the peak in the middle, so with a 400 ms duration the
        // view is at full size at about 200 ms.
        scaleX.setFloatValues(0.0F, 1.0F, 0.0F);
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY.setTarget(view);
        scaleY.setPropertyName("scaleY");
        scaleY.setFloatValues(0.0F, 1.0F, 0.0F);
        ObjectAnimator alpha = new ObjectAnimator();
        alpha.setTarget(view);
        alpha.setPropertyName("alpha");
        alpha.setFloatValues(0.0F, 1.0F, 0.0F);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{(Animator)scaleX, (Animator)scaleY, (Animator)alpha});
        set.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator anim) {
                super.onAnimationEnd(anim);
                view.setVisibility(View.GONE);
            }

            public void onAnimationStart(Animator anim) {
                super.onAnimationStart(anim);
                view.setVisibility(View.VISIBLE);
            }
        });
        set.setDuration(duration);
        set.start();
    }

    /**
     * Scales the view uniformly through the given keyframes without touching its visibility or
     * alpha.
     */
    public static void scalePulse(long duration, View view, float[] scaleValues) {
        ObjectAnimator scaleX = new ObjectAnimator();
        scaleX.setTarget(view);
        scaleX.setPropertyName("scaleX");
        scaleX.setFloatValues(scaleValues);
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY.setTarget(view);
        scaleY.setPropertyName("scaleY");
        scaleY.setFloatValues(scaleValues);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{(Animator)scaleX, (Animator)scaleY});
        set.setDuration(duration);
        set.start();
    }

    /**
     * Scales over duration, fades in from 0 over fadeDuration, and rotates during the last
     * rotationDuration of duration.
     */
    public static void scaleFadeRotate(long duration, long fadeDuration, long rotationDuration, View view, float[] scaleValues, float[] rotationValues) {
        ObjectAnimator scaleX = new ObjectAnimator();
        scaleX.setTarget(view);
        scaleX.setPropertyName("scaleX");
        scaleX.setFloatValues(scaleValues);
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY.setTarget(view);
        scaleY.setPropertyName("scaleY");
        scaleY.setFloatValues(scaleValues);
        ObjectAnimator alpha = new ObjectAnimator();
        alpha.setTarget(view);
        alpha.setPropertyName("alpha");
        alpha.setFloatValues(new float[]{0.0F, 1.0F});
        alpha.setDuration(fadeDuration);
        ObjectAnimator rotation = new ObjectAnimator();
        rotation.setTarget(view);
        rotation.setPropertyName("rotation");
        rotation.setFloatValues(rotationValues);
        rotation.setDuration(rotationDuration);
        // The rotation runs at the end of the overall animation
        rotation.setStartDelay(duration - rotationDuration);
        // The set gets no setDuration, because that would give every child the same duration and
        // break the timing. For example, duration 600 and rotationDuration 200 give a 400 ms
        // delay, so rotation spans 400 to 600 ms and ends with the scale.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{(Animator)scaleX, (Animator)scaleY, (Animator)alpha, (Animator)rotation});
        set.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator anim) {
                super.onAnimationStart(anim);
                view.setVisibility(View.VISIBLE);
            }
        });
        // These durations are set after the animators join the set. They still take effect,
        // because the set assigns no duration of its own and nothing has started yet.
        scaleX.setDuration(duration);
        scaleY.setDuration(duration);
        set.start();
    }

    /**
     * Works like scalePulse with an added rotation; setDuration on the set gives all three
     * animators the same duration.
     */
    public static void scaleRotate(long duration, View view, float[] scaleValues, float[] rotationValues) {
        ObjectAnimator scaleX = new ObjectAnimator();
        scaleX.setTarget(view);
        scaleX.setPropertyName("scaleX");
        scaleX.setFloatValues(scaleValues);
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY.setTarget(view);
        scaleY.setPropertyName("scaleY");
        scaleY.setFloatValues(scaleValues);
        ObjectAnimator rotation = new ObjectAnimator();
        rotation.setTarget(view);
        rotation.setPropertyName("rotation");
        rotation.setFloatValues(rotationValues);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{(Animator)scaleX, (Animator)scaleY, (Animator)rotation});
        set.setDuration(duration);
        set.start();
    }

    /**
     * Scales uniformly through the given keyframes, making the view VISIBLE first so that it can
     * grow in from a hidden state.
     */
    public static void scaleShowView(long duration, View view, float[] scaleValues) {
        ObjectAnimator scaleX = new ObjectAnimator();
        scaleX.setTarget(view);
        scaleX.setPropertyName("scaleX");
        scaleX.setFloatValues(scaleValues);
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY.setTarget(view);
        scaleY.setPropertyName("scaleY");
        scaleY.setFloatValues(scaleValues);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{(Animator)scaleX, (Animator)scaleY});
        set.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator anim) {
                super.onAnimationStart(anim);
                view.setVisibility(View.VISIBLE);
            }
        });
        set.setDuration(duration);
        set.start();
    }

    /**
     * Vertical-only version of scaleShowView; scaleX is left as it is.
     */
    public static void scaleYShowView(long duration, View view, float[] scaleValues) {
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY.setTarget(view);
        scaleY.setPropertyName("scaleY");
        scaleY.setFloatValues(scaleValues);
        scaleY.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator anim) {
                super.onAnimationStart(anim);
                view.setVisibility(View.VISIBLE);
            }
        });
        scaleY.setDuration(duration);
        scaleY.start();
    }

    /**
     * Slides the view from translation startY to its layout position with deceleration, so it
     * always ends at translation 0 whatever startY is.
     */
    public static void slideInFromTop(long duration, View view, float startY) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(view);
        animator.setPropertyName("translationY");
        animator.setFloatValues(new float[]{startY, 0.0F});
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator anim) {
                super.onAnimationStart(anim);
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Slides the outgoing view down by its own height while the incoming view slides down into
     * place from one of its own heights above, both over duration.
     */
    public static void slideSwapViews(long duration, View outgoing, View incoming) {
        ObjectAnimator outAnimator = new ObjectAnimator();
        outAnimator.setTarget(outgoing);
        outAnimator.setPropertyName("translationY");
        // Heights are read at call time, so an unmeasured view has height 0 and only changes
        // visibility.
        outAnimator.setFloatValues(0.0F, (float)outgoing.getHeight());
        outAnimator.setInterpolator(new DecelerateInterpolator());
        outAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator anim) {
                super.onAnimationEnd(anim);
                // INVISIBLE keeps the outgoing view's layout space after it slides away.
                outgoing.setVisibility(View.INVISIBLE);
            }

            public void onAnimationStart(Animator anim) {
                super.onAnimationStart(anim);
                outgoing.setVisibility(View.VISIBLE);
            }
        });
        ObjectAnimator inAnimator = new ObjectAnimator();
        inAnimator.setTarget(incoming);
        inAnimator.setPropertyName("translationY");
        inAnimator.setFloatValues((float)(-incoming.getHeight()), 0.0F);
        inAnimator.setInterpolator(new DecelerateInterpolator());
        inAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator anim) {
                super.onAnimationStart(anim);
                incoming.setVisibility(View.VISIBLE);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{(Animator)outAnimator, (Animator)inAnimator});
        set.setDuration(duration);
        set.start();
    }
}
