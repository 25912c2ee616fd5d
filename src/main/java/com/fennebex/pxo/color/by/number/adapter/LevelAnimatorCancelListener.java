package com.fennebex.pxo.color.by.number.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Attached to the gift animation of a completed level whose reward is unclaimed. It holds the
 * runnable to reach that bind's view and holder.
 */
class LevelAnimatorCancelListener extends AnimatorListenerAdapter {
    final LevelCompleteRunnable runnable;

    LevelAnimatorCancelListener(LevelCompleteRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

        // restart the gift animation shortly after a cancel if the view still belongs to the same item
        Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<Long>) aLong -> {
                    LottieAnimationView giftView = runnable.giftView;
                    BaseViewHolder holder = runnable.holder;
                    Object tag = giftView.getTag();
                    // The tag is the Integer position set at bind. If the holder's current
                    // position differs, the view now belongs to another item and is left alone.
                    if (tag instanceof Integer) {
                        int position = (int) tag;
                        // The animation restarts only after the 500 ms delay and only when isAnimating() is
                        // false.
                        if (!giftView.isAnimating() && position == holder.getAdapterPosition()) {
                            giftView.playAnimation();
                        }
                    }
                })
        .subscribe();
    }
}
