/*
 * Lazily creates one shared cached thread pool, using double-checked locking on a volatile field
 * so all callers get the same instance. execute hands each task straight to that pool.
 */
package com.sdk.bds.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide pool for the SDK's background work, such as ConfigHelper.deleteLocal.
 */
public class ThreadManager {

    private static volatile ThreadManager mInstance;
    /**
     * A cached pool reuses an idle thread or starts a new one, so tasks are not queued behind each
     * other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        if (mInstance == null) {
            synchronized (ThreadManager.class) {
                if (mInstance == null) {
                    mInstance = new ThreadManager();
                }
            }
        }
        return mInstance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
