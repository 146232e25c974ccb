/*
 * Tells the user that their profile must be completed before watching, offering to open
 * WanShanInforActivity or to close. It uses the shared tologin layout, and a static builder is
 * reused for calls whose activity matches mActivity.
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
import com.obrevik.base.activity.WanShanInforActivity;

public class ToWanshan {
    private static Activity mActivity;
    private static AlertDialog.Builder mBuilder;
    public static void showLogin(Activity activity) {
        if (mBuilder!=null&&activity==mActivity){
            // Each call on the kept builder makes and shows a separate dialog with the same
            // buttons.
            mBuilder.show();
        }else {
            mBuilder = new AlertDialog.Builder(activity);
            View v = LayoutInflater.from(activity).inflate(R.layout.tologin, null);
            mBuilder.setView(v);
            TextView tv=(TextView)v.findViewById(R.id.textview);
            tv.setText("完善信息后才可观看,\n是否去完善");
            mBuilder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                // The button also dismisses the dialog after this handler, as AlertDialog does for
                // its buttons.
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent=new Intent(activity, WanShanInforActivity.class);
                    activity.startActivity(intent);
                }
            });
            // Back key cancels too, since the dialog keeps the default cancelable setting.
            mBuilder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
            mBuilder.create().show();
        }
    }
}
