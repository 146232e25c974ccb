/*
 * Shows a dialog telling the user the account is signed in elsewhere, with a button that opens
 * LoginActivity and one that closes the dialog. The builder and an activity are kept in static
 * fields. The kept builder is shown again only when it exists and the argument is the same object
 * as mActivity. Otherwise a new builder is bound to the given activity, given the inflated tologin
 * layout and both buttons, then shown.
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

/**
 * Prompt shown when the account has signed in on another device. It stays cancelable, and either
 * button dismisses it.
 */
public class ToReLogin {
    /**
     * Compared by identity with the argument, so any other activity falls through to building a
     * new dialog.
     */
    private static Activity mActivity;
    private static AlertDialog.Builder mBuilder;
    public static void showLogin(Activity activity) {
        if (mBuilder!=null&&activity==mActivity){
            // Each Builder.show() call creates and shows a separate dialog, even if one is already
            // visible.
            mBuilder.show();
        }else {
            // Replaces any earlier builder, so later calls see this one.
            mBuilder = new AlertDialog.Builder(activity);
            View v = LayoutInflater.from(activity).inflate(R.layout.tologin, null);
            mBuilder.setView(v);
            TextView tv=(TextView)v.findViewById(R.id.textview);
            tv.setText("当前账号已在其他设备登录,\n是否重新登录？");
            mBuilder.setPositiveButton("去登录",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Opens LoginActivity on top of activity, which stays on the back stack.
                    Intent intent=new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            });
            mBuilder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // cancel() also dismisses, and no cancel listener is set on this builder, so
                    // the only effect is closing the dialog.
                    dialog.cancel();
                }
            });
            mBuilder.create().show();
        }
    }
}
