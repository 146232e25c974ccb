/*
 * Runs a face check as a chain of requests with a camera step in the middle. The confirm button
 * calls getSign. Its sign goes to getFaceId, which stores the result in faceResult before opening
 * the camera. onActivityResult picks the photo path, shows the photo and uploads it, and the
 * returned image reference goes with faceResult's ids to faceSuccess. Each stage starts the next
 * only from its success callback, so a failure at any point stops the chain with a message and the
 * user starts again from the button. A passed check posts REFRESH_USER and closes the screen; a
 * FINISH event also closes it.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import com.obrevik.base.model.FaceId;
import com.obrevik.base.model.FaceSign;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Face check of the logged-in user. Each attempt opens a check with the server (Generate_sign,
 * then get_faceId for that sign), takes a photo of the user's face with the camera, uploads it and
 * hands it with the check's ids to get_face_reult, which marks the user verified
 * (is_living_body) when it passes.
 */
public class FaceVerifyActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.bt_ok)
    Button btOk;

    /**
     * Request code for the camera picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_CAMERA = 909;
    /**
     * The open check: set by getFaceId, used by the photo that follows.
     */
    FaceId.Result faceResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_verify;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void initData() {
        tvTitle.setText("人脸验证");
    }

    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case FINISH:
                finish();
                break;
        }
    }

    @OnClick({R.id.iv_left, R.id.bt_ok})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_ok:
                // Each tap starts a fresh check from the sign onward; faceResult is replaced only
                // once getFaceId succeeds.
                getSign();
                break;
        }
    }

    void getSign() {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.GET_SIGN)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<FaceSign>>() {
                    @Override
                    public void onSuccess(BaseModel<FaceSign> model) {
                        hideLoading();
                        log_e(model.toString());
                        // Needs both the success flag and data. A success with no data is treated
                        // like a refusal and only shows the message.
                        if (model.isSuccess() && model.getData() != null) {
                            getFaceId(model.getData());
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
     * Exchanges the sign's userId, sign and string1 for the check's faceId, orderNo and bizSeqNo,
     * which faceSuccess later sends back.
     */
    void getFaceId(FaceSign sign) {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.GET_FACEID)
                .post()
                .addParam("userId", sign.getUserId())
                .addParam("sign", sign.getSign())
                .addParam("string", sign.getString1())
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<FaceId>() {
                    @Override
                    public void onSuccess(FaceId model) {
                        // Loading is hidden before the camera opens; the next indicator is shown
                        // by onActivityResult once a photo returns.
                        hideLoading();
                        if (model.isSuccess() && model.getResult() != null) {
                            // Stored before the camera starts, because the photo arrives in a
                            // separate callback that needs these ids.
                            faceResult = model.getResult();
                            // Whether the photo is compressed follows the app-wide BaseUtil
                            // setting; localPath then prefers the compressed file when one exists.
                            PictureSelector.create(mContext)
                                    .openCamera(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .isCompress(BaseUtil.isCompress())
                                    .forResult(REQUEST_CAMERA);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures, other request codes and photos taken with no open check are all
        // ignored, so a photo is never uploaded without ids to pair it with.
        if (resultCode != RESULT_OK || requestCode != REQUEST_CAMERA || faceResult == null) return;
        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
        // Only the first item is used.
        if (images == null || images.isEmpty()) return;
        String path = localPath(images.get(0));
        // The photo is shown from its local file before the upload, with display options the
        // application builds around the default avatar.
        ImageLoader.getInstance().displayImage("file://" + path, ivImage,
                BaseApplication.getInstance().getOptions(R.mipmap.avatar_default));
        // This dialog stays until the upload answers; a successful upload goes straight to
        // faceSuccess, which shows its own indicator.
        showLoadingDialog("正在验证");
        uploadFile(new File(path));
    }

    /**
     * The photo as a file: the compressed copy when there is one, else the copy made for
     * Android Q and later, else the original.
     */
    String localPath(LocalMedia media) {
        // isCompressed alone is not enough; the compressed path must also be non-empty. For
        // example, a compressed photo with path "/a/c.jpg" returns that path, and an uncompressed
        // photo with only a real path returns the real path.
        if (media.isCompressed() && !isNull(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!isNull(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        if (!isNull(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }

    void uploadFile(File file) {
        // The multipart form sends the inherited user's token as a text part beside the image
        // file, and the file part keeps the photo's own name.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", user.getToken())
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
                        hideLoading();
                        if (uploadBean.isSuccess()) {
                            // The server answers with a string reference to the stored image,
                            // which becomes the "image" parameter of the check.
                            faceSuccess(uploadBean.getData());
                        } else {
                            showToast(uploadBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        // The HTTP error code appears in the upload-failed message; for example,
                        // 500 gives 上传失败(500).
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
     * Reads faceResult, so it must only run while a check is open; on the path shown here, the
     * null check in onActivityResult ensures that.
     */
    void faceSuccess(String image) {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.FACE_SUCCESS)
                .post()
                .addParam("faceId", faceResult.getFaceId())
                .addParam("orderNo", faceResult.getOrderNo())
                .addParam("bizSeqNo", faceResult.getBizSeqNo())
                .addParam("image", image)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Codeer>>() {
                    @Override
                    public void onSuccess(BaseModel<Codeer> model) {
                        hideLoading();
                        log_e(model.toString());
                        // A check is used once; another try opens a new one.
                        faceResult = null;
                        if (model.isSuccess()) {
                            showToast("验证成功");
                            // Tells other screens to reload the user, whose verified state has
                            // changed, before this screen closes.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_USER));
                            finish();
                        } else {
                            showToast(model.getMsg());
                            // After a refused check the button is relabelled for a retry, and the
                            // next tap opens a new check through getSign.
                            btOk.setText("重新验证");
                        }
                    }

                    @Override
                    public void onError(int code) {
                        // faceResult stays set after an HTTP error; it is replaced when a retry
                        // through getSign and getFaceId succeeds.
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
