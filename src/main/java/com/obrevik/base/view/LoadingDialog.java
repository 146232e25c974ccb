/*
 * A single busy dialog whose message view is looked up once and kept, so callers can show it,
 * change the text and dismiss it repeatedly.
 */
package com.obrevik.base.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.R;

/**
 * The busy dialog of BaseActivity / BaseFragment: a spinner and a message. It cannot be closed by
 * a touch outside, only by dismiss() (or back).
 */
public class LoadingDialog extends Dialog {
    private final TextView messageTv;

    /**
     * The view is built here, so setMessage works before the first show().
     */
    public LoadingDialog(Context context) {
        // Uses the CustomDialog style shared with CommonDialog and ProgressDialog.
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        messageTv = (TextView) findViewById(R.id.tv_loading_message);
    }

    /**
     * Changes the text at once, also while the dialog is showing.
     */
    public void setMessage(String message) {
        messageTv.setText(message);
    }
}
