/*
 * Runs the login screen, which has two modes: phone plus SMS code (type "2") and phone plus
 * password (type "1"). It also offers QQ and WeChat login through UMShareAPI. initData wires the
 * views, restores any saved username and password, and builds the share board, the auth dialog and
 * a 60-second resend timer. onClick checks the input and then calls codeGet, login or the platform
 * auth flow. The field type is shared state: the mode toggle and a stored password set it, login
 * sends it to the server, and its value decides whether credentials are saved. On success the user
 * is stored on BaseApplication, FINISH is posted on EventBus, Main1Activity opens and this screen
 * finishes; an unregistered third-party account goes to RegisterActivity instead.
 */
package com.obrevik.base.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseLoginActivity;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseLoginActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.ev_name)
    EditText evName;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ev_code)
    EditText evCode;
    @BindView(R.id.bt_code)
    Button btCode;
    @BindView(R.id.ev_name2)
    EditText evName2;
    @BindView(R.id.iv_delete2)
    ImageView ivDelete2;
    @BindView(R.id.ev_psd)
    EditText evPsd;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.login_code)
    LinearLayout loginCode;
    @BindView(R.id.login_psd)
    LinearLayout loginPsd;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    /**
     * Created in initData and started only after the server accepts a code request. onDestroy
     * cancels it.
     */
    private TimeCount mTimeCount;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_wibo)
    ImageView ivWibo;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * The content is read as "uid;platformType", so split[0] becomes uid and split[1] becomes
     * type. For example, "abc;2" calls loginThird("2", "abc", "", "", ""). Because openid, name
     * and avatar are empty, an unregistered account reaches RegisterActivity with empty profile
     * extras.
     */
    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case LOGIN_THIRD:
                String[] split = event.getContent().split(";");
                loginThird(split[1], split[0], "", "", "");
                break;
        }
    }

    /**
     * 自定义分享监听器
     */
    private static class CustomShareListener implements UMShareListener {
        /**
         * Holds the activity weakly, so this listener does not by itself keep the activity
         * reachable. After collection, get() returns null and that null is what the Toast receives
         * as its context.
         */
        private WeakReference<LoginActivity> mActivity;

        private CustomShareListener(LoginActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Favourites are matched by enum name and get their own message, which is separate
            // from the share-success branch below.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // The platforms listed here get no success toast; every other platform does.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same exclusion set as onResult, so these platforms also get no failure toast.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation has no exclusion list and always shows a toast.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initData() {
        // Must be assigned before any click, result, save or destroy callback, because those all
        // dereference mShareAPI without a null check.
        mShareAPI = UMShareAPI.get(mContext);
        // This dialog is shown and closed only through authListener's SocializeUtils calls during
        // third-party auth.
        dialog = new ProgressDialog(mContext);

        mShareListener = new LoginActivity.CustomShareListener(this);

        /*分享面板*/
        mShareAction = new ShareAction(mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The entry is matched by its display word. The two copy entries do
                        // nothing here; every other platform shares the company web page with
                        // mShareListener as its callback.
                        if (!(snsPlatform.mShowWord.equals("复制文本") ||
                                snsPlatform.mShowWord.equals("复制链接"))) {
                            UMWeb web = new UMWeb(BaseConfig.COMPANY_WEB);
                            web.setTitle(BaseConfig.SHARE_TITLE);//标题
                            web.setDescription(BaseConfig.SHARE_CONTENT);
                            web.setThumb(new UMImage(mContext, R.drawable.ic_launcher));  //缩略图
                            new ShareAction(mContext)
                                    .withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    }
                });

        tvTitle.setText("登录");
        tvRight.setText("注册");
        ivLeft.setVisibility(View.GONE);
        // The 11-character cap matches the exact-length check in onClick. Longer input can't be
        // typed, but shorter input is still rejected at submit.
        evName.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)});//最大输入长度
        evName2.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)});//最大输入长度
        evName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field is non-empty. Tapping iv_delete
                // empties the field, which runs this watcher again and hides the icon.
                if (s.toString().length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });
        // The timer runs 60000 ms in total and ticks every 1000 ms. onTick divides by 1000 with
        // integer division, so 59500 ms left shows "59s".
        mTimeCount = new LoginActivity.TimeCount(60000, 1000);
        evName2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ivDelete2.setVisibility(View.VISIBLE);
                } else {
                    ivDelete2.setVisibility(View.GONE);
                }
            }
        });
        // These keys are written only by a successful password login (type "1") in login, so the
        // prefill only ever comes from that mode.
        String username = XtomSharedPreferencesUtil.get(this, "username");
        String password = XtomSharedPreferencesUtil.get(this, "password");
        // The username goes into both panels' phone fields, so whichever panel is shown is already
        // filled.
        if (!isNull(username)) {
            evName.setText(username);
            evName2.setText(username);
        }
        // A stored password puts the screen in password mode by setting the same state the toggle
        // sets in onClick.
        if (!isNull(password)) {
            type = "1";
            evPsd.setText(password);
            loginCode.setVisibility(View.GONE);
            loginPsd.setVisibility(View.VISIBLE);
            ivTop.setImageResource(R.mipmap.login_top_psd);
            tvLoginType.setText("验证码登录");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * "2" means code login and "1" means password login. The value is sent to the server as it
     * stands. It starts as code login unless initData finds a stored password.
     */
    String type = "2";

    void toMain() {
        startActivity(Main1Activity.class);
    }

    @OnClick({R.id.bt_ok
            , R.id.iv_delete2, R.id.bt_code, R.id.iv_delete, R.id.tv_login_type, R.id.iv_left
            , R.id.tv_right, R.id.iv_qq, R.id.iv_wechat, R.id.iv_wibo, R.id.tv_forget})
    public void onClick(View view) {
        // A fast second tap is ignored for every bound id, which keeps duplicate requests or
        // duplicate activities from opening.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_qq: {
                UMShareConfig umShareConfig = new UMShareConfig();
                // Asks the SDK to authorise before it fetches user info. The outcome arrives
                // asynchronously in authListener.
                umShareConfig.isNeedAuthOnGetUserInfo(true);
                mShareAPI.setShareConfig(umShareConfig);
                mShareAPI.getPlatformInfo(mContext, SHARE_MEDIA.QQ, authListener);
            }
            break;
            case R.id.iv_wechat: {
                UMShareConfig umShareConfig = new UMShareConfig();
                umShareConfig.isNeedAuthOnGetUserInfo(true);
                mShareAPI.setShareConfig(umShareConfig);
                mShareAPI.getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, authListener);
            }
            break;
            case R.id.iv_wibo: {
                // The Weibo button only shows a not-open message and starts no auth.
                ToastUtils.show("暂未开放");
            }
            break;
            case R.id.tv_forget: {
                startActivity(new Intent(mContext, ForgetPasswordActivity.class));
            }
            break;
            case R.id.tv_right: {
                Intent intent = new Intent(mContext, RegisterActivity.class);
                // Type "0" with an empty uid marks a plain registration, unlike the third-party
                // types "1" to "3" that loginThird passes.
                intent.putExtra("type", "0");
                intent.putExtra("uid", "");
                startActivity(intent);
            }
            break;
            case R.id.tv_login_type: {
                // Flips type, the label, the visible panel and the header image together. Each
                // panel has its own phone field (evName or evName2), so submit reads only the one
                // that is visible.
                if (type.equals("2")) {
                    type = "1";
                    tvLoginType.setText("验证码登录");
                    loginPsd.setVisibility(View.VISIBLE);
                    loginCode.setVisibility(View.GONE);
                    ivTop.setImageResource(R.mipmap.login_top_psd);
                } else {
                    type = "2";
                    tvLoginType.setText("密码登录");
                    loginPsd.setVisibility(View.GONE);
                    loginCode.setVisibility(View.VISIBLE);
                    ivTop.setImageResource(R.mipmap.login_top);
                }
            }
            break;
            case R.id.iv_delete: {
                evName.setText("");
            }
            break;
            case R.id.iv_left: {
                finish();
            }
            break;
            case R.id.iv_delete2: {
                evName2.setText("");
            }
            break;
            case R.id.bt_ok: {//登录
                // Hides the keyboard before validating, so toasts are not hidden behind it.
                BaseUtil.hideInput(mContext, tvTitle);
                if (type.equals("2")) {
                    // Stored in the field so that login's success callback can save the same
                    // number as username.
                    mobile = evName.getText().toString();
                    if (isNull(mobile)) {
                        ToastUtils.show("请输入手机号");
                    } else if (mobile.length() != 11) {
                        ToastUtils.show("请输入11位手机号");
                    } else {
                        String code = evCode.getText().toString();
                        if (isNull(code)) {
                            ToastUtils.show("请输入验证码");
                        } else {
                            // The SMS code is passed as login's second argument, the same slot a
                            // password uses.
                            login(mobile, code);
                        }
                    }
                } else {
                    mobile = evName2.getText().toString();
                    String password = evPsd.getText().toString();
                    if (isNull(mobile)) {
                        ToastUtils.show("请输入手机号");
                    } else if (mobile.length() != 11) {
                        ToastUtils.show("请输入11位手机号");
                    } else if (isNull(password)) {
                        ToastUtils.show("请输入密码");
                    } else {
                        login(mobile, password);
                    }
                }
            }
            break;
            case R.id.bt_code: {//获取验证码
                // Reads only the code panel's phone field, since a code can only be requested from
                // that panel.
                String mobile1 = evName.getText().toString();
                if (isNull(mobile1)) {
                    ToastUtils.show("请输入手机号");
                } else if (mobile1.length() != 11) {
                    ToastUtils.show("请输入11位手机号");
                } else {
                    codeGet(mobile1);
                }
            }
            break;
        }
    }

    //登录
    void login(String phone, String password) {
        // The password and code parameters both carry the same second argument, and type is sent
        // with them to mark the current mode. No loading indicator is shown here before the
        // request, although the callbacks hide one.
        OKHttpUtils.newBuilder()
                .url(BaseConfig.LOGIN)
                .post()
                .addParam("phone", phone)
                .addParam("type", type)
                .addParam("password", password)
                .addParam("code", password)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<User>>() {
                    @Override
                    public void onSuccess(BaseModel<User> bean) {
                        log_e(bean.toString());
                        hideLoading();
                        if (bean.isSuccess()) {
                            showToast("登录成功");
                            BaseApplication.getInstance().setUser(bean.getData());
                            // Only password login saves credentials and the auto-login flags. Code
                            // login keeps the user on BaseApplication only.
                            if (type.equals("1")) {
                                XtomSharedPreferencesUtil.save(mContext, "username", mobile);
                                XtomSharedPreferencesUtil.save(mContext, "password", password);
                                XtomSharedPreferencesUtil.save(mContext, "login_type", type);
                                XtomSharedPreferencesUtil.save(mContext, "isAutoLogin", "true");
                                XtomSharedPreferencesUtil.save(mContext, "isThirdLogin", "false");
                            }
                            // FINISH is broadcast to any subscribers first, then the main screen
                            // opens and this activity finishes.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.FINISH));
                            toMain();
                            finish();
                        } else {
                            showToast(bean.getMsg());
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
     * Holds the response code as a string; for example, a code of 200 becomes "200". It is set
     * only after a successful code request.
     */
    String code_id;
    String mobile;

    //获取验证码
    void codeGet(String mobile) {
        // Every callback path below calls hideLoading, so the indicator never stays up after a
        // response or a failure.
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.CODE_GET)
                .post()
                .addParam("phone", mobile)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Codeer>>() {
                    @Override
                    public void onSuccess(BaseModel<Codeer> bean) {
                        hideLoading();
                        log_e(bean.toString());
                        if (bean.isSuccess()) {
                            // The outer mobile field is updated only when the request succeeds.
                            LoginActivity.this.mobile = mobile;
                            // The countdown starts only after the server accepts, so on an error
                            // the button stays clickable for a retry.
                            mTimeCount.start();
                            code_id = bean.getCode() + "";
                        } else {
                            showToast(bean.getMsg());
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
     * An inner, non-static class, because onTick and onFinish write to the activity's btCode.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总计时长，countDownInterval时间间隔(一般为1000ms)
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable is reset on every tick, so the button stays disabled for the whole
            // countdown.
            btCode.setClickable(false);
            btCode.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and shows the retry label. This does not run if onDestroy
            // cancels the timer first.
            btCode.setClickable(true);
            btCode.setText("重新获取");
        }
    }

    UMShareAPI mShareAPI;
    /*
  第三方登陆
  */
    private ProgressDialog dialog;
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            SocializeUtils.safeCloseDialog(dialog);
            log_e(map.toString());
            // Falls back to a placeholder when the platform returns no name or icon, so later
            // calls never receive null for these.
            String nickname = map.getOrDefault("name", "无");
            String avatar = map.getOrDefault("iconurl", "无");
            // Platform codes sent to the server: QQ is "1", WeChat is "2", Sina is "3". Only
            // WeChat forwards openid. Any other platform completes with no login.
            if (share_media == SHARE_MEDIA.QQ) {
                loginThird("1", map.getOrDefault("uid", ""), "", nickname, avatar);
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                loginThird("2", map.getOrDefault("uid", ""), map.getOrDefault("openid", ""), nickname, avatar);
            } else if (share_media == SHARE_MEDIA.SINA) {
                loginThird("3", map.getOrDefault("uid", ""), "", nickname, avatar);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Only type and uid go to the server. openid, name and iconurl are used only as
     * RegisterActivity extras when the account is not bound. The type parameter shadows the mode
     * field.
     */
    void loginThird(String type, String uid, String openid, String name, String iconurl) {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.LOGIN_THIRD)
                .post()
                .addParam("type", type)
                .addParam("uid", uid)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<User>>() {
                    @Override
                    public void onSuccess(BaseModel<User> bean) {
                        log_e(bean.toString());
                        hideLoading();
                        if (bean.isSuccess()) {
                            // A state of "1" logs in directly. Any other state sends the platform
                            // profile to registration.
                            if (bean.getData().getState().equals("1")) {
                                showToast("登录成功");
                                BaseApplication.getInstance().setUser(bean.getData());
                                // Saves the uid and platform type with isThirdLogin set to "true",
                                // unlike password login, which saves username and password with
                                // the flag set to "false".
                                XtomSharedPreferencesUtil.save(mContext, "uid", uid);
                                XtomSharedPreferencesUtil.save(mContext, "third_type", type);
                                XtomSharedPreferencesUtil.save(mContext, "isAutoLogin", "true");
                                XtomSharedPreferencesUtil.save(mContext, "isThirdLogin", "true");
                                EventBus.getDefault().post(new EventBusModel(EventBusConfig.FINISH));
                                toMain();
                                finish();
                            } else {
                                Intent intent = new Intent(mContext, RegisterActivity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("uid", uid);
                                intent.putExtra("openid", openid);
                                intent.putExtra("name", name);
                                intent.putExtra("iconurl", iconurl);
                                // This activity is not finished here, so returning from
                                // registration comes back to the login screen.
                                startActivity(intent);
                            }
                        } else {
                            showToast(bean.getMsg());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the SDK, which reports the outcome of QQ or WeChat auth
        // through authListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK and cancels the timer, so no later tick updates btCode after the
        // activity is destroyed.
        mShareAPI.release();
        mTimeCount.cancel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the SDK add its own state to the saved bundle alongside the activity's.
        mShareAPI.onSaveInstanceState(outState);
    }

}
