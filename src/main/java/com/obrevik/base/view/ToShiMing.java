/*
 * Asks the user to complete real-name verification before buying courses; confirm opens
 * ShiMingActivity and cancel closes the dialog. It reuses the tologin layout, and keeps the
 * builder static so calls with an activity equal to mActivity show it again.
 */
package com.obrevik.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrevik.base.R;
import com.obrevik.base.activity.ShiMingActivity;

public class ToShiMing {
    private static Activity mActivity;
    private static AlertDialog.Builder mBuilder;
    public static void showLogin(Activity activity) {
        if (mBuilder!=null&&activity==mActivity){
            // show() on the builder creates and displays a fresh dialog from its settings.
            mBuilder.show();
        }else {
            mBuilder = new AlertDialog.Builder(activity);
            View v = LayoutInflater.from(activity).inflate(R.layout.tologin, null);
            mBuilder.setView(v);
            TextView tv=(TextView)v.findViewById(R.id.textview);
            tv.setText("实名认证后才可购买课程,\n是否去认证");
            mBuilder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                // The dialog closes by itself once this handler returns, as AlertDialog buttons
                // do, while ShiMingActivity starts.
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent=new Intent(activity, ShiMingActivity.class);
                    activity.startActivity(intent);
                }
            });
            // Cancelable by default, so the back key has the same effect as this button.
            mBuilder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
            mBuilder.create().show();
        }
    }
}
