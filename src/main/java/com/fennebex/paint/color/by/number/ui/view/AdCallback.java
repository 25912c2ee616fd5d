package com.fennebex.paint.color.by.number.ui.view;

/** Events of one ad of type A: loaded or failed, then what the user does with it. */
public interface AdCallback<A> {
    void onLoaded(AdLoadResult<A> result);

    void onFailure(AdErrorInfo error);

    default void onAdOpened() {
    }

    default void onAdClosed() {
    }

    default void onAdClicked() {
    }

    default void onAdImpression() {
    }
}
