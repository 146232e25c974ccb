/*
 * The screen's state is a single flag: oldChecked decides whether the confirm button checks the
 * old phone's code or submits the new phone, and verifyOld flips it while swapping the visible
 * section. Each step requests its own code through codeGet and has its own countdown, so the two
 * resend buttons time independently. Every request follows one pattern: show loading, enqueue a
 * POST, then hide loading and either act on success or show the server message, the error code or
 * a connection failure.
 */
package com.obrevik.base.activity;

import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obrevik.base.model.Verify;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.hjq.toast.ToastUtils;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Change the mobile in two steps: a code sent to the stored (old) phone is checked by the server
 * (mod_userinfo_phone_yz); then the new phone gets its own code and new_userinfo_phone_yz moves the
 * account to it. Success posts CHANGE_MOBILE_SUCCESS, which closes the profile and settings
 * screens.
 */
public class ChangeMobile1Activity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_old)
    LinearLayout lvOld;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ev_code)
    EditText evCode;
    @BindView(R.id.bt_code)
    Button btCode;
    @BindView(R.id.lv_new)
    LinearLayout lvNew;
    @BindView(R.id.ev_name)
    EditText evName;
    @BindView(R.id.ev_code2)
    EditText evCode2;
    @BindView(R.id.bt_code2)
    Button btCode2;
    @BindView(R.id.bt_ok)
    Button btOk;

    /**
     * Countdowns for the old-phone and new-phone code buttons; both are set up in initData to run
     * 60 seconds, ticking once a second.
     */
    private TimeCount mTimeCount;
    private TimeCount mTimeCount2;
    /**
     * false while the old phone is being checked, true once it passed.
     */
    boolean oldChecked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void initData() {
        tvTitle.setText("修改手机号");
        // The current phone is only shown; the old-phone step never takes a number typed by the
        // user.
        tvName.setText("当前手机号：" + user.getUser_info().getPhone());
        // Stops typing at 11 characters, but a shorter entry passes the filter, so the click
        // handlers still check for exactly 11.
        evName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mTimeCount = new TimeCount(btCode, 60000, 1000);
        mTimeCount2 = new TimeCount(btCode2, 60000, 1000);
    }

    @Override
    public void onEventMainThread(EventBusModel event) {
        // Only FINISH is handled; every other event type is ignored here.
        switch (event.getType()) {
            case FINISH:
                finish();
                break;
        }
    }

    @OnClick({R.id.iv_left, R.id.bt_code, R.id.bt_code2, R.id.bt_ok})
    public void onClick(View view) {
        // A tap that comes too soon after the previous one, as judged by CheckDoubleClick, is
        // dropped, so a double tap cannot send two requests.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_code:
                // The first code always goes to the stored phone.
                codeGet(user.getUser_info().getPhone(), mTimeCount);
                break;
            case R.id.bt_code2: {
                // Only emptiness and length are checked here, e.g. "1380013800" (10 digits) is
                // refused before any request.
                String phone = evName.getText().toString();
                if (isNull(phone)) {
                    ToastUtils.show("请输入新手机号");
                } else if (phone.length() != 11) {
                    ToastUtils.show("请输入11位手机号");
                } else {
                    codeGet(phone, mTimeCount2);
                }
            }
            break;
            case R.id.bt_ok:
                // Hiding the keyboard needs a view in the window; the title serves as that view.
                BaseUtil.hideInput(mContext, tvTitle);
                // The same button drives both steps; oldChecked selects which request it sends.
                if (!oldChecked) {
                    String code = evCode.getText().toString();
                    if (isNull(code)) {
                        ToastUtils.show("请输入验证码");
                    } else {
                        verifyOld(user.getUser_info().getPhone(), code);
                    }
                } else {
                    String phone = evName.getText().toString();
                    String code = evCode2.getText().toString();
                    if (isNull(phone)) {
                        ToastUtils.show("请输入新手机号");
                    } else if (phone.length() != 11) {
                        ToastUtils.show("请输入11位手机号");
                    } else if (isNull(code)) {
                        ToastUtils.show("请输入验证码");
                    } else {
                        // Reached only after step one has passed; the new phone and its code are
                        // sent together.
                        changeMobile(phone, code);
                    }
                }
                break;
        }
    }

    /**
     * Shared by both steps. The countdown passed in starts only after the server accepts the
     * request, so a refused number leaves the button tappable.
     */
    void codeGet(String phone, TimeCount timeCount) {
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
                            // Starting the timer makes onTick disable the button until onFinish
                            // enables it again 60 seconds later.
                            timeCount.start();
                        } else {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        // The failure code from OKHttpCallBack is shown to the user as well as
                        // logged.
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

    /**
     * Step one: the old phone's code. On success the new-phone step is shown.
     */
    void verifyOld(String phone, String code) {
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
                        log_e(model.toString());
                        if (model.isSuccess()) {
                            oldChecked = true;
                            // The old-phone countdown is stopped because its section is hidden
                            // from now on; cancel skips onFinish, so that button keeps its last
                            // countdown text.
                            mTimeCount.cancel();
                            // Swapping the sections is what moves the user to step two; the back
                            // arrow still closes the whole screen.
                            lvOld.setVisibility(View.GONE);
                            lvNew.setVisibility(View.VISIBLE);
                            btOk.setText("确定");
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

    /**
     * Step two: the new phone and its code.
     */
    void changeMobile(String phone, String code) {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.CHANGE_MOBILE)
                .post()
                .addParam("phone", phone)
                .addParam("code", code)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Verify>>() {
                    @Override
                    public void onSuccess(BaseModel<Verify> model) {
                        hideLoading();
                        log_e(model.toString());
                        if (model.isSuccess()) {
                            showToast("修改手机号成功");
                            // The screen's user and the application's copy get the new phone so
                            // other screens can show it; phone here is the method argument
                            // captured by the callback.
                            user.getUser_info().setPhone(phone);
                            BaseApplication.getInstance().setUser(user);
                            // The saved login name (password login) is the phone, so it follows.
                            if (!isNull(XtomSharedPreferencesUtil.get(mContext, "username"))) {
                                // Only an existing saved name is overwritten; an empty or missing
                                // one is left as it is.
                                XtomSharedPreferencesUtil.save(mContext, "username", phone);
                            }
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.CHANGE_MOBILE_SUCCESS));
                            finish();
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

    /**
     * Drives a resend button's text and clickability from a CountDownTimer, holding a reference to
     * the button while it runs.
     */
    static class TimeCount extends CountDownTimer {
        private final Button button;

        TimeCount(Button button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button.setClickable(false);
            // Integer division floors the remaining time, e.g. 59,500 ms shows "59s".
            button.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Makes the button tappable again for a resend once the full time has passed.
            button.setClickable(true);
            button.setText("重新获取");
        }
    }
}
