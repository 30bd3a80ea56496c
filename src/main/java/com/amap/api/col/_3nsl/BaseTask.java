package com.amap.api.col._3nsl;

/**
 * A unit of background work run by TaskExecutor. A throwing task ends only itself.
 */
public abstract class BaseTask implements Runnable {
    public abstract void runTask();

    @Override
    public void run() {
        try {
            runTask();
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable, getClass().getName(), "runTask");
        }
    }
}
