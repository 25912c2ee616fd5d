/*
 * Cancellation handler that cancels a wrapped Future when it is invoked with a non-null cause; the
 * untyped invoke casts its argument to Throwable and returns Unit.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.util.concurrent.Future;

public final class CancelFutureOnCancel extends CancelHandler {
    public final Future<?> future;

    public CancelFutureOnCancel(Future<?> future) {
        this.future = future;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void invoke(Throwable th) {
        if (th != null) {
            // Passing false means a task that is already running is not interrupted.
            this.future.cancel(false);
        }
    }

    @Override
    public String toString() {
        return "CancelFutureOnCancel[" + this.future + ']';
    }
}
