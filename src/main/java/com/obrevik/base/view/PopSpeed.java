/*
 * Shows a full-screen popup with five speed rows (2x, 1.5x, 1x, 0.75x, 0.5x) and reports the
 * tapped speed through the overridable ok method. The constructor builds the window, inflates the
 * layout, looks up every view and wires all listeners, so show only has to place the window.
 * Tapping a speed row dismisses the window and then calls ok with that value. Tapping the
 * background image dismisses the window without reporting a choice. setSpees is separate from the
 * click path: it only recolors the rows to mark a given speed, and no click handler calls it.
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
 * 倍速
 */
public class PopSpeed {

    private Context mContext;
    /**
     * Created once in the constructor and reused by every later call to show.
     */
    private PopupWindow mWindow;
    private ViewGroup mViewGroup;

    LinearLayout view_lay;
    TextView tv_2;
    TextView tv_1;
    TextView tv_1_5;
    TextView tv_075;
    TextView tv_05;
    ImageView iv_bg;

    public PopSpeed(Context context) {
        mContext = context;
        mWindow = new PopupWindow(mContext);
        mWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // A non-null background together with setFocusable(true) lets the back key and outside
        // touches close the popup.
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setFocusable(true);
        mWindow.setAnimationStyle(R.style.dialog_style_right);
        mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.pop_speed, null);

        tv_2 = mViewGroup.findViewById(R.id.tv_2);
        tv_1_5 = mViewGroup.findViewById(R.id.tv_1_5);
        tv_1 = mViewGroup.findViewById(R.id.tv_1);
        tv_075 = mViewGroup.findViewById(R.id.tv_075);
        tv_05 = mViewGroup.findViewById(R.id.tv_05);

        // This is the inner content box, looked up by the id father; iv_bg is the surface around
        // it that closes the popup.
        view_lay = mViewGroup.findViewById(R.id.father);
        iv_bg = mViewGroup.findViewById(R.id.iv_bg);
        BaseUtil.fitPopupWindowOverStatusBar(mWindow, true);
        mWindow.setContentView(mViewGroup);

        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
            }
        });
        // Setting a listener makes the box clickable, so taps on it are consumed here and do
        // nothing rather than closing the popup.
        view_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Each speed row dismisses first and then calls ok, so an override of ok runs while the
        // popup is already closing.
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWindow.dismiss();

                ok(2f);
            }
        });
        tv_1_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWindow.dismiss();

                ok(1.5f);
            }
        });
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWindow.dismiss();

                ok(1f);
            }
        });
        tv_075.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWindow.dismiss();

                ok(0.75f);
            }
        });
        tv_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWindow.dismiss();

                ok(0.5f);
            }
        });
    }

    public void show() {
        // Width and height are MATCH_PARENT, so CENTER with zero offsets lays the popup over the
        // whole screen.
        mWindow.showAtLocation(mViewGroup, Gravity.CENTER, 0, 0);

    }

    /**
     * Paints exactly one row red and the other four white when value is one of the five listed
     * speeds. The float widens to double for each comparison, and all five constants are exact
     * binary fractions, so 0.75f matches 0.75. Any other value, such as 1.25f, falls through every
     * branch and leaves the current colors unchanged.
     */
    public void setSpees(float value) {

        if (value == 2.0){
            tv_2.setTextColor(mContext.getResources().getColor(R.color.red));
            tv_1_5.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_1.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_075.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_05.setTextColor(mContext.getResources().getColor(R.color.white));
        }else if (value == 1.5){
            tv_2.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_1_5.setTextColor(mContext.getResources().getColor(R.color.red));
            tv_1.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_075.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_05.setTextColor(mContext.getResources().getColor(R.color.white));
        }else if (value == 1){
            tv_2.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_1_5.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_1.setTextColor(mContext.getResources().getColor(R.color.red));
            tv_075.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_05.setTextColor(mContext.getResources().getColor(R.color.white));
        }else if (value == 0.75){
            tv_2.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_1_5.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_1.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_075.setTextColor(mContext.getResources().getColor(R.color.red));
            tv_05.setTextColor(mContext.getResources().getColor(R.color.white));
        }else if (value == 0.5){
            tv_2.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_1_5.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_1.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_075.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_05.setTextColor(mContext.getResources().getColor(R.color.red));
        }
    }


    /**
     * Empty here; an override receives 2, 1.5, 1, 0.75 or 0.5, depending on which row was tapped.
     */
    public void ok(float speed) {
    }


    protected void log_e(String msg) {
    }
}
