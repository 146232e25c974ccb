/*
 * Runs the settings screen: it shows the logged-in user's avatar and name, the app version code
 * and the cache size, plus two playback switches whose values persist as "1"/"0" strings under
 * "4g" and "aut" in XtomSharedPreferencesUtil. initData reads the current user from
 * BaseApplication and decides which rows appear. Every tap on a bound row reaches the single
 * onClick dispatcher, which opens another screen, clears the cache, checks the server config for a
 * newer version, or asks for confirmation before account deletion or logout. A successful logout
 * clears the stored session, starts the login screen and broadcasts FINISH over EventBus, so this
 * and other listening screens close.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseConfigMode;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.utils.CleanDataUtils;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.obrevik.base.view.CommonDialog;
import com.obrevik.base.view.RoundedImageView;
import com.obrevik.base.view.ToLogin;
import com.hjq.toast.ToastUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Objects;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import update.UpdateAppUtils;

import xyz.doikki.videoplayer.player.VideoViewManager;

public class SetActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.lv_avatar)
    RelativeLayout lvAvatar;
    @BindView(R.id.sw_4g)
    Switch sw4g;
    @BindView(R.id.sw_aut)
    Switch swAut;
    @BindView(R.id.tv_huancun)
    TextView tvHuancun;
    @BindView(R.id.lv_huancun)
    LinearLayout lvHuancun;
    @BindView(R.id.lv_xingqu)
    LinearLayout lvXingqu;
    @BindView(R.id.lv_version)
    LinearLayout lvVersion;
    @BindView(R.id.lv_yinsi)
    LinearLayout lvYinsi;
    @BindView(R.id.lv_xieyi)
    LinearLayout lvXieyi;
    @BindView(R.id.lv_about)
    LinearLayout lvAbout;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.lv_zhuxiao)
    LinearLayout lvZhuxiao;

    /**
     * Closes the screen on FINISH, which logout itself posts, and on CHANGE_MOBILE_SUCCESS; every
     * other event type is ignored.
     */
    @Override
    public void onEventMainThread(EventBusModel model) {
        switch (model.getType()) {
            case FINISH:
            case CHANGE_MOBILE_SUCCESS:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up views under the window's decor view, so it runs after super.onCreate;
        // every bound field stays null until this call returns.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected View getLayoutBar() {
        // Returns null, so this screen hands no separate bar view to the base class.
        return null;
    }

    @Override
    protected void initData() {
        // The user stays null when nobody is logged in; setData, the avatar and interest rows, and
        // the logout controls all depend on this value.
        user = BaseApplication.getInstance().getUser_2();

        tvTitle.setText("设置");
        // Shows the numeric version code, not a version name: code 12 displays as "v12".
        tvVersion.setText("v" + BaseUtil.getVersionCode(mContext));
        tvRight.setVisibility(View.GONE);

        // When logged out, the logout button and the account-deletion row are hidden, and the
        // avatar and name keep their layout defaults.
        if (null != user) {
            setData();
            btOk.setVisibility(View.VISIBLE);
            lvZhuxiao.setVisibility(View.VISIBLE);
        } else {
            btOk.setVisibility(View.GONE);
            lvZhuxiao.setVisibility(View.GONE);
        }

        //缓存
        clearData();

        //4g流量播放
        String s4 = XtomSharedPreferencesUtil.get(mContext, "4g");
        // A missing preference counts as "1", so 4G playback is on by default; any other stored
        // value turns it off. The player setting is applied here as well as shown, so player and
        // switch agree from the start.
        if (isNull(s4)) s4 = "1";
        if (s4.equals("1")) {
            sw4g.setChecked(true);
            VideoViewManager.instance().setPlayOnMobileNetwork(true);
        } else {
            sw4g.setChecked(false);
            VideoViewManager.instance().setPlayOnMobileNetwork(false);
        }

        //自动播放
        String saut = XtomSharedPreferencesUtil.get(mContext, "aut");
        // Same default as above: auto-play is on unless "aut" holds something other than "1"; here
        // the value only sets the switch.
        if (isNull(saut)) saut = "1";
        if (saut.equals("1")) {
            swAut.setChecked(true);
        } else {
            swAut.setChecked(false);
        }

        //4g播放开关
        sw4g.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The listener is attached only after the initial setChecked calls, so restoring the
            // saved state does not fire it and rewrite the preference; from then on each toggle
            // stores "1" or "0" and updates the player at once.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    VideoViewManager.instance().setPlayOnMobileNetwork(true);
                    XtomSharedPreferencesUtil.save(mContext, "4g", "1");
                } else {
                    XtomSharedPreferencesUtil.save(mContext, "4g", "0");
                    VideoViewManager.instance().setPlayOnMobileNetwork(false);
                }
            }
        });

        //自动播放开关
        swAut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only persists the choice; nothing in this class acts on it beyond the stored
                // value.
                if (b) {
                    XtomSharedPreferencesUtil.save(mContext, "aut", "1");
                } else {
                    XtomSharedPreferencesUtil.save(mContext, "aut", "0");
                }
            }
        });
    }

    /**
     * Called only when user is non-null; it also needs getUserinfo() to return an object, since
     * both the image URL and the name are read from it.
     */
    void setData() {
        ivAvatar.setCornerRadius(100f);
        // Loads the avatar URL into the view through ImageLoader, using display options that
        // BaseApplication builds from the edit_avatar resource.
        ImageLoader.getInstance().displayImage(user.getUserinfo().getImage(), ivAvatar, BaseApplication.getInstance().getOptions(R.mipmap.edit_avatar));
        tvName.setText(user.getUserinfo().getName());
        // Once a user is present, the login prompt is relabelled as an edit-profile prompt.
        tvLogin.setText("修改资料");

    }

    /**
     * One handler serves every clickable row. tv_right is listed here but has no case, so a tap on
     * it falls to default and does nothing.
     */
    @OnClick({R.id.iv_left, R.id.tv_right,
            R.id.lv_avatar, R.id.lv_huancun, R.id.lv_xingqu, R.id.lv_version,
            R.id.lv_yinsi, R.id.lv_xieyi, R.id.lv_about, R.id.bt_ok, R.id.lv_zhuxiao
    })
    public void onClick(View view) {
        // This guard comes on top of the binder's DebouncingOnClickListener: a second tap inside
        // CheckDoubleClick's window is dropped before any branch runs.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.lv_avatar:
                // The avatar and interest rows need a login; without one they show the login
                // prompt and return instead of opening the next screen.
                if (null == user) {
                    ToLogin.showLogin(mContext);
                    return;
                }
                Intent avatar = new Intent(mContext, MyInforActivity.class);
                startActivity(avatar);
                break;
            case R.id.lv_huancun:
                ToastUtils.show("正在清理缓存");
                // Clears first and then re-reads the size, so the label shows what is left after
                // clearing rather than the old total. Unlike clearData, this branch does not catch
                // exceptions.
                CleanDataUtils.clearAllCache(Objects.requireNonNull(mContext));
                String val = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(mContext));
                tvHuancun.setText(val);
                break;
            case R.id.lv_xingqu:
                if (null == user) {
                    ToLogin.showLogin(mContext);
                    return;
                }
                Intent xingqu = new Intent(mContext, XingQuActivity.class);
                xingqu.putExtra("flag", 2);
                startActivity(xingqu);
                break;
            case R.id.lv_version:
                // The update check needs both a server version code and an APK path in the cached
                // config; if either is empty, the user is told the app is up to date.
                BaseConfigMode configMode = BaseApplication.getInstance().getBaseConfigMode();
                String vs = configMode.getAndroid_version_number().getValue();
                if (isNull(vs)) {
                    ToastUtils.show("已是最新版本");
                    return;
                }
                String apkStr = configMode.getAndroid_download().getValue();
                if (isNull(apkStr)) {
                    ToastUtils.show("已是最新版本");
                    return;
                }
                // The server value must be a plain decimal integer, since parseInt throws
                // NumberFormatException on anything else.
                int newCode = Integer.parseInt(vs);
                int code = BaseUtil.getVersionCode(mContext);
                // Worked cases: server 12 against installed 12 shows the up-to-date toast; server
                // 13 against 12 starts the update; server 11 against 12 matches neither branch and
                // ends with no message.
                if (newCode == code) {
                    ToastUtils.show("已是最新版本");
                    return;
                }
                if (newCode > code) {
                    UpdateConfig updateConfig = new UpdateConfig();
                    // Wi-Fi checking is on, MD5 verification is off, and the download notification
                    // uses the launcher icon.
                    updateConfig.setCheckWifi(true);
                    updateConfig.setNeedCheckMd5(false);
                    updateConfig.setNotifyImgRes(R.drawable.ic_launcher);
                    UiConfig uiConfig = new UiConfig();
                    uiConfig.setUiType("PLENTIFUL");

                    // The download URL is BaseConfig.ROOT_APK with the config's relative APK path
                    // appended. The title and body come from the updateTitle and updateContent
                    // fields at the end of the class.
                    UpdateAppUtils
                            .getInstance()
                            .apkUrl(BaseConfig.ROOT_APK + apkStr)
                            .updateTitle(updateTitle)
                            .updateContent(updateContent)
                            .uiConfig(uiConfig)
                            .updateConfig(updateConfig)
                            .setMd5CheckResultListener(new Md5CheckResultListener() {
                                @Override
                                public void onResult(boolean result) {
                                }
                            })
                            .setUpdateDownloadListener(new UpdateDownloadListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onDownload(int progress) {
                                }

                                @Override
                                public void onFinish() {
                                }

                                @Override
                                public void onError(Throwable t) {
                                }
                            })
                            .update();
                }
                break;
            case R.id.lv_yinsi:
                Intent yinsi = new Intent(mContext, EmX5Web2Activity.class);
                // All three web rows open EmX5Web2Activity with flag 1, a page key plus "&type=3"
                // appended to WEB_URL as "path", and a page title as "name"; only the key and the
                // title differ.
                yinsi.putExtra("path", BaseConfig.WEB_URL + "privacy_policy&type=3");
                yinsi.putExtra("name", "隐私政策");
                yinsi.putExtra("flag", 1);
                startActivity(yinsi);
                break;
            case R.id.lv_xieyi:
                Intent xieyi = new Intent(mContext, EmX5Web2Activity.class);
                xieyi.putExtra("path", BaseConfig.WEB_URL + "user_agreement&type=3");
                xieyi.putExtra("name", "用户协议");
                xieyi.putExtra("flag", 1);
                startActivity(xieyi);
                break;
            case R.id.lv_about:
                Intent about = new Intent(mContext, EmX5Web2Activity.class);
                about.putExtra("path", BaseConfig.WEB_URL + "our&type=3");
                about.putExtra("name", "关于我们");
                about.putExtra("flag", 1);
                startActivity(about);
                break;
            case R.id.lv_zhuxiao:
                CommonDialog dialog = new CommonDialog(mContext);
                // Account deletion needs a confirmation: the positive button only dismisses the
                // dialog and opens ZhuXiaoActivity, and the negative one only dismisses it.
                // Nothing is removed from within this class.
                dialog.setMessage("注销账号会清空所有信息和数据，您真的要注销吗？").setTitle("注销").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        Intent zhuxiao = new Intent(mContext, ZhuXiaoActivity.class);
                        startActivity(zhuxiao);
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.bt_ok:
                // Logout also needs a confirmation: only the positive button calls logout, and the
                // negative handler's body is empty.
                CircleDialog.Builder builder = new CircleDialog.Builder()
                        .setText("确定要退出登录")
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logout();
                            }
                        })
                        .setNegative("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                // CircleDialog is shown through the support FragmentManager rather than as a plain
                // Dialog.
                builder.show(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * Despite its name, this only measures the cache and writes the size into tvHuancun. Any
     * exception is printed and swallowed, so a failed lookup leaves the label at its layout
     * default while initData carries on.
     */
    private void clearData() {
        try {
            String val = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(mContext));
            tvHuancun.setText(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to LOGIN_OUT and acts on the parsed BaseModel. The loading indicator shown first is
     * hidden in each of the three callbacks, so every outcome clears it.
     */
    void logout() {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.LOGIN_OUT)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                hideLoading();
                if (model.isSuccess()) {
                    log_e(model.toString());
                    // The local session is torn down only after the server reports success; a
                    // rejected logout keeps the user and the saved values and just shows the
                    // server's message.
                    BaseApplication.getInstance().setUser(null);
                    // Overwrites the saved login values with empty strings, and isAutoLogin with
                    // "false", rather than removing the keys.
                    XtomSharedPreferencesUtil.save(mContext, "username", "");
                    XtomSharedPreferencesUtil.save(mContext, "password", "");
                    XtomSharedPreferencesUtil.save(mContext, "isAutoLogin", "false");
                    XtomSharedPreferencesUtil.save(mContext, "uid", "");
                    XtomSharedPreferencesUtil.save(mContext, "third_type", "");

                    // Also revokes the stored WeChat authorization through UMShareAPI, passing no
                    // listener for the result.
                    UMShareAPI.get(mContext).deleteOauth(mContext, SHARE_MEDIA.WEIXIN, null);
                    Intent login = new Intent(mContext, LoginActivity.class);
                    startActivity(login);
                    // The login screen is started before FINISH is posted. The post closes every
                    // screen that handles FINISH, and finish() closes this one even without the
                    // event.
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.FINISH));
                    finish();
                } else {
                    showToast(model.getMsg());
                }
            }

            @Override
            public void onError(int error_code) {
                // A numeric error code from the callback is shown in a toast and also written to
                // the log.
                hideLoading();
                showToast("onError:" + error_code);
                log_e("onError:" + error_code);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows a generic connection-error message through showError and
                // logs the exception text.
                hideLoading();
                showError("网络连接失败");
                log_e("onFailure:" + e.toString());
            }
        });
    }

    private String apkUrl = "http://203.0.113.10:28081/ftp/android_ftp/app/app-release.apk";
    /**
     * The title and body text passed to the update dialog in the version branch of onClick.
     */
    private String updateTitle = "发现新版本";
    private String updateContent = "优化系统功能";
}
