/*
 * Shows a non-cancelable identity-check dialog with a 120-second countdown. Confirming opens the
 * camera through PictureSelector. Cancelling stops the countdown and finishes the activity. When
 * the countdown runs out, the dialog is dismissed and a FACE_TIME event is posted on the default
 * EventBus. All state is static, so callers share one dialog, builder, countdown label and timer.
 * showLogin must run before any timer exists, because it sets the label that every tick writes to;
 * clearTime stops the countdown without closing the dialog.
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

public class ToFace {
    /**
     * Dialog last returned by mBuilder.show(); showLogin reads it to avoid showing twice, and
     * cancelLogin dismisses it.
     */
    static AlertDialog alertDialog;
    private static Activity mActivity;
    private static AlertDialog.Builder mBuilder;
    private static TextView tv_time;
    /**
     * Running timer or null; each path that stops it also nulls it, so showLogin can tell whether
     * a countdown is still live.
     */
    private static TimeCount mTimeCount;
    static class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so the +1 rounds the label up: 119,990 ms left gives
            // 119 + 1 = "120s" and 500 ms gives "1s", so the label never reads "0s".
            tv_time.setText((millisUntilFinished / 1000+1)+"s");
        }
        @Override
        public void onFinish() {
            //计时完毕时触发
           tv_time.postDelayed(new Runnable() {
               @Override
               public void run() {
                   cancelLogin(null);
                   // Clearing the reference lets a later showLogin with the same activity start a
                   // fresh 120 s count.
                   mTimeCount=null;
                   // Subscribers get FACE_TIME even after the user has confirmed and taken a
                   // photo, unless clearTime ran first.
                   EventBusModel event=new EventBusModel(EventBusConfig.FACE_TIME);
                   EventBus.getDefault().post(event);
               }
           },200);
        }
    }
    public static void showLogin(Activity activity) {
        // Same activity and a builder already exist, so the earlier dialog is reused instead of
        // inflating a new view.
        if (mBuilder != null && activity == mActivity) {
          // Already on screen: return without touching the timer.
          if (alertDialog != null && alertDialog.isShowing()){
              return;
          }
            alertDialog.show();
            // A timer still running from an earlier show keeps its remaining time; only a stopped
            // or finished one is replaced.
            if (mTimeCount==null){
                // 1000*120 = 120,000 ms in total, ticking every 1,000 ms.
                mTimeCount=new TimeCount(1000*120,1000);
                mTimeCount.start();
            }
        } else {
            // New or different activity: the builder, view, label and dialog are all replaced, and
            // mActivity records the owner for the reuse check.
            mActivity = activity;
            mBuilder = new AlertDialog.Builder(activity);
            View v = LayoutInflater.from(activity).inflate(R.layout.toface, null);
            mBuilder.setView(v);
            //提示框外是否可以点击取消dialog show
            mBuilder.setCancelable(false);

            TextView tv = (TextView) v.findViewById(R.id.textview);
            // Must be assigned before the timer starts, because onTick and onFinish both read this
            // static field.
            tv_time=(TextView) v.findViewById(R.id.tv_time);

            tv.setText("请进行身份验证");
            mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Confirm leaves the countdown running. The photo result reaches activity with
                    // request code PictureConfig.REQUEST_CAMERA.
                    PictureSelector.create(activity)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCompress(BaseUtil.isCompress())
                            .forResult(PictureConfig.REQUEST_CAMERA);
                }
            });
            mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Stopping the timer here means no FACE_TIME event follows; the calling
                    // activity is then closed as well.
                    dialog.cancel();
                    if (mTimeCount!=null){
                        mTimeCount.cancel();
                        mTimeCount=null;
                    }
                    activity.finish();
                }
            });

            mBuilder.create();
        // show() builds and shows a dialog from the builder; storing it lets later checks and
        // cancelLogin act on the dialog that is on screen.
        alertDialog=    mBuilder.show();
            // Any timer left from a previous dialog is stopped first, so only one countdown writes
            // to tv_time and reaches onFinish.
            if (mTimeCount!=null){
                mTimeCount.cancel();
                mTimeCount=null;
            }
            mTimeCount=new TimeCount(1000*120,1000);
            mTimeCount.start();
        }
    }

    public static  void cancelLogin(Activity context){
        // Only dismisses; a running countdown continues and will still post FACE_TIME.
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }

    public static void clearTime(Activity activity){
        // Stops the countdown without closing the dialog, so no FACE_TIME is posted.
        if (mTimeCount!=null){
            mTimeCount.cancel();
            mTimeCount=null;
        }
    }
}
