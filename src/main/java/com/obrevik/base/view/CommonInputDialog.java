/*
 * A modal dialog with a text input that tapping outside cannot dismiss. Callers set the title,
 * prefilled text, button labels and single-button mode through chainable setters, then call
 * show(). onCreate inflates the layout, binds the views, applies the stored settings and wires the
 * buttons, and show() applies the settings again so values set after the first display take
 * effect. The buttons only report to the registered OnClickBottomListener, with the positive side
 * passing the current input text; no handler here dismisses the dialog.
 */
package com.obrevik.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevik.base.R;

/**
 * * @Description:带输入的通用对话框，点击外部无法取消
 */
public class CommonInputDialog extends Dialog {
    private String title;
    private String message;
    private String positive;
    private String negtive;
    private int imageResId = -1;
    private boolean isSingle = false;
    private TextView titleTv;
    private Button negtiveBn;
    private Button positiveBn;
    private View columnLineView;
    /**
     * May stay null, in which case both buttons do nothing when tapped.
     */
    public OnClickBottomListener onClickBottomListener;
    private EditText messageTv;


    /**
     * onPositiveClick receives whatever is in the input field at the moment of the tap, not the
     * value given to setMessage.
     */
    public interface OnClickBottomListener {
        void onPositiveClick(String str);
        void onNegtiveClick();
    }


    public CommonInputDialog(Context context) {
        // The CustomDialog style supplies the window look; the content view is set later, in
        // onCreate.
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_input);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickBottomListener) {
                    // The text is read at click time, so it includes the user's edits.
                    String str = messageTv.getText().toString();
                    onClickBottomListener.onPositiveClick(str);
                }

            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickBottomListener) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    /**
     * Returns null until onCreate has run initView, which happens on the first show().
     */
    public EditText getMessageTv() {
        return messageTv;
    }

    /**
     * Copies the stored fields into the views. An empty or null title hides the title row. An
     * empty positive or negative label falls back to a built-in label. For example,
     * setSingle(true).setPositive("") shows only the positive button with its default label, and
     * the divider and negative button are hidden.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
            messageTv.setVisibility(View.VISIBLE);
        } else {
            // With no message the input keeps its visibility and gets empty text, so there is
            // still a field to type into.
            messageTv.setText("");
        }


        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }

        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // On the first call super.show() triggers onCreate, so the views exist before refreshView
        // runs. refreshView also rewrites the input with the stored message, so text typed before
        // a re-show is replaced.
        super.show();
        refreshView();
    }


    private void initView() {
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (EditText) findViewById(R.id.message);
        columnLineView = findViewById(R.id.column_line);
    }

    /**
     * This setter and the ones below only store values and return this for chaining. The views
     * change at the next refreshView, which runs in onCreate or show().
     */
    public CommonInputDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CommonInputDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CommonInputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public CommonInputDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public CommonInputDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CommonInputDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    /**
     * The default of -1 is kept until this is called; the value is only stored and returned by
     * getImageResId.
     */
    public CommonInputDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;

    }
    
}
