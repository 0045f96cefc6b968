package com.solverel.solverel.library.operation;

import com.solverel.solverel.MainApplication;

/**
 * The download manager that the graph shares; nothing queues a download yet.
 */
public class StackDownloadManager implements DownloadManager {

    public StackDownloadManager(MainApplication application) {
    }
}
