/*
 * Null or empty text still reaches Toast.makeText here, whereas the library returns without
 * showing anything for it.
 */
package com.hjq.toast;

// A small replacement for com.hjq.toast.ToastUtils (Toaster), which is not served here.
// It shows a plain android.widget.Toast on the main thread.

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Application sApplication;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /** Keeps the application whose context every later toast is made with. */
    public static void init(Application application) {
        sApplication = application;
    }

    /** Shows text as a short toast; from another thread it is posted to the main thread. */
    public static void show(CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show());
        }
    }
}
