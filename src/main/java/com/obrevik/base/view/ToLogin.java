/*
 * Prompts the user to log in with a two-button dialog: confirm starts LoginActivity from the given
 * activity, and cancel closes the prompt. The builder is held statically and reused on later calls
 * when activity matches mActivity.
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
import com.obrevik.base.activity.LoginActivity;

public class ToLogin {
    private static Activity mActivity;
    private static AlertDialog.Builder mBuilder;
    public static void showLogin(Activity activity) {
        if (mBuilder!=null&&activity==mActivity){
            // Each show() on the builder creates and shows a new dialog with the same settings.
            mBuilder.show();
        }else {
            mBuilder = new AlertDialog.Builder(activity);
            View v = LayoutInflater.from(activity).inflate(R.layout.tologin, null);
            mBuilder.setView(v);
            TextView tv=(TextView)v.findViewById(R.id.textview);
            tv.setText("当前操作需要登录才能完成,\n是否去登录");
            mBuilder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                // AlertDialog buttons dismiss the dialog after this handler runs, so the prompt
                // closes as the login screen opens.
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent=new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            });
            // The dialog is left cancelable, so the back key also closes it, just as this button
            // does.
            mBuilder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
            mBuilder.create().show();
        }
    }
}
