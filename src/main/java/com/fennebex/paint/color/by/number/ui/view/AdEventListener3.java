package com.fennebex.paint.color.by.number.ui.view;

/**
 * What happens to a full-screen ad of type A that is to be shown: AdCallback's loaded or failed,
 * its events, and at the end whether it was shown.
 */
public interface AdEventListener3<A> extends AdCallback<A> {
    default void onAdShowed() {
    }

    default void onAdShowError(AdLoadResult adLoadResult) {
    }

    default void onComplete(boolean shown) {
    }
}
