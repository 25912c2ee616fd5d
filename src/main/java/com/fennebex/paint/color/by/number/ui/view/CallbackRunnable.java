/*
 * Wraps one AdSession so that finishing it can be handed to any code that runs a Runnable.
 */
package com.fennebex.paint.color.by.number.ui.view;

public final class CallbackRunnable implements Runnable {
    public final AdSession target;

    public CallbackRunnable(AdSession target) {
        this.target = target;
    }

    @Override
    public final void run() {
        AdSession.finish(this.target);
    }
}
