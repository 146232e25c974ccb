package com.app.toast;

// A small replacement for com.app.toast.ToastX, which is not served here.
// with(Context) starts a SnackBarX: a custom view shown for a while over the activity's content.

import android.content.Context;

import com.app.toast.snackbar.SnackBarX;

public final class ToastX {

    private ToastX() {
    }

    public static SnackBarX with(Context context) {
        return new SnackBarX(context);
    }
}
