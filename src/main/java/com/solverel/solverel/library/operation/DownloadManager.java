package com.solverel.solverel.library.operation;

/**
 * Queues the library's downloads.
 */
public interface DownloadManager {
}
