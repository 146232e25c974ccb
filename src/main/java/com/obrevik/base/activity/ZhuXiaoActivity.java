/*
 * Runs an account-cancellation screen that sends an SMS code to the signed-in user's phone and
 * deletes the account only after that code is verified. initData loads the user, sets the texts
 * and creates a 60-second resend timer. The code button calls codeGet, which starts the timer only
 * when the server accepts the request. The confirm button first verifies the entered code and
 * calls cancelAccount only on a matching verification result. cancelAccount clears the stored
 * login data and third-party authorisations, opens LoginActivity and broadcasts FINISH over
 * EventBus, and every request hides its loading indicator in each of its three callbacks.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Codeer;
import com.obrevik.base.model.Verify;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.hjq.toast.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ZhuXiaoActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ev_code)
    EditText evCode;
    @BindView(R.id.bt_code)
    Button btCode;
    @BindView(R.id.bt_ok)
    Button btOk;

    /**
     * Created in initData, started by a successful codeGet and cancelled in onDestroy so it stops
     * updating btCode once the screen is gone.
     */
    private TimeCount mTimeCount;
    /**
     * Set to the requested phone only after the server accepts a code request.
     */
    String mobile;
    /**
     * Holds the text form of model.getCode() from the last successful code request.
     */
    String code_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the annotated fields and the onClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onTick and onFinish from touching btCode after destruction.
        mTimeCount.cancel();
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile1;
    }

    @Override
    protected void initData() {
        // Both the code button and the confirm button read the phone from this user, so it must be
        // loaded before either is clicked.
        user = BaseApplication.getInstance().getUser_2();
        tvName.setText("您正在注销账户");
        tvTitle.setText("注销账户");
        btOk.setText("注销");
        // Counts down 60 000 ms in 1 000 ms steps; onTick blocks the code button and onFinish
        // releases it.
        mTimeCount = new TimeCount(60 * 1000, 1000);
    }

    /*
     * 事件触发器
     */
    @Override
    public void onEventMainThread(EventBusModel event) {
        // cancelAccount posts this same FINISH event, so this screen and any subscriber that
        // handles FINISH this way close together.
        switch (event.getType()) {
            case FINISH:
                finish();
                break;
        }
    }

    /**
     * The countdown starts only on a successful reply, so a rejected or failed request leaves the
     * button clickable for an immediate retry.
     */
    void codeGet(String phone) {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.CODE_GET)
                .post()
                .addParam("phone", phone)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Codeer>>() {

                    @Override
                    public void onSuccess(BaseModel<Codeer> model) {
                        hideLoading();
                        log_e(model.toString());
                        if (model.isSuccess()) {
                            mobile=phone;
                            mTimeCount.start();
                            code_id = model.getCode() + "";
                        } else {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.bt_code, R.id.bt_ok})
    public void onClick(View view) {
        // A click that comes too soon after the previous one is dropped, on top of the debouncing
        // the binding listener already applies.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_code:
                codeGet(user.getUser_info().getPhone());
                break;
            case R.id.bt_ok:
                String phone = user.getUser_info().getPhone();
                String code = evCode.getText().toString();
                // When isNull reports the code as missing, only a toast is shown and no request is
                // sent.
                if (isNull(code)) {
                    ToastUtils.show("请输入验证码");
                } else {
                    showLoading();
                    OKHttpUtils.newBuilder()
                            .url(BaseConfig.CODE_VERIFY_OLD)
                            .post()
                            .addParam("phone", phone)
                            .addParam("code", code)
                            .logParams()
                            .build()
                            .enqueue(new OKHttpCallBack<BaseModel<Verify>>() {

                                @Override
                                public void onSuccess(BaseModel<Verify> model) {
                                    hideLoading();
                                    // Cancellation goes ahead only when the reply succeeds and its
                                    // data message equals the exact verification-success text; any
                                    // other reply shows the top-level message instead.
                                    if (model.isSuccess() && model.getData().getMsg().equals("验证成功")) {
                                        cancelAccount();
                                    } else {
                                        showToast(model.getMsg());
                                    }
                                }

                                @Override
                                public void onError(int errorCode) {
                                    hideLoading();
                                    showToast("onError:" + errorCode);
                                    log_e("onError:" + errorCode);
                                }

                                @Override
                                public void onFailure(Call call, IOException e) {
                                    hideLoading();
                                    showError("网络连接失败");
                                    log_e("onFailure:" + e.toString());
                                }
                            });
                }
                break;
        }
    }

    /**
     * Posts the cancellation request with no parameters; onClick reaches it only after a
     * successful code verification.
     */
    void cancelAccount() {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.ZHUXIAO)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Codeer>>() {

                    @Override
                    public void onSuccess(BaseModel<Codeer> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            showToast("注销成功");
                            // Clears the in-memory user, then overwrites the saved username,
                            // password, uid and login type with empty values and the auto-login
                            // flag with false.
                            BaseApplication.getInstance().setUser(null);
                            XtomSharedPreferencesUtil.save(mContext, "username", "");
                            XtomSharedPreferencesUtil.save(mContext, "password", "");
                            XtomSharedPreferencesUtil.save(mContext, "isAutoLogin", "false");
                            XtomSharedPreferencesUtil.save(mContext, "uid", "");
                            XtomSharedPreferencesUtil.save(mContext,"third_type","");
                            // Removes the WeChat and QQ authorisations held by the share SDK,
                            // passing no listener for the result.
                            UMShareAPI.get(mContext).deleteOauth(mContext, SHARE_MEDIA.WEIXIN, null);
                            UMShareAPI.get(mContext).deleteOauth(mContext, SHARE_MEDIA.QQ, null);
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            // FINISH is posted after LoginActivity is started, and this screen
                            // then finishes itself directly as well.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.FINISH));
                            finish();
                        } else {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * Drives the resend button: while counting it shows the whole seconds left and ignores clicks,
     * and when done it restores the button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            btCode.setClickable(false);
            // Integer division truncates the remaining time, so 45 300 ms left shows as 45s.
            btCode.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again and changes its text to a retry prompt.
            btCode.setClickable(true);
            btCode.setText("重新获取");
        }
    }
}
