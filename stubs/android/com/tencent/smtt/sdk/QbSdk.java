// A plain stand-in for Tencent's X5 (TBS) SDK, whose core cannot run under Robolectric: there is no X5 core to
// load or download here, so pages show in the system WebView, as X5 itself does when its core is missing.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** Answers as X5 does without its core: initialised, with the system web view (false). */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }

    /**
     * The settings are ignored in this stub; X5 applies them when it loads its core.
     */
    public static void initTbsSettings(Map<String, Object> settings) {
    }
}
