/*
 * Passes its source to SourceOperator, with the same input and output type T, and keeps the
 * scheduler it was given.
 */
package com.fennebex.paint.color.by.number.ui.view;

/**
 * 持有调度器的操作符
 */
public final class ScheduledOperator<T> extends SourceOperator<T, T> {

    public final TaskScheduler scheduler;

    public ScheduledOperator(StreamSource<T> source, TaskScheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }
}
