/*
 * Adapts an RxJava Action to a Callable: call runs the action, lets its exceptions propagate and
 * always returns null.
 */
package com.fennebex.paint.color.by.number.ui.view;

import io.reactivex.functions.Action;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final Action action;

    public TaskCallable(Action action) {
        this.action = action;
    }

    @Override
    public final Object call() throws Exception {
        action.run();
        return null;
    }
}
