/*
 * Shows the user's latest student check and lets them send a new one. initData asks the server for
 * the record, and setData fills the form, writes the state line and locks or unlocks the form
 * through editable. Each photo slot 1–3 goes through pick and comes back in onActivityResult under
 * the same number. uploadFile then sends it, and the path the server returns is stored in image,
 * image_back or stu_image. submit posts those three paths with the typed school and number, then
 * reloads the record so the lock follows the new state.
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
import com.obrevik.base.model.XueShengRZ;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Student check: the latest record (Study_attestation_detail) with its state, and the form that
 * submits school, student number and the photos of the student card (Study_attestation). While a
 * record waits ("1") or has passed ("2") the form is read-only; a refused one can be sent again.
 */
public class XueshengActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ev_school)
    EditText evSchool;
    @BindView(R.id.ev_num)
    EditText evNum;
    @BindView(R.id.iv_card1)
    ImageView ivCard1;
    @BindView(R.id.iv_card2)
    ImageView ivCard2;
    @BindView(R.id.iv_card3)
    ImageView ivCard3;
    @BindView(R.id.bt_ok)
    Button btOk;

    /**
     * The uploaded paths of the card's front (image), its back (image_back) and the student's own
     * photo (stu_image), as the server answered them.
     */
    String image = "", image_back = "", stu_image = "";
    /**
     * False while a record waits or has passed. onClick then ignores taps on the photo slots, and
     * setData also disables both text fields and hides the submit button. It starts true, so an
     * account with no record gets an open form.
     */
    boolean editable = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xuesheng;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void initData() {
        tvTitle.setText("学生认证");
        getDetail();
    }

    /**
     * Only FINISH is handled, so another screen can close this one through EventBus; any other
     * event type is ignored.
     */
    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case FINISH:
                finish();
                break;
        }
    }

    @OnClick({R.id.iv_left, R.id.iv_card1, R.id.iv_card2, R.id.iv_card3, R.id.bt_ok})
    public void onClick(View view) {
        // Drops a tap that comes too soon after the last one before any branch runs, so the back
        // arrow, the photo slots and submit share the same guard.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_card1:
                if (editable) pick(1);
                break;
            case R.id.iv_card2:
                if (editable) pick(2);
                break;
            case R.id.iv_card3:
                if (editable) pick(3);
                break;
            case R.id.bt_ok:
                // The keyboard is hidden before the checks so the toast that follows is not
                // covered.
                BaseUtil.hideInput(mContext, tvTitle);
                String school = evSchool.getText().toString();
                String num = evNum.getText().toString();
                // The checks run in form order and stop at the first gap, so one toast names only
                // the first missing item. The photo checks test the stored server paths, not the
                // thumbnails, so a slot counts as filled only once uploadFile or setData has set
                // its field.
                if (isNull(school)) {
                    ToastUtils.show("请输入学校名称");
                } else if (isNull(num)) {
                    ToastUtils.show("请输入学号");
                } else if (isNull(image)) {
                    ToastUtils.show("请上传学生证正面");
                } else if (isNull(image_back)) {
                    ToastUtils.show("请上传学生证背面");
                } else if (isNull(stu_image)) {
                    ToastUtils.show("请上传本人照片");
                } else {
                    submit(school, num);
                }
                break;
        }
    }

    /**
     * One photo for the slot, cropped freely; the result comes back under the slot's number.
     */
    void pick(int slot) {
        // The slot number is passed to forResult as the request code, which is how
        // onActivityResult knows which view and field the photo belongs to. Single mode with a
        // minimum and maximum of 1 means exactly one picture per pick, and the camera is offered
        // beside the gallery.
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
                .freeStyleCropEnabled(true)
                .isCompress(BaseUtil.isCompress())
                .minimumCompressSize(100)
                .forResult(slot);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and request codes outside 1–3 return early, leaving the slot as it was.
        if (resultCode != RESULT_OK || requestCode < 1 || requestCode > 3) return;
        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
        if (images == null || images.isEmpty()) return;
        // The cropped file is used because pick turns cropping on; this one path feeds both the
        // preview and the upload.
        String path = images.get(0).getCutPath();
        ImageLoader.getInstance().displayImage("file://" + path, slotView(requestCode),
                BaseApplication.getInstance().getOptions(R.mipmap.img_default));
        showLoadingDialog("正在上传");
        uploadFile(new File(path), requestCode);
    }

    /**
     * Maps a slot number to its view. Any value other than 1 or 2 gives ivCard3, which is why
     * onActivityResult limits request codes to 1–3.
     */
    ImageView slotView(int slot) {
        if (slot == 1) return ivCard1;
        if (slot == 2) return ivCard2;
        return ivCard3;
    }

    /**
     * Sends the user's token and the image as a multipart form to FILE_UPLOAD. On success the
     * returned string goes into the field for the slot: 1 is the front, 2 the back, anything else
     * the own photo. On a rejected reply, an error code or a network failure, the field keeps its
     * old value and only a message is shown.
     */
    void uploadFile(File file, int slot) {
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
                            if (slot == 1) image = uploadBean.getData();
                            else if (slot == 2) image_back = uploadBean.getData();
                            else stu_image = uploadBean.getData();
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
     * Fetches the latest record from XUESHENGRZ_LIST and adds no parameters here. The loading view
     * opened at the start is closed in each callback.
     */
    void getDetail() {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.XUESHENGRZ_LIST)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<XueShengRZ>>() {
                    @Override
                    public void onSuccess(BaseModel<XueShengRZ> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            // No record yet leaves the empty form.
                            if (model.getData() != null && model.getData().getList() != null) {
                                setData(model.getData().getList());
                            }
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
     * Fills the form from one record. The fields keep the *2 values, which submit sends back,
     * while the three views load the plain image, image_back and stu_image values. A null *2 value
     * becomes "", so the check in onClick treats that photo as missing.
     */
    void setData(XueShengRZ record) {
        evSchool.setText(record.getSchool());
        evNum.setText(record.getStu_num());
        image = record.getImage2() == null ? "" : record.getImage2();
        image_back = record.getImage_back2() == null ? "" : record.getImage_back2();
        stu_image = record.getStu_image2() == null ? "" : record.getStu_image2();
        ImageLoader.getInstance().displayImage(record.getImage(), ivCard1,
                BaseApplication.getInstance().getOptions(R.mipmap.img_default));
        ImageLoader.getInstance().displayImage(record.getImage_back(), ivCard2,
                BaseApplication.getInstance().getOptions(R.mipmap.img_default));
        ImageLoader.getInstance().displayImage(record.getStu_image(), ivCard3,
                BaseApplication.getInstance().getOptions(R.mipmap.img_default));
        tvState.setVisibility(View.VISIBLE);
        // The state code picks one of three lines. "1" shows the submission time and locks the
        // form, and "2" shows the check time and locks it. Any other value, null included, shows
        // the refusal note, with an empty reason when sh_msg is empty, and reopens the form.
        if ("1".equals(record.getSta())) {
            tvState.setText("审核中，提交时间：" + record.getCreate_time());
            editable = false;
        } else if ("2".equals(record.getSta())) {
            tvState.setText("已认证，审核时间：" + record.getSh_time());
            editable = false;
        } else {
            tvState.setText("未通过：" + (isNull(record.getSh_msg()) ? "" : record.getSh_msg()) + "，请修改后重新提交");
            editable = true;
        }
        // These are applied on every load, so a record that moves from refused to waiting locks
        // the same form that was open before.
        evSchool.setEnabled(editable);
        evNum.setEnabled(editable);
        btOk.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts school, stu_num and the three stored paths to XUESHENG. The paths must already be set
     * by uploadFile or setData, which the checks in onClick ensure.
     */
    void submit(String school, String num) {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.XUESHENG)
                .post()
                .addParam("school", school)
                .addParam("stu_num", num)
                .addParam("image", image)
                .addParam("image_back", image_back)
                .addParam("stu_image", stu_image)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Codeer>>() {
                    @Override
                    public void onSuccess(BaseModel<Codeer> model) {
                        hideLoading();
                        log_e(model.toString());
                        // On success the record is fetched again, so the state line and the lock
                        // reflect what the server now holds. A rejected reply leaves the form open
                        // for another try.
                        if (model.isSuccess()) {
                            showToast("提交成功");
                            // The me tab's student icon follows the user's study_attestation.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_USER));
                            getDetail();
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
}
