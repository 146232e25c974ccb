/*
 * Lets the user verify their identity from photos of both sides of an ID card, then submits the
 * result. Tapping either card image opens a single-image picker with cropping. onActivityResult
 * previews the cropped file and uploads it through uploadFile, which passes the returned server
 * path to SaveImg with a "face" or "back" side tag. SaveImg asks the server to recognise that
 * side, and on success stores the parsed card data and image URL in the matching pair of fields.
 * The confirm button needs both sides recognised before SaveName posts the merged fields. After
 * that the screen opens FaceVerifyActivity, posts REFRESH_USER and closes itself shortly after.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ShenFen;
import com.obrevik.base.model.ZiXun;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.utils.GlideEngine;
import com.obrevik.base.view.RoundedImageView;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ShiMingActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.iv_avatar2)
    RoundedImageView ivAvatar2;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.bt_ok)
    Button btOk;

    /**
     * Latest picker results for the front and back images; each list is passed back through
     * selectionData so reopening the picker shows the previous choice. onActivityResult only reads
     * element 0, because the picker is limited to one image.
     */
    private List<LocalMedia> selectImages = new ArrayList<>();
    private List<LocalMedia> selectImages2 = new ArrayList<>();

    /**
     * Recognised card data per side, set only when SaveImg gets an outer success and an inner
     * message containing "成功". It is reset to null by every other SaveImg outcome, and the confirm
     * button requires both to be non-null.
     */
    ShenFen shenFen1, shenFen2;
    /**
     * Full image URLs (ROOT_IMG plus the uploaded path), assigned only together with a successful
     * shenFen1/shenFen2 and read only by SaveName.
     */
    String face_image, back_image;

    /**
     * A FINISH event broadcast on the bus closes this screen; other event types are ignored.
     */
    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case FINISH:
                finish();
                break;
        }
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shiming;
    }

    @Override
    protected void initData() {
        // uploadFile reads user.getToken(), so the inherited user field must be loaded here before
        // any picture is chosen.
        user = BaseApplication.getInstance().getUser_2();
        tvTitle.setText("实名认证");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and routes clicks on the listed views to onClick through
        // ShiMingActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns early, so the previous selection, preview and verification
        // state stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1 is the front picker and 2 the back picker, matching forResult(1) and
        // forResult(2) in onClick.
        switch (requestCode) {
            case 1:
                selectImages = PictureSelector.obtainMultipleResult(data);

                ImageLoader.getInstance().displayImage("file://" + selectImages.get(0).getCutPath(), ivAvatar, BaseApplication.getInstance().getOptions(R.mipmap.sf_1));
                // The dialog opened here is hidden by whichever uploadFile callback fires.
                showLoadingDialog();
                // The "face" tag travels through uploadFile into SaveImg, where it picks which
                // label and fields to update.
                uploadFile(new File(selectImages.get(0).getCutPath()), "face");
                break;
            case 2:
                selectImages2 = PictureSelector.obtainMultipleResult(data);
                ImageLoader.getInstance().displayImage("file://" + selectImages2.get(0).getCutPath(), ivAvatar2, BaseApplication.getInstance().getOptions(R.mipmap.sf_2));
                showLoadingDialog();
                uploadFile(new File(selectImages2.get(0).getCutPath()), "back");
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds a multipart form with the user's token and the image file, and posts it to
     * FILE_UPLOAD. On success the server's data string (the stored path) goes to SaveImg along
     * with the side tag. On an error or network failure it only hides the dialog and reports the
     * problem, so the earlier verification state for that side is kept.
     */
    void uploadFile(File file, String face) {
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", user.getToken())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();

        OKHttpUtils.newBuilder()
                .url(BaseConfig.FILE_UPLOAD)
                .postFile()
                .requestBody(requestBody)
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<String>>() {
                    @Override
                    public void onSuccess(BaseModel<String> result) {
                        log_e("FileResult:" + result.toString());
                        hideLoading();
                        if (result.isSuccess()) {
                            // Loading is hidden just above and SaveImg shows it again, so the
                            // indicator briefly closes between the two requests.
                            SaveImg(face, result.getData());
                        } else {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        showError("上传失败(" + code + ")");
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                    }
                });
    }

    /**
     * Sends the full image URL and the side to the recognition endpoint. The reply nests its own
     * message and data inside data. Example: side "face", outer success, and an inner message
     * containing "成功" sets tvState1 to "验证成功", stores the parsed card in shenFen1 and sets
     * face_image to ROOT_IMG plus the path. Any other reply, error or failure sets "验证失败" and
     * clears shenFen1. Any side other than "face" updates the back fields the same way.
     */
    void SaveImg(String face, String data) {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.SHENFEN_SHIMING2)
                .post()
                .addParam("url", BaseConfig.ROOT_IMG + data)
                .addParam("side", face)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ShenFen>>() {
                    @Override
                    public void onSuccess(BaseModel<ShenFen> result) {
                        hideLoading();

                        if (result.isSuccess()) {
                            // The inner message is shown whether or not recognition succeeded;
                            // only its content decides the outcome below.
                            showToast(result.getData().getMsg());
                            if (result.getData().getMsg().contains("成功")) {
                                if (face.equals("face")) {
                                    tvState1.setText("验证成功");
                                    shenFen1 = result.getData().getData();
                                    face_image = BaseConfig.ROOT_IMG + data;
                                } else {
                                    tvState2.setText("验证成功");
                                    shenFen2 = result.getData().getData();
                                    back_image = BaseConfig.ROOT_IMG + data;
                                }
                            } else {
                                if (face.equals("face")) {
                                    tvState1.setText("验证失败");
                                    shenFen1 = null;
                                } else {
                                    tvState2.setText("验证失败");
                                    shenFen2 = null;
                                }
                            }
                        } else {
                            // The outer call failed, so the server's top-level message is shown
                            // and the side is marked failed.
                            showToast(result.getMsg());
                            if (face.equals("face")) {
                                tvState1.setText("验证失败");
                                shenFen1 = null;
                            } else {
                                tvState2.setText("验证失败");
                                shenFen2 = null;
                            }
                        }
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        // An error code also invalidates the side, so a failed re-upload cancels
                        // an earlier success for it.
                        showToast("onError:" + code);
                        log_e("onError:" + code);
                        if (face.equals("face")) {
                            tvState1.setText("验证失败");
                            shenFen1 = null;
                        } else {
                            tvState2.setText("验证失败");
                            shenFen2 = null;
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        // A network failure clears the side as well, forcing the user to upload
                        // that side again.
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                        if (face.equals("face")) {
                            tvState1.setText("验证失败");
                            shenFen1 = null;
                        } else {
                            tvState2.setText("验证失败");
                            shenFen2 = null;
                        }
                    }
                });
    }

    /**
     * Both the binding's debouncing listener and CheckDoubleClick filter rapid taps. tv_right is
     * bound to this handler but has no case, so tapping it does nothing.
     */
    @OnClick({R.id.bt_ok, R.id.iv_avatar, R.id.iv_avatar2, R.id.iv_left, R.id.tv_right})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_avatar:
                // Front picker: exactly one image, camera allowed, cropping starts at 3:2 with
                // free-style resizing, compression depends on BaseUtil.isCompress(), and files
                // under 100 KB are not compressed. The result comes back as request code 1.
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
                        .withAspectRatio(3, 2)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(false)
                        .isCompress(BaseUtil.isCompress())
                        .synOrAsy(true)
                        .glideOverride(160, 160)
                        .isOpenClickSound(true)
                        .selectionData(selectImages)
                        .minimumCompressSize(100)
                        .forResult(1);
                break;
            // Back picker with the same settings, differing only in its selection list and request
            // code 2.
            case R.id.iv_avatar2:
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
                        .withAspectRatio(3, 2)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(false)
                        .isCompress(BaseUtil.isCompress())
                        .synOrAsy(true)
                        .glideOverride(160, 160)
                        .isOpenClickSound(true)
                        .selectionData(selectImages2)
                        .minimumCompressSize(100)
                        .forResult(2);
                break;
            case R.id.bt_ok:
                // The front is checked first, so if both sides are missing only the front message
                // appears.
                if (shenFen1 == null) {
                    ToastUtils.show("身份证正面验证失败，请重新上传");
                } else if (shenFen2 == null) {
                    ToastUtils.show("身份证反面验证失败，请重新上传");
                } else SaveName();
                break;
        }
    }

    /**
     * Precondition: shenFen1 and shenFen2 are both non-null, which onClick ensures. Personal
     * fields (name, birth, nationality from getNation, sex, number, address) come from the front.
     * Issuing authority and validity dates come from the back. Both image URLs are added as well.
     */
    void SaveName() {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.SHENFEN_SHIMING_SAVE)
                .post()
                .addParam("name", shenFen1.getName())
                .addParam("birth", shenFen1.getBirth())
                .addParam("nationality", shenFen1.getNation())
                .addParam("sex", shenFen1.getSex())
                .addParam("num", shenFen1.getIdNum())
                .addParam("address", shenFen1.getAddress())
                .addParam("issue", shenFen2.getAuthority())
                .addParam("end_date", shenFen2.getEnd_date())
                .addParam("start_date", shenFen2.getStart_date())
                .addParam("face_image", face_image)
                .addParam("back_image", back_image)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ZiXun>>() {
                    @Override
                    public void onSuccess(BaseModel<ZiXun> result) {
                        hideLoading();
                        // On success the face-verification screen opens, REFRESH_USER tells other
                        // listeners to reload the user, and finish is delayed by 500 ms. Any other
                        // reply only shows the server message and keeps the screen open.
                        if (result.isSuccess()) {
                            log_e(result.toString());
                            showToast(result.getData().getMsg());
                            Intent i = new Intent(mContext, FaceVerifyActivity.class);
                            startActivity(i);
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_USER));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        } else showToast(result.getMsg());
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
}
