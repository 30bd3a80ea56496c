/*
 * Provides one lazily built cached thread pool for the whole process, through which both BaseTask
 * and plain Runnable work run.
 */
package com.amap.api.col._3nsl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's shared background pool.
 */
public final class TaskExecutor {
    private static volatile TaskExecutor instance;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check stops two threads from building two pools.
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void submit(BaseTask task) {
        pool.execute(task);
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
