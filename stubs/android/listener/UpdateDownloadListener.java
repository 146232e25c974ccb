package listener;

// A small replacement for the update library's listener.UpdateDownloadListener, which is not
// served here. Every call comes on the main thread.

public interface UpdateDownloadListener {
    void onStart();

    /** progress in percent, 0..100. */
    void onDownload(int progress);

    void onFinish();

    void onError(Throwable t);
}
