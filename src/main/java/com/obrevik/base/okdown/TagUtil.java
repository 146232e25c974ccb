/*
 * Static helper that stores and reads one String tag on a DownloadTask under a fixed key.
 * QueueListener writes the tag and DownloadManager reads it.
 */
package com.obrevik.base.okdown;

import com.liulishuo.okdownload.DownloadTask;

/**
 * Keeps a download's last status word on the task itself ("START_TASK", "CONNECTED", "PROGRESS",
 * "RETRY", "PAUSE", "COMPLETED", "ERROR", "PENDING"). The tag lives as long as the task object, so
 * after a restart a task has no status until it runs again.
 */
public class TagUtil {
    /**
     * Tag key for the status; any other tag stored under 0 on the same task would overwrite the
     * status.
     */
    private static final int KEY_STATUS = 0;

    public static void saveStatus(DownloadTask task, String status) {
        // addTag replaces the previous word, so only the latest status is kept.
        task.addTag(KEY_STATUS, status);
    }

    /**
     * The saved status word, or null when none was saved on this task.
     */
    static String getStatus(DownloadTask task) {
        Object status = task.getTag(KEY_STATUS);
        return status == null ? null : status.toString();
    }
}
