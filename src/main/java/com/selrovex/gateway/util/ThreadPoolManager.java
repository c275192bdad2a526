package com.selrovex.gateway.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background tasks on a cached pool: a task never waits for a free thread, which matters
 * because the receive and heartbeat tasks loop for as long as the connection lives.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager instance = new ThreadPoolManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    /**
     * The name is given to the thread while it runs this task.
     */
    public void startTaskThread(Runnable task, String name) {
        executor.execute(() -> {
            Thread.currentThread().setName(name);
            task.run();
        });
    }
}
