package com.fennebex.paint.color.by.number.ui.view;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;

/**
 * A piece of work run later on a given scheduler: start().runOn(s).then(action).launch().
 * Errors of the action are logged and dropped.
 */
public class DeferredTask {
    private Scheduler scheduler;
    private Action action;

    public static DeferredTask start() {
        return new DeferredTask();
    }

    public DeferredTask runOn(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public DeferredTask then(Action action) {
        this.action = action;
        return this;
    }

    public void launch() {
        Completable.fromAction(action).subscribeOn(scheduler)
                .subscribe(() -> { }, Throwable::printStackTrace);
    }
}
