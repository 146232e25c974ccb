/*
 * Shows a non-cancelable identity-check dialog with a 120-second countdown. Confirming posts
 * PAUSE_CAMERA and opens the camera through PictureSelector. Cancelling only closes the dialog and
 * stops the countdown, leaving the activity open. When the countdown ends, the dialog is dismissed
 * and FACE_TIME is posted on the default EventBus. The dialog, builder, label and timer are static
 * and shared by all callers. showLogin must set the label before a timer can tick, and clearTime
 * halts the countdown while leaving the dialog alone.
 */
package com.obrevik.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrevik.base.BaseUtil;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import org.greenrobot.eventbus.EventBus;

public class ToFaceKS {
    /**
     * Dialog last returned by mBuilder.show(); the show guard and cancelLogin both act on it.
     */
    static AlertDialog alertDialog;
    private static Activity mActivity;
    private static AlertDialog.Builder mBuilder;
    private static TextView tv_time;
    /**
     * Null whenever no countdown is active; every stop path also clears it, so showLogin knows
     * when to start a new one.
     */
    private static TimeCount mTimeCount;
    static class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds rounded up by the +1: 119,990 ms left shows "120s" and 999 ms shows
            // "1s".
            tv_time.setText((millisUntilFinished / 1000+1)+"s");
        }
        @Override
        public void onFinish() {
            //计时完毕时触发
           tv_time.postDelayed(new Runnable() {
               @Override
               public void run() {
                   cancelLogin(null);
                   // Nulling lets the next showLogin for the same activity start a fresh
                   // countdown.
                   mTimeCount=null;
                   EventBusModel event=new EventBusModel(EventBusConfig.FACE_TIME);
                   // Posted even if the user has already confirmed, unless clearTime stopped the
                   // timer in time.
                   EventBus.getDefault().post(event);
               }
           },200);
        }
    }
    public static void showLogin(Activity activity) {
        // Builder exists for this same activity, so the dialog is shown again without
        // re-inflating.
        if (mBuilder != null && activity == mActivity) {
          if (alertDialog != null && alertDialog.isShowing()){
              return;
          }
            alertDialog.show();
            // A countdown still running from before keeps its remaining time; a new 120,000 ms
            // count starts only when none is active.
            if (mTimeCount==null){
                mTimeCount=new TimeCount(1000*120,1000);
                mTimeCount.start();
            }
        } else {
            // Different or first activity: every static piece is rebuilt and mActivity records the
            // new owner.
            mActivity = activity;
            mBuilder = new AlertDialog.Builder(activity);
            View v = LayoutInflater.from(activity).inflate(R.layout.toface, null);
            mBuilder.setView(v);
            //提示框外是否可以点击取消dialog show
            mBuilder.setCancelable(false);

            TextView tv = (TextView) v.findViewById(R.id.textview);
            // Must be set before the timer starts; onTick and onFinish write to this field.
            tv_time=(TextView) v.findViewById(R.id.tv_time);

            tv.setText("请进行身份验证");
            mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // PAUSE_CAMERA is posted before the camera opens. The countdown keeps running,
                    // and the photo returns with request code PictureConfig.REQUEST_CAMERA.
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.PAUSE_CAMERA));
                    PictureSelector.create(activity)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCompress(BaseUtil.isCompress())
                            .forResult(PictureConfig.REQUEST_CAMERA);
                }
            });
            mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Unlike a full cancel, the activity stays open; only the dialog closes and
                    // the countdown stops, so no FACE_TIME event is sent.
                    dialog.cancel();
                    if (mTimeCount!=null){
                        mTimeCount.cancel();
                        mTimeCount=null;
                    }
                }
            });

            mBuilder.create();
        // The dialog returned here is kept, so the isShowing check and cancelLogin refer to the
        // one on screen.
        alertDialog=    mBuilder.show();
            // A timer from an earlier dialog is stopped before the new one starts, keeping a
            // single countdown writing to tv_time.
            if (mTimeCount!=null){
                mTimeCount.cancel();
                mTimeCount=null;
            }
            mTimeCount=new TimeCount(1000*120,1000);
            mTimeCount.start();
        }
    }

    public static  void cancelLogin(Activity context){
        // Dismisses only; the countdown keeps running unless clearTime is also called.
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }

    public static void clearTime(Activity activity){
        // Halts the countdown while the dialog stays as it is, so FACE_TIME is never posted.
        if (mTimeCount!=null){
            mTimeCount.cancel();
            mTimeCount=null;
        }
    }
}
