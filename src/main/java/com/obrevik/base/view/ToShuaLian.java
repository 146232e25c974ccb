/*
 * Prompts for face verification before a course can be bought; confirm launches FaceVerifyActivity
 * and cancel dismisses the prompt. It inflates the shared tologin layout, and the static builder
 * is reused when the caller's activity equals mActivity.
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
import com.obrevik.base.activity.FaceVerifyActivity;

public class ToShuaLian {
    private static Activity mActivity;
    private static AlertDialog.Builder mBuilder;
    public static void showLogin(Activity activity) {
        if (mBuilder!=null&&activity==mActivity){
            // Creates and shows a new dialog from the retained builder.
            mBuilder.show();
        }else {
            mBuilder = new AlertDialog.Builder(activity);
            View v = LayoutInflater.from(activity).inflate(R.layout.tologin, null);
            mBuilder.setView(v);
            TextView tv=(TextView)v.findViewById(R.id.textview);
            tv.setText("刷脸验证后才可购买课程,\n是否去验证");
            mBuilder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                // AlertDialog dismisses itself after a button handler, so the prompt is gone when
                // FaceVerifyActivity appears.
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent=new Intent(activity, FaceVerifyActivity.class);
                    activity.startActivity(intent);
                }
            });
            // setCancelable is never turned off, so pressing back closes the dialog as well.
            mBuilder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
            mBuilder.create().show();
        }
    }
}
