package com.solverel.solverel.utils.concurrent;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the UI thread on the graph's shared scheduled pool.
 */
@Singleton
public class BackgroundExecutor {
    private final ScheduledExecutorService _executor;

    @Inject
    public BackgroundExecutor(ScheduledExecutorService executor) {
        _executor = executor;
    }

    public void execute(Runnable runnable) {
        _executor.execute(runnable);
    }
}
