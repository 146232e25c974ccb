/*
 * Collects a profile (province, city, county, major, age) and a one-inch photo, and posts them to
 * the profile endpoint. The fields are pre-filled from the logged-in user's saved info. The photo
 * goes through its own steps first: the picker returns a cropped file, uploadFile sends it and
 * stores the server's answer in one_inch_photo, and only that stored path goes out with save. The
 * photo upload must therefore finish before bt_ok will pass validation. A successful save posts
 * REFRESH_USER on EventBus and closes the screen, and a FINISH event closes it too.
 */
package com.obrevik.base.activity;

import android.content.Intent;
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
import com.obrevik.base.utils.GlideEngine;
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

/**
 * Completes the profile the lessons ask for: province, city, county, major, age and a one-inch
 * photo (picked, uploaded, then sent by its path). The profile counts as complete once the photo
 * is saved.
 */
public class WanShanInforActivity extends BaseActivity {

    /**
     * WanShanInforActivity_ViewBinding fills these from the layout and its unbind sets them back
     * to null, so they are only usable between the two.
     */
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ev_province)
    EditText evProvince;
    @BindView(R.id.ev_area)
    EditText evArea;
    @BindView(R.id.ev_county)
    EditText evCounty;
    @BindView(R.id.ev_major)
    EditText evMajor;
    @BindView(R.id.ev_age)
    EditText evAge;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.bt_ok)
    Button btOk;

    /**
     * Holds the last picker result. It is handed back to the picker as its selection, so reopening
     * the picker starts with the previous pick.
     */
    private List<LocalMedia> selectImages = new ArrayList<>();
    /**
     * The uploaded photo's path as the server answered it; "" until one is uploaded or saved.
     */
    String one_inch_photo = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wanshan_infor;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void initData() {
        tvTitle.setText("完善信息");
        // With no user or no user_info, the form stays empty and one_inch_photo stays "".
        if (user != null && user.getUser_info() != null) {
            User.UserInfor infor = user.getUser_info();
            evProvince.setText(infor.getProvince());
            evArea.setText(infor.getArea());
            evCounty.setText(infor.getCounty());
            evMajor.setText(infor.getMajor());
            evAge.setText(infor.getAge());
            // A saved photo fills one_inch_photo, so a returning user can save again without
            // uploading a new photo.
            if (!isNull(infor.getOne_inch_photo())) {
                one_inch_photo = infor.getOne_inch_photo();
                // A relative stored path is resolved against ROOT_IMG: "img/a.jpg" is shown from
                // ROOT_IMG + "img/a.jpg". A value that already starts with "http" is used as it
                // is.
                String url = one_inch_photo.startsWith("http") ? one_inch_photo : BaseConfig.ROOT_IMG + one_inch_photo;
                ImageLoader.getInstance().displayImage(url, ivImage,
                        BaseApplication.getInstance().getOptions(R.mipmap.img_default));
            }
        }
    }

    @Override
    public void onEventMainThread(EventBusModel event) {
        // Only FINISH is handled; other event types are ignored here.
        switch (event.getType()) {
            case FINISH:
                finish();
                break;
        }
    }

    @OnClick({R.id.iv_left, R.id.iv_image, R.id.bt_ok})
    public void onClick(View view) {
        // A click that CheckDoubleClick flags as a fast repeat is dropped before any branch runs.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Request code 1 links this picker to the matching branch in onActivityResult, where
            // the crop path it returns is uploaded.
            case R.id.iv_image:
                // One photo cropped to the one-inch shape (25 x 35).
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
                        .isEnableCrop(true)
                        .withAspectRatio(5, 7)
                        .freeStyleCropEnabled(false)
                        .isCompress(BaseUtil.isCompress())
                        .selectionData(selectImages)
                        .minimumCompressSize(100)
                        .forResult(1);
                break;
            case R.id.bt_ok:
                BaseUtil.hideInput(mContext, tvTitle);
                String province = evProvince.getText().toString();
                String area = evArea.getText().toString();
                String county = evCounty.getText().toString();
                String major = evMajor.getText().toString();
                String age = evAge.getText().toString();
                // Fields are checked in order and only the first empty one is reported. If the
                // province is filled but the city is empty, only the city prompt shows and nothing
                // is sent.
                if (isNull(province)) {
                    ToastUtils.show("请输入省份");
                } else if (isNull(area)) {
                    ToastUtils.show("请输入城市");
                } else if (isNull(county)) {
                    ToastUtils.show("请输入区县");
                } else if (isNull(major)) {
                    ToastUtils.show("请输入专业");
                } else if (isNull(age)) {
                    ToastUtils.show("请输入年龄");
                } else if (isNull(one_inch_photo)) {
                    ToastUtils.show("请上传一寸照片");
                } else {
                    save(province, area, county, major, age);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here and leaves both the preview and one_inch_photo as they
        // were.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1) {
            selectImages = PictureSelector.obtainMultipleResult(data);
            String path = selectImages.get(0).getCutPath();
            ImageLoader.getInstance().displayImage("file://" + path, ivImage,
                    BaseApplication.getInstance().getOptions(R.mipmap.img_default));
            // Every callback in uploadFile hides this dialog, so each outcome closes it.
            showLoadingDialog("正在上传");
            uploadFile(new File(path));
        }
    }

    /**
     * Sends the file as a multipart form together with the user's token. On success the returned
     * path replaces one_inch_photo; otherwise the old value stays and a message is shown.
     */
    void uploadFile(File file) {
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
                            // Stored exactly as returned. save later posts it, and initData
                            // resolves it when the profile is shown again.
                            one_inch_photo = uploadBean.getData();
                        } else {
                            showToast(uploadBean.getMsg());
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
     * Posts the five fields and one_inch_photo as parameters; the caller has already checked that
     * none is empty. On failure the screen stays open so the user can submit again.
     */
    void save(String province, String area, String county, String major, String age) {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.WANSHAN_INFOR)
                .post()
                .addParam("province", province)
                .addParam("area", area)
                .addParam("county", county)
                .addParam("major", major)
                .addParam("age", age)
                .addParam("one_inch_photo", one_inch_photo)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Codeer>>() {
                    @Override
                    public void onSuccess(BaseModel<Codeer> model) {
                        hideLoading();
                        log_e(model.toString());
                        if (model.isSuccess()) {
                            showToast("提交成功");
                            // The me tab reloads the user, so the lessons see the photo.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_USER));
                            finish();
                        } else {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        // An HTTP error shows its numeric code in the toast, while a network
                        // failure shows a fixed message.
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
