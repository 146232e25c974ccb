/*
 * A confirm dialog built with chained setters and then show(). Its views exist only once onCreate
 * has run during the first show, and refreshView copies the stored title, message and single flag
 * into them. The two buttons only forward to the listener.
 */
package com.obrevik.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrevik.base.R;

/**
 * * @Description:通用确认对话框，点击外部无法取消
 */
public class CommonDialog extends Dialog {
    /**
     * Only refreshView() reads these fields, so setter changes appear on screen at the next
     * show().
     */
    private String title;
    /**
     * A null message leaves the message view empty.
     */
    private String message;
    /**
     * When true, only the positive button is shown.
     */
    private boolean isSingle = false;
    private TextView titleTv;
    private TextView messageTv;
    private Button negtiveBn;
    private Button positiveBn;
    private View columnLineView;
    private OnClickBottomListener onClickBottomListener;

    /**
     * Neither callback dismisses the dialog, so the listener calls dismiss() itself.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public CommonDialog(Context context) {
        // Uses the CustomDialog style that LoadingDialog and ProgressDialog also use.
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // A touch outside does not close it. The back key is still governed by Dialog's own
        // cancelable setting.
        setCanceledOnTouchOutside(false);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        columnLineView = findViewById(R.id.column_line);
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, a tap does nothing and the dialog stays open.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        // Needed here because the views only exist after setContentView; on the first show this
        // applies the setters' values.
        refreshView();
    }

    private void refreshView() {
        // A null or empty title hides the whole title view instead of showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        messageTv.setText(message);
        // Single mode hides the negative button and the divider beside it.
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        columnLineView.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    /**
     * On later shows this is what applies new setter values.
     */
    @Override
    public void show() {
        super.show();
        // Must follow super.show(): before the first show onCreate has not run and the views are
        // still null. On the first show this repeats the refresh that onCreate already made.
        refreshView();
    }

    /**
     * Setters return this for chaining.
     */
    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }
}
