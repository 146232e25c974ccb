/*
 * A full-screen popup for writing a note beside an image. The constructor inflates and wires the
 * layout once; callers then set the bitmap and optional input limits and call show(). Cancel
 * closes the window. Confirm also schedules the close, then passes non-empty text to ok(), an
 * empty hook meant for subclass overrides, or shows a toast when the text is empty.
 */
package com.obrevik.base.view;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.R;
import com.obrevik.base.utils.MoneyValueFilter;
import com.hjq.toast.ToastUtils;

public class PopBiJi {
    private Context mContext;
    private PopupWindow mWindow;
    private ViewGroup mViewGroup;

    EditText ev_content;
    TextView tv_ok;
    TextView tv_cancel;

    ImageView iv_image;

    Bitmap bitmap;

    /**
     * Match-parent width and height make the window cover the screen. It is focusable so the
     * EditText inside can take keyboard input.
     */
    public PopBiJi(Context context) {
        this.mContext = context;
        mWindow = new PopupWindow(mContext);
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setFocusable(true);
        mWindow.setAnimationStyle(R.style.dialog_style);
        mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.pop_biji, null);

        tv_cancel = mViewGroup.findViewById(R.id.tv_cancel);
        tv_ok = mViewGroup.findViewById(R.id.tv_ok);
        ev_content = mViewGroup.findViewById(R.id.ev_content);
        iv_image = mViewGroup.findViewById(R.id.iv_image);

        BaseUtil.fitPopupWindowOverStatusBar(mWindow, true);
        mWindow.setContentView(mViewGroup);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden and the window dismissed 200 ms after the tap, on the UI
                // thread through the view's handler.
                tv_cancel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseUtil.hideInput(mContext, tv_cancel);
                        mWindow.dismiss();
                    }
                }, 200);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close is scheduled before the text is checked, so the popup closes 200 ms
                // later in both branches below, including after the empty-text toast.
                tv_cancel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseUtil.hideInput(mContext, tv_cancel);
                        mWindow.dismiss();
                    }
                }, 200);

                String s = ev_content.getText().toString();
                // When BaseActivity.isNull accepts the text, a toast asks for content and ok() is
                // not called.
                if (BaseActivity.isNull(s)) {
                    ToastUtils.show("请输入笔记内容");
                } else {
                    ok(s);
                }
            }
        });
    }

    /**
     * Keeps the bitmap in a field and displays it at once; the view already exists because the
     * constructor inflated it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        iv_image.setImageBitmap(bitmap);
    }

    /**
     * After 400 ms this makes the input focusable, requests focus, then toggles the soft keyboard.
     * Toggling shows the keyboard if it is hidden.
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
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 400);
    }

    public void show() {
        mWindow.showAtLocation(mViewGroup, Gravity.CENTER, 0, 0);
    }

    /**
     * This replaces the whole filter array, so setLength and setInputMoney override each other and
     * the last call wins.
     */
    public void setLength(int n) {
        ev_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(n)});
    }

    public PopBiJi setInputType(int type) {
        ev_content.setInputType(type);
        return this;
    }

    /**
     * This also replaces every filter, including any length limit set through setLength.
     */
    public PopBiJi setInputMoney() {
        ev_content.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(2)});
        return this;
    }


    /**
     * Called only with text that passed the isNull check; empty here so subclasses decide what to
     * do with the note.
     */
    public void ok(String s) {

    }
}
