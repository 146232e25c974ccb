/*
 * A full-screen coupon popup that shows a price and an expiry date supplied through setData(). It
 * offers a close icon and a confirm button. Each one dismisses the window immediately and then
 * calls its empty hook, cancel() or ok(), which subclasses override to react.
 */
package com.obrevik.base.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrevik.base.BaseUtil;
import com.obrevik.base.R;

public class PopHomeCoupon {
    private Context mContext;
    private PopupWindow mWindow;
    private ViewGroup mViewGroup;

    TextView tv_time, tv_price, tv_ok;
    ImageView iv_cancel;

    public PopHomeCoupon(Context context) {
        this.mContext = context;
        mWindow = new PopupWindow(mContext);
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setFocusable(true);
        mWindow.setAnimationStyle(R.style.dialog_style);
        mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.pop_home, null);

        tv_time = mViewGroup.findViewById(R.id.tv_time);
        tv_price = mViewGroup.findViewById(R.id.tv_price);

        iv_cancel = mViewGroup.findViewById(R.id.iv_cancel);
        tv_ok = mViewGroup.findViewById(R.id.tv_ok);


        BaseUtil.fitPopupWindowOverStatusBar(mWindow, true);

        mWindow.setContentView(mViewGroup);

        // The dismissal comes first and without the 200 ms delay used by the input popups, because
        // there is no keyboard to hide here.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
                cancel();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
                ok();
            }
        });
    }

    public void show() {
        mWindow.showAtLocation(mViewGroup, Gravity.CENTER, 0, 0);
    }

    /**
     * The price is shown as given, and the time is shown after a fixed prefix label. This works
     * whether it is called before or after show(), since the views exist from the constructor
     * onward.
     */
    public void setData(String price, String time) {
        tv_price.setText(price);
        tv_time.setText("有效期至" + time);
    }

    /**
     * Runs after the window is already dismissed; empty so subclasses can react to the close icon.
     */
    public void cancel() {

    }

    public void ok() {

    }
}
