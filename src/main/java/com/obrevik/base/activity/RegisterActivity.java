/*
 * Runs the phone registration or phone-binding form. initData reads the intent extras into type,
 * uid, openid, name and iconurl, adapts the title and button to type, limits the phone field and
 * prepares a 60-second resend timer. bt_code checks the phone and calls codeGet, which starts the
 * timer only on success. bt_ok checks the form and calls register; on success it either stores the
 * login and opens the main screen, or hands the third-party login back over EventBus. onDestroy
 * cancels the timer.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Codeer;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.hjq.toast.ToastUtils;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Registration from LoginActivity. type "0" registers by phone, code and password; a
 * third-party type ("1" QQ, "2" WeChat, "3" Weibo) binds that sign-in (uid, openid, name,
 * iconurl) to the phone. Either way the new account is logged in.
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ev_name)
    EditText evName;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ev_code)
    EditText evCode;
    @BindView(R.id.bt_code)
    Button btCode;
    @BindView(R.id.ev_psd)
    EditText evPsd;
    @BindView(R.id.bt_ok)
    Button btOk;
    /**
     * Created in initData and cancelled in onDestroy.
     */
    private TimeCount mTimeCount;

    /**
     * All are filled through getExtra, so none is null when sent as a param; an empty type is
     * replaced with "0" below.
     */
    String type, uid, openid, name, iconurl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void initData() {
        type = getExtra("type");
        // An empty or missing type means plain registration.
        if (isNull(type)) {
            type = "0";
        }
        uid = getExtra("uid");
        openid = getExtra("openid");
        name = getExtra("name");
        iconurl = getExtra("iconurl");
        // Any type other than "0" is treated as a binding, including values outside "1" to "3".
        if (type.equals("0")) {
            tvTitle.setText("注册");
            btOk.setText("注册");
        } else {
            tvTitle.setText("绑定手机号");
            btOk.setText("绑定");
        }
        // Caps input at 11 characters, the length the checks in onClick require exactly.
        evName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // 60000 ms in 1000 ms steps, so about sixty ticks, each showing the whole seconds left.
        mTimeCount = new TimeCount(60000, 1000);
        evName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the phone field has text.
                if (s.toString().length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads a string extra and maps a missing one to "", so callers can compare and send it
     * without null checks.
     */
    String getExtra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    /**
     * Closes on FINISH, which register itself posts after a plain registration; other event types
     * are ignored here.
     */
    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case FINISH:
                finish();
                break;
        }
    }

    @OnClick({R.id.iv_left, R.id.iv_delete, R.id.bt_code, R.id.bt_ok})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_delete:
                evName.setText("");
                break;
            // The phone must be non-empty and exactly 11 characters; a 10-digit entry, for
            // example, gets the 11-digit toast and no request is sent.
            case R.id.bt_code: {
                String phone = evName.getText().toString();
                if (isNull(phone)) {
                    ToastUtils.show("请输入手机号");
                } else if (phone.length() != 11) {
                    ToastUtils.show("请输入11位手机号");
                } else {
                    codeGet(phone);
                }
            }
            break;
            case R.id.bt_ok: {
                // The keyboard is hidden first, whatever the outcome of the checks below.
                BaseUtil.hideInput(mContext, tvTitle);
                String phone = evName.getText().toString();
                String code = evCode.getText().toString();
                String password = evPsd.getText().toString();
                // Checks run in order and stop at the first failure: empty phone, wrong length,
                // empty code, then an empty password only when type is "0".
                if (isNull(phone)) {
                    ToastUtils.show("请输入手机号");
                } else if (phone.length() != 11) {
                    ToastUtils.show("请输入11位手机号");
                } else if (isNull(code)) {
                    ToastUtils.show("请输入验证码");
                } else if (type.equals("0") && isNull(password)) {
                    // A third-party binding to a phone that already has an account needs no
                    // password; the server asks for one when the phone is new.
                    ToastUtils.show("请设置密码");
                } else {
                    // password may be empty for a binding and is sent as it is.
                    register(phone, code, password);
                }
            }
            break;
        }
    }

    /**
     * Requests a code for phone. The countdown starts only when the server accepts, so a rejected
     * request leaves bt_code clickable for another try.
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
                            // Starting the timer disables bt_code from its first onTick.
                            mTimeCount.start();
                        } else {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        showToast("onError:" + code);
                        log_e("onError:" + code);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    void register(String phone, String code, String password) {
        showLoading();
        // Every field is sent in both modes; for a plain registration, uid, openid, name and
        // iconurl are normally empty strings.
        OKHttpUtils.newBuilder()
                .url(BaseConfig.REGISTER)
                .post()
                .addParam("phone", phone)
                .addParam("code", code)
                .addParam("password", password)
                .addParam("type", type)
                .addParam("uid", uid)
                .addParam("openid", openid)
                .addParam("name", name)
                .addParam("iconurl", iconurl)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<User>>() {
                    @Override
                    public void onSuccess(BaseModel<User> model) {
                        hideLoading();
                        log_e(model.toString());
                        // A failure keeps the form open and shows the server's message.
                        if (!model.isSuccess()) {
                            showToast(model.getMsg());
                            return;
                        }
                        if (type.equals("0")) {
                            // Logged in as LoginActivity does after a password login.
                            showToast("注册成功");
                            BaseApplication.getInstance().setUser(model.getData());
                            // The phone, password and login flags are saved together in one
                            // sequence; keep these keys and values in step with the login screen's
                            // own saves.
                            XtomSharedPreferencesUtil.save(mContext, "username", phone);
                            XtomSharedPreferencesUtil.save(mContext, "password", password);
                            XtomSharedPreferencesUtil.save(mContext, "login_type", "1");
                            XtomSharedPreferencesUtil.save(mContext, "isAutoLogin", "true");
                            XtomSharedPreferencesUtil.save(mContext, "isThirdLogin", "false");
                            // FINISH reaches every registered subscriber, this activity's own
                            // onEventMainThread included.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.FINISH));
                            // LoginActivity, still below, does not close on FINISH: the new main
                            // screen starts a fresh task.
                            Intent intent = new Intent(mContext, Main1Activity.class);
                            // CLEAR_TASK takes effect only together with NEW_TASK; together they
                            // drop the current task's activities before Main1Activity starts.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            // The uid is bound now: LoginActivity logs in with it (LOGIN_THIRD,
                            // content "uid;type") and goes on to the main screen.
                            showToast("绑定成功");
                            // The content is uid and type joined by ";", e.g. uid "abc" with type
                            // "2" gives "abc;2".
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.LOGIN_THIRD, uid + ";" + type));
                        }
                        // Both success paths end here; a failed reply returned earlier and leaves
                        // the screen open.
                        finish();
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        showToast("onError:" + code);
                        log_e("onError:" + code);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer write to btCode after the activity is gone.
        mTimeCount.cancel();
    }

    /**
     * Drives the resend button: onTick keeps it unclickable and shows the seconds left, and
     * onFinish re-enables it.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btCode.setClickable(false);
            // Integer division floors the value: 59999 ms left shows "59s".
            btCode.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Re-enabled with a retry label; the next successful codeGet restarts this same timer.
            btCode.setClickable(true);
            btCode.setText("重新获取");
        }
    }
}
