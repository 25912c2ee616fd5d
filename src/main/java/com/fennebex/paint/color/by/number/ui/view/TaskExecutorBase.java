package com.fennebex.paint.color.by.number.ui.view;

import java.util.concurrent.Executor;

/** Runs the ad framework's work: in the background (execute) or on the main thread (post). */
public abstract class TaskExecutorBase implements Executor {
    public abstract void postDelayed(Runnable runnable, long delayMillis);

    public abstract boolean isMainThread();

    public abstract void post(Runnable runnable);

    public abstract void removeCallbacks(Runnable runnable);
}
