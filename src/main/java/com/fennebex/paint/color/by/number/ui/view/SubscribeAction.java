package com.fennebex.paint.color.by.number.ui.view;

import io.reactivex.ObservableEmitter;

/**
 * An interface that has a {@code subscribe} method that receives a ValueEmitter instance.
 * @param <T> the value type
 */
public interface SubscribeAction<T> {

    /**
     * May throw any exception. Callers must handle failures from subscribe.
     */
    void subscribe(ObservableEmitter<T> t)  throws Exception;
}
