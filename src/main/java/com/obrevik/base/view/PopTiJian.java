/*
 * Shows a full-screen popup for a written-answer question. setDatas stores the Ti and fills the
 * title and analysis text, and show opens the window and starts a 120-second countdown. The
 * buttons either close the window or send the typed answer to the server. Every handler and the
 * timer read the Ti in infor, so setDatas must run before show or any click. A server reply writes
 * the score and the answered and correct flags back into that Ti, reveals the analysis and reports
 * through ok(1) or ok(0). Closing reports through complete(isRight), and any dismissal cancels the
 * countdown.
 */
package com.obrevik.base.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.JiandaResult;
import com.obrevik.base.model.Ti;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.hjq.toast.ToastUtils;

import java.io.IOException;

import okhttp3.Call;

public class PopTiJian {
    private ViewGroup mViewGroup;
    private Context mContext;
    TextView tv_cancel,tv_type,tv_jiexi,tv_time,tv_ok;
    TextView tv_name,tv_content;
    EditText ev_content;
    private PopupWindow mWindow;
    /**
     * Question on display; null until setDatas runs, after which its flags are both read and
     * written by the handlers below.
     */
    Ti infor;
    public PopTiJian(Context context) {
        this.mContext = context;
        mWindow = new PopupWindow(mContext);
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        // A focusable PopupWindow can take input focus, which the EditText needs before it can
        // receive typing.
        mWindow.setFocusable(true);
        mWindow.setAnimationStyle(R.style.dialog_style);
        mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.pop_ti_jianda, null);
        tv_cancel = mViewGroup.findViewById(R.id.tv_cancel);
        tv_type = mViewGroup.findViewById(R.id.tv_type);
        tv_name = mViewGroup.findViewById(R.id.tv_name);
        tv_jiexi = mViewGroup.findViewById(R.id.tv_jiexi);
        tv_content = mViewGroup.findViewById(R.id.tv_content);
        ev_content = mViewGroup.findViewById(R.id.ev_content);
        tv_time = mViewGroup.findViewById(R.id.tv_time);
        tv_ok = mViewGroup.findViewById(R.id.tv_ok);
        BaseUtil.fitPopupWindowOverStatusBar(mWindow, true);
        mWindow.setContentView(mViewGroup);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Stopping the timer here keeps onFinish from submitting or dismissing after the
                // window is already closed; clearing the field lets the next show start a fresh
                // countdown.
                if (mTimeCount!=null){
                    mTimeCount.cancel();
                    mTimeCount =null;
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the current correctness flag before closing; the keyboard is hidden and
                // the window dismissed 200 ms after complete() returns.
                complete(infor.isRight());
                tv_cancel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseUtil.hideInput(mContext, tv_cancel);
                        mWindow.dismiss();
                    }
                }, 200);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the button reads 確定's form 确定; with any other label the click
                // does nothing.
                if (tv_ok.getText().toString().equals("确定")){
                    // An answer the server already judged right needs no resubmission, so the
                    // window simply closes.
                    if (infor.isRight()){
                        complete(infor.isRight());
                        tv_cancel.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseUtil.hideInput(mContext, tv_cancel);
                                mWindow.dismiss();
                            }
                        }, 200);
                    }else {
                        // The analysis flag is set before validation, so it stays true even when
                        // the empty-answer check below returns early.
                        infor.setJiexi(true);
                        String content = ev_content.getText().toString();
                        if (BaseActivity.isNull(content)){
                            ToastUtils.show("请输入答案");
                            return;
                        }
                        // Submits asynchronously; the window stays open here and the result
                        // arrives in getResult's callback.
                        getResult(content);
                        tv_cancel.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseUtil.hideInput(mContext, tv_cancel);
                            }
                        }, 200);
                    }
                }
            }
        });
        // Reveals the analysis and marks it seen without changing the correct flag or calling ok.
        tv_jiexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_content.setVisibility(View.VISIBLE);
                infor.setJiexi(true);
                tv_cancel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseUtil.hideInput(mContext, tv_cancel);
                    }
                }, 200);
            }
        });
    }

    /**
     * Only fills text; tv_content becomes visible solely through the analysis button or a server
     * reply.
     */
    public void setDatas(Ti ti){
        infor = ti;
        tv_name.setText(infor.getTent());
        tv_content.setText("解析："+infor.getAnalysis());

    }

    public void show(){
        mWindow.showAtLocation(mViewGroup, Gravity.CENTER, 0, 0);
        // Counts down 120000 ms in 1000 ms steps; each call replaces the reference held in
        // mTimeCount with a new timer.
        mTimeCount = new TimeCount(120000, 1000);
        mTimeCount.start();
    }

    /**
     * Sends id, the typed answer and the score fs. On error or network failure a toast says so;
     * flags stay unchanged and the window stays open, so 确定 sends the answer again.
     */
    void getResult(String content){
        ToastUtils.show("正在提交");
        // num carries the question's score, turned into text by concatenating with an empty
        // string.
        OKHttpUtils.newBuilder().url(BaseConfig.JIANDA_RESULT).post().addParam("id",
                infor.getId())
                .addParam("answer", content)
                .addParam("num", infor.getFs()+"")
                .logParams()
                .build().enqueue(new OKHttpCallBack<BaseModel<JiandaResult>>() {
            @Override
            public void onSuccess(BaseModel<JiandaResult> response) {
                // An unsuccessful response changes nothing and shows no message.
                if (response.isSuccess()){
                    infor.setFs_jd(response.getData().getResult());
                    infor.setSelect(true);
                    // Any result above zero counts as correct, e.g. 5 gives right and ok(1), while
                    // 0 gives wrong and ok(0); the raw result is kept as the question's score.
                    infor.setRight(response.getData().getResult()>0);
                    if (response.getData().getResult()>0){
                        ToastUtils.show("答题正确");
                        tv_content.setVisibility(View.VISIBLE);
                        ok(1);
                    }else {
                        tv_content.setVisibility(View.VISIBLE);
                        ToastUtils.show("答题错误");
                        ok(0);
                    }
                }
            }

            @Override
            public void onError(int code) {
                ToastUtils.show("onError:" + code);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show("网络连接失败");
            }
        });
    }

    public void ok(int result){

    }

    public void complete(boolean isRight){

    }

    /**
     * Non-null only between show and dismissal.
     */
    private  TimeCount mTimeCount ;
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds the remaining time up, e.g. 119500 ms shows "120s" and 500 ms shows "1s".
            tv_time.setText((millisUntilFinished / 1000+1) + "s");
        }

        @Override
        public void onFinish() {
            // After a 200 ms delay this repeats the 确定 logic, except that it never stops on an
            // empty answer. When the answer is wrong the window is not dismissed here.
            tv_cancel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (infor.isRight()){
                        complete(infor.isRight());
                        tv_cancel.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseUtil.hideInput(mContext, tv_cancel);
                                mWindow.dismiss();
                            }
                        }, 200);
                    }else {
                        infor.setJiexi(true);
                        String content = ev_content.getText().toString();
                        if (BaseActivity.isNull(content)){
                            // A blank answer is replaced by "$" so that something is still
                            // submitted when time runs out.
                            content="$";
                        }
                        getResult(content);
                        tv_cancel.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseUtil.hideInput(mContext, tv_cancel);
                            }
                        }, 200);
                    }

                }
            },200);
        }
    }

}
