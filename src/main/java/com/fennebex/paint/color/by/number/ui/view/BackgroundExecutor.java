package com.fennebex.paint.color.by.number.ui.view;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one background thread pool for disk and database work.
 */
public class BackgroundExecutor {
    private static ExecutorService executor;

    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
    }

    public static ExecutorService getInstance() {
        init();
        return executor;
    }
}
