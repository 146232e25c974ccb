/*
 * Adapts okdownload's DownloadListener1 callbacks for the whole app. Each event first records a
 * status word on the task through TagUtil, then goes to the registered OnDownloadListener if it is
 * still reachable. taskEnd maps the EndCause to a word, and on COMPLETED has the DownloadManager
 * rename the file before the screen is told. Registering a new screen replaces the previous one,
 * and passing null detaches it.
 */
package com.obrevik.base.okdown;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.lang.ref.WeakReference;

/**
 * The one listener every download task runs with. It saves each task's status word (TagUtil), lets
 * the DownloadManager finish completed files, and passes the events on to the screen that set
 * itself as OnDownloadListener. The screen is held weakly, so a closed screen is not kept alive.
 * Callbacks arrive on the main thread.
 */
public class QueueListener extends DownloadListener1 {

    /**
     * A narrower form of the DownloadListener1 callbacks: the model argument is dropped, and retry
     * and connected lose their cause and block details.
     */
    public interface OnDownloadListener {
        void taskStart(DownloadTask task);

        void retry(DownloadTask task);

        void connected(DownloadTask task);

        void progress(DownloadTask task, long currentOffset, long totalLength);

        void taskEnd(DownloadTask task, EndCause cause, Exception realCause);
    }

    private final DownloadManager downloadManager;
    /**
     * Null until a screen registers. The reference clears by itself once the screen is
     * garbage-collected, and listener() then returns null.
     */
    private WeakReference<OnDownloadListener> onDownloadListener;

    QueueListener(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        // Each call wraps the screen in a fresh reference, replacing whichever screen was set
        // before.
        onDownloadListener = listener == null ? null : new WeakReference<>(listener);
    }

    private OnDownloadListener listener() {
        return onDownloadListener == null ? null : onDownloadListener.get();
    }

    @Override
    public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
        TagUtil.saveStatus(task, "START_TASK");
        // Read once into a local, because the weak reference could clear between a null check and
        // the call.
        OnDownloadListener listener = listener();
        if (listener != null) {
            listener.taskStart(task);
        }
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
        TagUtil.saveStatus(task, "RETRY");
        OnDownloadListener listener = listener();
        if (listener != null) {
            listener.retry(task);
        }
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        TagUtil.saveStatus(task, "CONNECTED");
        OnDownloadListener listener = listener();
        if (listener != null) {
            listener.connected(task);
        }
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        // Arrives at most every 300 ms per task, the interval set in DownloadManager.createTask;
        // the word is rewritten on every call.
        TagUtil.saveStatus(task, "PROGRESS");
        OnDownloadListener listener = listener();
        if (listener != null) {
            listener.progress(task, currentOffset, totalLength);
        }
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause,
                        Listener1Assist.Listener1Model model) {
        // The word is saved before the screen hears of the end, so a screen that calls
        // DownloadManager.getStatus from taskEnd already reads the new word.
        switch (cause) {
            case COMPLETED:
                TagUtil.saveStatus(task, "COMPLETED");
                break;
            case CANCELED:
                TagUtil.saveStatus(task, "PAUSE");
                break;
            // The same task is already queued or running, so it is recorded as still waiting
            // rather than as an error.
            case SAME_TASK_BUSY:
                TagUtil.saveStatus(task, "PENDING");
                break;
            default:
                // ERROR, FILE_BUSY, PRE_ALLOCATE_FAILED: a tap on cache starts it again.
                TagUtil.saveStatus(task, "ERROR");
                break;
        }
        OnDownloadListener listener = listener();
        if (cause == EndCause.COMPLETED) {
            // The file is moved to its final name before anyone hears of the end, so a screen
            // that reacts by playing it finds it in place.
            downloadManager.completed(task);
        }
        if (listener != null) {
            listener.taskEnd(task, cause, realCause);
        }
    }
}
