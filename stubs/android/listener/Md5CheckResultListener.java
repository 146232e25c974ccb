package listener;

// A small replacement for the update library's listener.Md5CheckResultListener, which is not
// served here.

public interface Md5CheckResultListener {
    /** Whether the downloaded apk is signed like the installed app. */
    void onResult(boolean result);
}
