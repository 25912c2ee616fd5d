/*
 * Runs background work on a thread pool and posts work to the Android main thread through a
 * Handler that is created lazily. execute hands tasks to the pool. post and postDelayed create the
 * main-looper Handler on first use under a lock and then queue the task. removeCallbacks acts only
 * once that Handler exists.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程调度实现类
 */
public class ExecutorDispatcher extends TaskExecutorBase {


    public final Object lock = new Object();
    //CPU 核心数
    public final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * On a 4-core device this gives 5 core threads, and maxPoolSize gives 9; idle threads beyond
     * the core count are kept for keepAliveSeconds.
     */
    public final int corePoolSize = cpuCount + 1;
    public final int maxPoolSize = cpuCount * 2 + 1;
    public final long keepAliveSeconds = 60L;
    public final Executor executor;
    // 获取主线程-volatile要求
    @Nullable
    public volatile Handler mainHandler;

    public ExecutorDispatcher() {
        this.executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                new ThreadFactory() {
                    //线程数器
                    private final AtomicInteger threadCounter = new AtomicInteger(0);
                    //线程名称
                    private final String threadNameFormat = StringSuffixer.decode(
                            new byte[]{},
                            new byte[]{});

                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable);
                        // getAndIncrement numbers threads from 0 in creation order and keeps the
                        // numbers unique even when threads are created at the same time.
                        thread.setName(String.format(threadNameFormat, threadCounter.getAndIncrement()));
                        return thread;
                    }
                });
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public void postDelayed(@NonNull Runnable runnable, long delayMillis) {
        // The field is volatile, so this unlocked check sees a fully built Handler. The second
        // check inside the lock stops two threads from each creating one.
        if (mainHandler == null) {
            //获取锁，双重加锁，保证实例正确
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // The field is non-null here because the block above assigned it if it was missing, and it
        // is never cleared.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public boolean isMainThread() {
        // Compares thread identity, so it gives a correct answer from any calling thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void post(Runnable runnable) {
        if (mainHandler == null) {
            //获取锁，双重加锁，保证实例正确
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }

    @Override
    public void removeCallbacks(@NonNull Runnable runnable) {
        // If nothing has been posted yet, no Handler exists and nothing can be queued, so there is
        // nothing to remove.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }
}
