/*
 * Runs background tasks on one shared cached thread pool, reached through getInstance.
 */
package com.michael.core.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池（守护线程）
 */
public class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();

    /**
     * The threads are daemons, so queued or running tasks do not keep the JVM alive. The cached
     * pool has no size bound: it creates threads as needed and reuses idle ones.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
