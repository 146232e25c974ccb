/*
 * The constructor builds a full-screen PopupWindow from the pop_2type layout and wires every tap.
 * setData fills the two choices and show() opens it. A caller overrides ok1 and ok2, usually in an
 * anonymous subclass, to act on the chosen text after the window has closed.
 */
package com.obrevik.base.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrevik.base.BaseUtil;
import com.obrevik.base.R;

/**
 * Bottom sheet with two choices set by setData. Tapping the first closes the window and calls ok1
 * with its text, the second ok2; cancel or the dimmed area only closes it.
 */
public class Pop2Type {

    private Context mContext;
    private PopupWindow mWindow;
    private ViewGroup mViewGroup;

    TextView tv_1;
    TextView tv_2;
    TextView tv_cancel;
    LinearLayout view_lay;
    ImageView iv_bg;

    public Pop2Type(Context context) {
        mContext = context;
        mWindow = new PopupWindow(mContext);
        // Full width and height, so the dimmed iv_bg fills the screen and catches taps outside the
        // sheet.
        mWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // A non-null background lets the window react to outside touches and the back key on older
        // Android versions.
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable, so the back key reaches the window and closes it.
        mWindow.setFocusable(true);
        mWindow.setAnimationStyle(R.style.dialog_style);
        mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.pop_2type, null);
        tv_1 = mViewGroup.findViewById(R.id.tv_1);
        tv_2 = mViewGroup.findViewById(R.id.tv_2);
        tv_cancel = mViewGroup.findViewById(R.id.tv_cancel);
        view_lay = mViewGroup.findViewById(R.id.father);
        iv_bg = mViewGroup.findViewById(R.id.iv_bg);
        BaseUtil.fitPopupWindowOverStatusBar(mWindow, true);
        // The layout is set as content only after the status bar fitting has been applied to the
        // window.
        mWindow.setContentView(mViewGroup);

        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
            }
        });
        // Taps on the sheet between the choices do nothing.
        view_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes first, then the hook gets the text currently shown, that is,
                // whatever setData last set, or else the layout's own text.
                mWindow.dismiss();
                ok1(tv_1.getText().toString());
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
                ok2(tv_2.getText().toString());
            }
        });
    }

    /**
     * Texts of the first and second choice.
     */
    public void setData(String first, String second) {
        tv_1.setText(first);
        tv_2.setText(second);
    }

    public void show() {
        // Centered at full size, so the layout decides where the sheet sits on screen.
        mWindow.showAtLocation(mViewGroup, Gravity.CENTER, 0, 0);
    }

    /**
     * Hook for the first choice, with its text; does nothing here.
     */
    public void ok1(String s) {
    }

    /**
     * Hook for the second choice, with its text; does nothing here.
     */
    public void ok2(String s) {
    }
}
