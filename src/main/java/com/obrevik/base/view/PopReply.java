/*
 * A full-screen popup for typing a reply to a user. setUser() stores the target id and name for
 * ok(), and setName() sets the displayed name. show() displays the window and focuses the input
 * with the keyboard 400 ms later. The send icon passes the text, id and name to ok(), an empty
 * hook, then clears the input. A tap on the backdrop closes the popup after 200 ms, while taps on
 * the content area are absorbed.
 */
package com.obrevik.base.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrevik.base.BaseUtil;
import com.obrevik.base.R;
import com.obrevik.base.utils.MoneyValueFilter;

public class PopReply {
    private Context mContext;
    private PopupWindow mWindow;
    private ViewGroup mViewGroup;

    TextView tv_name;
    ImageView iv_send;
    EditText ev_content;

    /**
     * Both stay null until setUser is called and are then passed to ok() as they are.
     */
    String user_id;
    String user_name;

    public PopReply(Context context) {
        this.mContext = context;
        mWindow = new PopupWindow(mContext);
        // Uses a different enter and exit animation style from the other popups in this package.
        mWindow.setAnimationStyle(R.style.dialog_style2);
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setFocusable(true);
        mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.pop_reply, null);

        tv_name = mViewGroup.findViewById(R.id.tv_name);
        iv_send = mViewGroup.findViewById(R.id.iv_send);
        ev_content = mViewGroup.findViewById(R.id.ev_content);

        BaseUtil.fitPopupWindowOverStatusBar(mWindow, true);

        mWindow.setContentView(mViewGroup);


        // Tapping the backdrop hides the keyboard and closes the popup, both inside a runnable
        // that runs 200 ms later.
        mViewGroup.findViewById(R.id.iv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_name.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseUtil.hideInput(mContext, tv_name);
                        mWindow.dismiss();
                    }
                }, 200);
            }
        });

        // swallow clicks on the content so they don't reach the dismissing background
        mViewGroup.findViewById(R.id.father).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send does no emptiness check, so ok() can receive an empty string.
                iv_send.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseUtil.hideInput(mContext, iv_send);
                        mWindow.dismiss();
                    }
                }, 200);
                String s = ev_content.getText().toString();
                ok(s, user_id, user_name);
                // The input is cleared only after ok() has read its text, so the next show()
                // starts with an empty field.
                ev_content.setText("");
            }
        });
    }

    /**
     * Because the runnable waits 400 ms, its focus request runs after show() has put the window on
     * screen with showAtLocation.
     */
    private void popupInputMethodWindow() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ev_content.setFocusable(true);
                ev_content.setFocusableInTouchMode(true);
                ev_content.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) ev_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard when it is hidden and hides it when it is
                // shown.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 400);
    }

    public void show() {
        // This is called before showAtLocation, and the 400 ms delay ensures the focus request
        // arrives after the window is on screen.
        popupInputMethodWindow();
        mWindow.showAtLocation(mViewGroup, Gravity.CENTER, 0, 0);
    }

    /**
     * This replaces all input filters, so it and setInputMoney override each other.
     */
    public void setLength(int n) {
        ev_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(n)});
    }

    public void setName(String s) {
        tv_name.setText(s);
    }

    public PopReply setInputType(int type) {
        ev_content.setInputType(type);
        return this;
    }

    public PopReply setInputMoney() {
        ev_content.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(2)});
        return this;
    }

    /**
     * userId is stored as user_id and userName as user_name, and both are forwarded to ok() in that
     * order.
     */
    public void setUser(String userId, String userName) {
        user_id = userId;
        user_name = userName;
    }

    /**
     * Empty hook for subclasses: content is the typed text, then user_id and user_name.
     */
    public void ok(String content, String userId, String userName) {

    }
}
