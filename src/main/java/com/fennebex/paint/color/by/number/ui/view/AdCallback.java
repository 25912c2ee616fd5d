package com.fennebex.paint.color.by.number.ui.view;

/** Result of loading one ad of type A. */
public interface AdCallback<A> {
    void onLoaded(AdLoadResult<A> result);

    void onFailed(AdErrorInfo error);
}
