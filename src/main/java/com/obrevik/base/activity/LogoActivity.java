/*
 * Runs the splash screen: it plays a logo animation, fetches the app's base configuration from the
 * server, then uses saved preferences to decide whether to sign the user in automatically before
 * leaving. Control passes along a fixed chain. init starts the animation, and its end calls
 * getInfor. Every outcome of that request calls toAdvertisement, which records the app version and
 * calls checkLogin. checkLogin ends in toMain or, in one third-party case, LoginActivity, and each
 * of these finishes this activity. Results reach the rest of the app through BaseApplication's
 * user and XtomSharedPreferencesUtil keys such as isAutoLogin, isThirdLogin, uid, third_type,
 * username and password. Location updates arrive separately through onLocationChanged and mHandler
 * and are written to the same preferences.
 */
package com.obrevik.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseConfigMode;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LogoActivity extends BaseActivity implements
        AMapLocationListener {
    @BindView(R.id.imageview) ImageView imageview;
    private boolean isShowed;
    private boolean isAutomaticLogin = false;
    private boolean isThirdLogin = false;//是否是第三方自动登录
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logo;
    }

    /**
     * Created on the main thread with the default constructor, so messages are handled there. What
     * 1 carries an AMapLocation in obj and saves it; what 0 and 2 only log.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    log_e("正在定位...");
                    break;
                case 1:
                    AMapLocation loc = (AMapLocation) msg.obj;
                    log_e("定位成功...." + loc.getAddress());
                    // Coordinates are stored as decimal strings through String.valueOf, so a
                    // longitude of 116.397 becomes "116.397" and readers must parse it back.
                    XtomSharedPreferencesUtil.save(mContext, "lng", String.valueOf(loc.getLongitude()));
                    XtomSharedPreferencesUtil.save(mContext, "lat", String.valueOf(loc.getLatitude()));
                    XtomSharedPreferencesUtil.save(mContext, "city", loc.getCity());
                    XtomSharedPreferencesUtil.save(mContext, "province", loc.getProvince());
                    XtomSharedPreferencesUtil.save(mContext, "district", loc.getDistrict());
                    XtomSharedPreferencesUtil.save(mContext, "street", loc.getStreet());
                    break;
                case 2:
                    log_e("定位停止...");
                    break;
            }
        }
    };

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void initData() {
        init();
    }

    /**
     * Prefers the app's external cache directory and falls back to internal cache storage when
     * getExternalCacheDir returns null, as it does when shared storage is not available.
     */
    public static File getParentFile(Context context) {
        File file = context.getExternalCacheDir();
        if (file == null) {
            return context.getCacheDir();
        }
        return file;
    }


    /**
     * The end of this animation is the only trigger for getInfor, so the rest of startup waits for
     * the full length of R.anim.logo.
     */
    private void init() {
        // 启动动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.logo);
        animation.setAnimationListener(new StartAnimationListener());
        imageview.startAnimation(animation);
    }


    /**
     * 动画的监听
     *
     */
    private class StartAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            getInfor();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding searches the window's decor view for R.id.imageview and throws if it is missing,
        // so the layout must be in place by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets isShowed to "false" when the stored version is missing or differs from the current one.
     * For example, stored "1.0" with current "1.1" resets it, and so does a first launch with
     * nothing stored. It then saves the current version, so the reset happens once per version
     * change. The check must come before the save; in the other order the values would always
     * match and the reset would never happen.
     */
    private void toAdvertisement() {
        String os_version = XtomSharedPreferencesUtil.get(mContext, "version");
        if (isNull(os_version)   ||!os_version.equals(BaseUtil.getAppVersionForSever(mContext))) {
            XtomSharedPreferencesUtil.save(mContext, "isShowed", "false");
        }
        XtomSharedPreferencesUtil.save(mContext, "version", BaseUtil.getAppVersionForSever(mContext));
        checkLogin();
    }

    /**
     * Has three outcomes. If isAutoLogin is not "true", it writes "false" and goes to the main
     * screen. A third-party login needs a saved uid. Otherwise both a saved username and a saved
     * password are needed. A missing value skips the network and opens the main screen directly,
     * without setting a user.
     */
    void checkLogin(){
        if (isAutoLogin()) {
            if (isThirdLogin()) {
                String uid = XtomSharedPreferencesUtil.get(this, "uid");
                String type = XtomSharedPreferencesUtil.get(this, "third_type");
                if (isNull(uid)) {
                    toMain();
                } else {
                    loginThird(type, uid);
                }
            } else {
                String phone = XtomSharedPreferencesUtil.get(this, "username");
                String psd = XtomSharedPreferencesUtil.get(this, "password");
                String login_type = XtomSharedPreferencesUtil.get(this, "login_type");
                if (isNull(phone) || isNull(psd)) {
                    toMain();
                } else {
                    String version = BaseUtil.getAppVersionForSever(mContext);

                    // parameters are not logged here because they carry the password
                    OKHttpUtils.newBuilder()
                            .url(BaseConfig.LOGIN)
                            .post()
                            .addParam("phone",phone)
                            .addParam("password",psd)
                            .addParam("type","1")
                            .addParam("code",psd)
                            .build()
                            .enqueue(new OKHttpCallBack<BaseModel<User>>() {
                                @Override
                                public void onSuccess(BaseModel<User> model) {
                                    hideLoading();
                                    log_e("登录--" + model.toString());
                                    // Success stores the returned User in BaseApplication, and a
                                    // rejected login sets it to null. Both continue to the main
                                    // screen, so a failed automatic login never holds up startup.
                                    if (model.isSuccess()) {
                                        BaseApplication.getInstance().setUser(model.getData());
                                        toMain();

                                    } else {
                                        BaseApplication.getInstance().setUser(null);
                                        toMain();
                                    }
                                }

                                @Override
                                public void onError(int type) {
                                    hideLoading();
                                    toMain();
                                    log_e("onError:" + String.valueOf(type));
                                }

                                @Override
                                public void onFailure(Call call, IOException e) {
                                    hideLoading();
                                    showError("网络连接失败");
                                    log_e("onFailure:" + e.toString());
                                    toMain();
                                }
                            });
                }
            }
        }else {
            XtomSharedPreferencesUtil.save(mContext, "isAutoLogin", "false");
            //未登录
            toMain();
        }
    }

    /**
     * type is read inside the callback, so it must stay effectively final. Only a successful
     * response whose User state equals "1" counts as signed in. That case saves uid, third_type
     * and both auto-login flags as "true" so the next launch takes this path again, and posts
     * EventBusConfig.FINISH on the default EventBus for subscribed screens. Any other state opens
     * LoginActivity. A failed response, error or transport failure goes to toMain.
     */
    void loginThird(String type,final String uid) {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.LOGIN_THIRD)
                .post()
                .addParam("type", type)
                .addParam("uid", uid)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<User>>() {
                    @Override
                    public void onSuccess(BaseModel<User> model) {
                        log_e(model.toString());
                        hideLoading();
                        if (model.isSuccess()) {
                            if (model.getData().getState().equals("1")) {
                                BaseApplication.getInstance().setUser(model.getData());
                                XtomSharedPreferencesUtil.save(mContext, "uid", uid);
                                XtomSharedPreferencesUtil.save(mContext, "third_type", type);
                                XtomSharedPreferencesUtil.save(mContext, "isAutoLogin", "true");
                                XtomSharedPreferencesUtil.save(mContext, "isThirdLogin", "true");
                                EventBus.getDefault().post(new EventBusModel(EventBusConfig.FINISH));
                                toMain();
                            } else {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            toMain();
                        }
                    }

                    @Override
                    public void onError(int type) {
                        hideLoading();
                        toMain();
                        log_e("onError:" + String.valueOf(type));
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        toMain();
                        log_e("onFailure:" + e.toString());
                    }
                });
    }


    /**
     * Any stored value other than the exact string "true", including no value at all, counts as
     * false; the result is also kept in isAutomaticLogin.
     */
    private boolean isAutoLogin() {
        isAutomaticLogin = "true".equals(XtomSharedPreferencesUtil.get(mContext, "isAutoLogin"));
        return isAutomaticLogin;
    }

    /**
     * Same rule as isAutoLogin, applied to the isThirdLogin key and cached in the isThirdLogin
     * field.
     */
    private boolean isThirdLogin() {
        isThirdLogin = "true".equals(XtomSharedPreferencesUtil.get(mContext, "isThirdLogin"));
        return isThirdLogin;
    }

    private void toLogin() {
        startActivity(LoginActivity.class);
        finish();
    }

    /**
     * Every branch of the startup chain ends here or in LoginActivity, and finishing this activity
     * keeps back navigation from returning to the splash screen.
     */
    void toMain() {

            startActivity(Main1Activity.class);



        finish();
    }

    private void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
            mHandler.sendEmptyMessage(2);
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (null != loc) {
            Message msg = mHandler.obtainMessage();
            msg.obj = loc;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Loads the server's base configuration and stores it in BaseApplication only when the
     * response reports success. A failed response, an error or a transport failure still calls
     * toAdvertisement, so startup never stops at this request.
     */
    void getInfor() {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.BASE_CONFIG)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<BaseConfigMode>>() {
                    @Override
                    public void onSuccess(BaseModel<BaseConfigMode> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            BaseConfigMode mode = model.getData();
                            BaseApplication.getInstance().setBaseConfigMode(mode);
                            toAdvertisement();
                        } else {
                            toAdvertisement();
                        }
                    }

                    @Override
                    public void onError(int type) {
                        toAdvertisement();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toAdvertisement();
                    }
                });
    }
}
