package com.fennebex.paint.color.by.number.ui.view;

/** Schedules the ad framework's delayed work on the main thread, through ExecutorDispatcher. */
public final class TaskScheduler2 {
    private static final TaskScheduler2 INSTANCE = new TaskScheduler2();
    private final TaskExecutorBase executor = new ExecutorDispatcher();

    public static TaskScheduler2 getInstance() {
        return INSTANCE;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        executor.postDelayed(runnable, delayMillis);
    }

    public void cancel(Runnable runnable) {
        executor.removeCallbacks(runnable);
    }
}
