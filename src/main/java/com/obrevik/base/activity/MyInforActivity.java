/*
 * Shows the signed-in user's profile (avatar, nickname, phone, sex, WeChat and QQ binding, and
 * whether extra details are complete) and lets each item be edited. clientGet loads the profile
 * from the server and keeps the stored token and time. It saves the merged user in
 * BaseApplication, and setData paints it onto the bound views. Nickname and sex edits call
 * SaveName and SaveSex. An avatar goes from the picker to onActivityResult, then uploadFile, then
 * SaveImg. Binding uses UMeng authorization, then authListener, then SaveWeixin, and ends with
 * another clientGet. Successful saves post REFRESH_USER on EventBus, and incoming FINISH,
 * CHANGE_MOBILE_SUCCESS and REFRESH_USER_WX events close the screen or reload it.
 */
package com.obrevik.base.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Codeer;
import com.obrevik.base.model.ID;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.utils.GlideEngine;
import com.obrevik.base.view.CommonInputDialog;
import com.obrevik.base.view.Pop2Type;
import com.obrevik.base.view.RoundedImageView;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MyInforActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.lv_avatar)
    RelativeLayout lvAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.bt_ok)
    Button btOk;
    /**
     * Last picker result. It is passed back through selectionData so the picker reopens with it
     * preselected, and onActivityResult uploads the crop of its first entry.
     */
    private List<LocalMedia> selectImages = new ArrayList<>();
    /**
     * Value returned by FILE_UPLOAD on success. SaveImg sends it to SAVE_AVATAR, so it is only
     * meaningful after uploadFile has succeeded; it stays empty before that.
     */
    String heade_image = "";
    /**
     * UMeng entry point created in initData. It also receives this activity's onActivityResult,
     * onSaveInstanceState and onDestroy so the third-party login flow can complete and clean up.
     */
    UMShareAPI mShareAPI;
    /**
     * Progress dialog used only by authListener while WeChat or QQ authorization runs, separate
     * from the showLoading indicator used by the HTTP calls.
     */
    private ProgressDialog dialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_center;
    }

    @Override
    public void onEventMainThread(EventBusModel eventBusModel) {
        // CHANGE_MOBILE_SUCCESS and FINISH both close this screen; REFRESH_USER_WX reloads the
        // profile from the server instead of patching views locally.
        switch (eventBusModel.getType()){
            case CHANGE_MOBILE_SUCCESS:
            case FINISH:
                finish();
                break;
            case REFRESH_USER_WX:
                clientGet();
                break;
        }
    }

    @Override
    protected void initData() {
        // The share API and progress dialog are created before any click can reach authListener.
        // The profile is fetched only when a stored user exists, because clientGet's success path
        // reads its token and time.
        mShareAPI = UMShareAPI.get(mContext);
        dialog = new ProgressDialog(mContext);
        user = BaseApplication.getInstance().getUser_2();
        tvTitle.setText("个人信息");
        if(user!=null){
            clientGet();
        }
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
     * 获取用户信息
     */
    void clientGet() {
        // Loads the current profile. On a successful body the user field, BaseApplication and the
        // views are all updated together. A body flagged unsuccessful only toasts its message and
        // leaves the old data on screen.
        showLoading();
        OKHttpUtils.newBuilder().url(BaseConfig.CLIENT_GET)
                .post()
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<User>>() {

                    @Override
                    public void onSuccess(BaseModel<User> uploadBean) {
                        hideLoading();
                        if(uploadBean.isSuccess()){
                            log_e(uploadBean.toString());
                            User user_=uploadBean.getData();
                            // The returned User replaces the local one, but token and time are
                            // copied over from the existing user before the swap, so later
                            // token-based calls such as uploadFile keep working.
                            user_.setToken(user.getToken());
                            user_.setTime(user.getTime());
                            user=user_;
                            BaseApplication.getInstance().setUser(user_);
                            setData();
                        }else showToast(uploadBean.getMsg());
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
                        log_e("onFailure:"+e.toString());
                    }
                });
    }
    void setData(){
        // Paints every profile row from the user field, so it must run after user holds server
        // data. A radius of 100 rounds the avatar view.
        ivAvatar.setCornerRadius(100);
        ImageLoader.getInstance().displayImage(user.getUserinfo().getImage(), ivAvatar,
                BaseApplication.getInstance().getOptions(R.mipmap.edit_avatar));
        tvName.setText(user.getUserinfo().getName());
        tvMobile.setText(user.getUserinfo().getPhone());
        // Only the value "1" shows 男; "2" or any other value shows 女, matching the codes SaveSex
        // sends.
        if(user.getUser_info().getSex().equals("1"))tvSex.setText("男");else tvSex.setText("女");
        // A row counts as bound only when the platform id is non-empty; the displayed text is the
        // platform nickname, not the id.
        if(isNull(user.getUser_info().getWx_id()))tvWeixin.setText("未绑定");
        else tvWeixin.setText(user.getUser_info().getWx_name());
        if(isNull(user.getUser_info().getQq_id()))tvQq.setText("未绑定");
        else tvQq.setText(user.getUser_info().getQq_name());
        // The completeness label depends only on One_inch_photo: empty gives red 未完善, any value
        // gives green 已完善.
        if(isNull(user.getUser_info().getOne_inch_photo())){
            tvMore.setText("未完善");
            tvMore.setTextColor(getResources().getColor(R.color.red));
        }else {
            tvMore.setText("已完善");
            tvMore.setTextColor(getResources().getColor(R.color.green));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UMeng gets every result before the RESULT_OK check, so cancelled or failed
        // authorizations still reach authListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)return;
        switch (requestCode) {
            // Request code 1 is the avatar picker opened in onClick. Because cropping is enabled,
            // getCutPath is the file used for both preview and upload.
            case 1:
                // 图片选择
                selectImages = PictureSelector.obtainMultipleResult(data);
                ImageLoader.getInstance().displayImage("file://"+selectImages.get(0).getCutPath(), ivAvatar,
                        BaseApplication.getInstance().getOptions(R.mipmap.edit_avatar));
                showLoadingDialog("正在提交");
                uploadFile(new File(selectImages.get(0).getCutPath()));
                break;
            // Camera results under this code are only logged; nothing is uploaded from here.
            case PictureConfig.REQUEST_CAMERA:
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                log_e("qwe:"+images.get(0).getCompressPath());
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
    void uploadFile(File file) {
        // Multipart form with the session token and the image file under "file". It reads
        // user.getToken, so a stored user must exist; onClick guarantees that before opening the
        // picker.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token",user.getToken())
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file))
                .build();

        OKHttpUtils.newBuilder().url(BaseConfig.FILE_UPLOAD)
                .postFile()
                .requestBody(requestBody)
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<String>>() {

                    @Override
                    public void onSuccess(BaseModel<String> uploadBean) {
                        log_e("FileResult:"+uploadBean.toString());
                        hideLoading();
                        if(uploadBean.isSuccess()){
                            // Avatar saving takes two requests: the file upload returns a value,
                            // and SaveImg then records it as the avatar.
                            heade_image=uploadBean.getData();
                            SaveImg();
                        }else showToast(uploadBean.getMsg());
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        showError("上传失败(" + code + ")");
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();showError("网络连接失败");
                    }
                });
    }
    @OnClick({R.id.tv_sex, R.id.tv_weixin, R.id.tv_qq, R.id.iv_avatar, R.id.lv_avatar, R.id.iv_left,
            R.id.tv_mobile, R.id.tv_password, R.id.tv_more, R.id.tv_name, R.id.bt_ok, R.id.tv_right})
    public void onClick(View view) {
        // Taps arriving too soon after the previous one are dropped, which keeps double taps from
        // opening two dialogs or sending duplicate requests.
        if(CheckDoubleClick.isFastDoubleClick())return;
        switch (view.getId()) {
            case R.id.tv_name:
                // This local dialog shadows the ProgressDialog field inside this case; the field
                // used by authListener is untouched.
                CommonInputDialog dialog=new CommonInputDialog(mContext);

                dialog.setMessage("").setTitle("昵称")
                        .setSingle(false)
                        .setOnClickBottomListener(new CommonInputDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick(String text) {
                                // An empty nickname shows a toast and leaves the dialog open; only
                                // a non-empty value dismisses it and is sent.
                                if(isNull(text))ToastUtils.show("请输入昵称");
                                else {
                                    dialog.dismiss();
                                    SaveName(text);
                                }
                            }
                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.tv_more:
                startActivity(new Intent(mContext, WanShanInforActivity.class));
                break;
            case R.id.tv_password:
                startActivity(new Intent(mContext, ChangePsd1Activity.class));
                break;
            case R.id.tv_mobile:
                startActivity(new Intent(mContext, ChangeMobile1Activity.class));
                break;
            case R.id.tv_weixin:
                // Unbound: UMeng authorization fetches WeChat info, and authListener then binds
                // it. Bound: opens the details screen with type "2", the same WeChat code
                // SaveWeixin uses. With no stored user there is nothing to bind.
                if(user==null)break;
                if(isNull(user.getUser_info().getWx_id())){
                    UMShareConfig umShareConfig = new UMShareConfig();
                    umShareConfig.isNeedAuthOnGetUserInfo(true);//true：授权拉取用户信息，false：不授权拉取用户信息
                    mShareAPI.setShareConfig(umShareConfig);
                    mShareAPI.getPlatformInfo(mContext,SHARE_MEDIA.WEIXIN,authListener);
                }else {
                    Intent intent=new Intent(mContext, WeiXinInforActivity.class);
                    intent.putExtra("type","2");
                    intent.putExtra("name",user.getUser_info().getWx_name());
                    intent.putExtra("image",user.getUser_info().getWx_image());
                    startActivity(intent);
                }
                break;
            case R.id.tv_qq:
                if(user==null)break;
                // Same flow as WeChat with QQ's code "1". When QQ is already bound, the details
                // screen is the same one used for WeChat.
                if(isNull(user.getUser_info().getQq_id())){
                    UMShareConfig umShareConfig = new UMShareConfig();
                    umShareConfig.isNeedAuthOnGetUserInfo(true);//true：授权拉取用户信息，false：不授权拉取用户信息
                    mShareAPI.setShareConfig(umShareConfig);
                    mShareAPI.getPlatformInfo(mContext,SHARE_MEDIA.QQ,authListener);
                }else {
                    Intent intent=new Intent(mContext, WeiXinInforActivity.class);
                    intent.putExtra("type","1");
                    intent.putExtra("name",user.getUser_info().getQq_name());
                    intent.putExtra("image",user.getUser_info().getQq_image());
                    startActivity(intent);
                }
                break;
            case R.id.iv_avatar:
            case R.id.lv_avatar:
                // Single image, at least one, cropped to a fixed 1:1 square. The result comes back
                // to onActivityResult under request code 1. The upload needs the stored user's token.
                if(user==null)break;
                PictureSelector.create(mContext)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .isAndroidQTransform(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .isPreviewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .isEnableCrop(true)
                        .withAspectRatio(1, 1)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(true)
                        .isCompress(BaseUtil.isCompress())
                        .synOrAsy(true)
                        .glideOverride(160, 160)
                        .isOpenClickSound(true)
                        .selectionData(selectImages)
                        .minimumCompressSize(100)
                        .forResult(1);
                break;
            case R.id.iv_left:
                finish();
                break;

            case R.id.tv_sex:
                // ok1 and ok2 follow the order of setData("男","女"), giving sex codes "1" and "2".
                Pop2Type type=new Pop2Type(mContext){
                    @Override
                    public void ok1(String s) {
                        SaveSex("1");
                    }

                    @Override
                    public void ok2(String s) {
                        SaveSex("2");
                    }
                };
                type.setData("男","女");
                type.show();
                break;
        }
    }

    /**
     * 保存头像
     */
    void SaveImg() {
        // Sends heade_image to SAVE_AVATAR. The local user object is not updated here; listeners
        // of REFRESH_USER are expected to reload.
        showLoading();
        OKHttpUtils.newBuilder().url(BaseConfig.SAVE_AVATAR)
                .post().addParam("image",heade_image).logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ID>>() {

                    @Override
                    public void onSuccess(BaseModel<ID> uploadBean) {
                        hideLoading();
                        if(uploadBean.isSuccess()){
                            log_e(uploadBean.toString());
                            ID bean=uploadBean.getData();
                            showToast(bean.getMsg());
                            // Other screens observing REFRESH_USER learn the profile changed; this
                            // screen does not itself reload.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_USER));                   }
                        else showToast(uploadBean.getMsg());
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
                        log_e("onFailure:"+e.toString());
                    }
                });
    }
    /**
     * 保存昵称
     */
    void SaveName(String name) {
        // Saves the nickname. On success only the label is updated; the user field keeps the old
        // name until the next clientGet.
        showLoading();
        OKHttpUtils.newBuilder().url(BaseConfig.SAVE_NAME)
                .post().addParam("name",name).logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ID>>() {

                    @Override
                    public void onSuccess(BaseModel<ID> uploadBean) {
                        hideLoading();
                        if(uploadBean.isSuccess()){
                            log_e(uploadBean.toString());
                            ID bean=uploadBean.getData();
                            showToast(bean.getMsg());
                            // name is the effectively final parameter captured by the callback, so
                            // the label shows exactly what was sent.
                            tvName.setText(name);
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_USER));
                        }
                        else showToast(uploadBean.getMsg());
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
                        log_e("onFailure:"+e.toString());
                    }
                });
    }
    /**
     * 保存性别
     * sex	性别 （  1.男 2 女 ）
     */
    void SaveSex(String sex) {
        // Saves the sex code. As with the nickname, the label changes but user keeps the old value
        // until a reload.
        showLoading();
        OKHttpUtils.newBuilder().url(BaseConfig.SAVE_SEX)
                .post().addParam("sex",sex).logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ID>>() {

                    @Override
                    public void onSuccess(BaseModel<ID> uploadBean) {
                        hideLoading();
                        if(uploadBean.isSuccess()){
                            log_e(uploadBean.toString());
                            ID bean=uploadBean.getData();
                            showToast(bean.getMsg());
                            // Mirrors setData: "1" shows 男 and anything else shows 女.
                            if(sex.equals("1"))tvSex.setText("男");else tvSex.setText("女");
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_USER));
                        }
                        else showToast(uploadBean.getMsg());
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
                        log_e("onFailure:"+e.toString());
                    }
                });
    }
    /**
     * 保存微信信息
     * @param type	登录类型 （ 1.qq 2 微信 3 微博 ）
     */
    void SaveWeixin(String type,String uid,String openid,String name,String image) {
        // Posts one third-party account to BANGDING_WX. QQ and Weibo send an empty openid; only
        // WeChat supplies one.
        showLoading();
        OKHttpUtils.newBuilder().url(BaseConfig.BANGDING_WX)
                .post().addParam("type",type).addParam("uid",uid).addParam("openid",openid).addParam("image",image).addParam("name",name).logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<Codeer>>() {

                    @Override
                    public void onSuccess(BaseModel<Codeer> uploadBean) {
                        hideLoading();
                        if(uploadBean.isSuccess()){
                            showToast("绑定成功");
                            // Reloads the whole profile after binding so the row switches from 未绑定
                            // to the platform nickname via setData.
                            clientGet();
                        }
                        else showToast(uploadBean.getMsg());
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
                        log_e("onFailure:"+e.toString());
                    }
                });
    }

    //授权回调
    UMAuthListener authListener=new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // The progress dialog opens for the whole authorization; each of onComplete, onError
            // and onCancel closes it.
            SocializeUtils.safeShowDialog(dialog);
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
            log_e(data.toString());
            // Missing name or avatar fields fall back to 无, and a missing uid or openid falls back
            // to an empty string, so SaveWeixin always gets non-null values.
            String name=data.getOrDefault("name","无");
            String image=data.getOrDefault("iconurl","无");
            // Maps the platform to the server's type code: QQ is "1", WeChat is "2", Sina is "3".
            // Authorization from any other platform is ignored after closing the dialog.
            if(platform==SHARE_MEDIA.QQ)SaveWeixin("1",data.getOrDefault("uid",""),"",name,image);
            else if(platform==SHARE_MEDIA.WEIXIN)SaveWeixin("2",data.getOrDefault("uid",""),data.getOrDefault("openid",""),name,image);
            else if(platform==SHARE_MEDIA.SINA)SaveWeixin("3",data.getOrDefault("uid",""),"",name,image);

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization failure only closes the dialog and shows the throwable's message; no
            // binding request is sent.
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "失败：" + t.getMessage(),Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Cancelling sends nothing to the server; the row stays as it was.
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMeng handle after the base teardown, once this activity can no longer
        // receive authorization results.
        mShareAPI.release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // UMeng stores its own state in the same bundle, so an authorization still pending when
        // the activity is recreated can resume.
        mShareAPI.onSaveInstanceState(outState);
    }
}
