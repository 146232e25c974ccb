/*
 * Screen for creating a note: the user picks a course, types text and chooses exactly one image.
 * Choosing a course opens SelectCourseActivity with request code 2, and the picker returns with
 * request code 1; both results land in onActivityResult. Pressing bt_ok validates the course, the
 * text and the image in that order. It then uploads the image as multipart to FILE_UPLOAD and
 * passes the returned path, with the text, course id and type, to SAVE_BIJI. On success it posts
 * REFRESH_BIJI and closes. selectImages is shared by the grid adapter, the picker's preselection
 * and the upload step.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.obrevik.base.adapter.GridImageBigAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ID;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.utils.FullyGridLayoutManager;
import com.obrevik.base.utils.GlideEngine;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class AddBijiActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ev_content)
    EditText evContent;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    /**
     * Grid adapter that shows selectImages plus an add tile, which fires onAddPicClickListener.
     */
    private GridImageBigAdapter adapter;
    /**
     * Replaced wholesale in onActivityResult, so the adapter must be handed the new list each
     * time.
     */
    private List<LocalMedia> selectImages = new ArrayList<>();
    /**
     * course_id and course_type are set only from the course-selection result. content is read
     * from the text box when bt_ok is pressed.
     */
    String course_id, course_type, content;
    /**
     * With a limit of 1, only selectImages.get(0) is ever uploaded.
     */
    int maxImage = 1;//限选图片张数

    @Override
    protected int getLayoutId() {
        return R.layout.activit_add_biji;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void initData() {
        // The inherited user field supplies the token sent with the upload.
        user = BaseApplication.getInstance().getUser_2();
        tvTitle.setText("新建笔记");

        // Three columns, vertical, not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rvImage.setLayoutManager(manager);
        adapter = new GridImageBigAdapter(mContext, onAddPicClickListener) {
            @Override
            public void removeImg(int position) {
            }
        };
        adapter.setList(selectImages);
        adapter.setSelectMax(maxImage);
        rvImage.setAdapter(adapter);
        // Tapping a tile previews it with a viewer chosen by its media type.
        adapter.setOnItemClickListener(new GridImageBigAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guard for taps that arrive while no image has been chosen yet.
                if (selectImages.size() > 0) {
                    LocalMedia media = selectImages.get(position);
                    // Maps the media's MIME string to a PictureConfig type. Types other than
                    // video, audio and image match no case and do nothing.
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mimeType) {
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelector.create(mContext).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            PictureSelector.create(mContext).externalPictureAudio(media.getPath());
                            break;
                        // Images open the full preview over the whole selection, starting at the
                        // tapped position.
                        case PictureConfig.TYPE_IMAGE:
                            PictureSelector.create(mContext)
                                    .themeStyle(R.style.picture_default_style) // xml设置主题
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(position, selectImages);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 添加图片
     */
    private GridImageBigAdapter.onAddPicClickListener onAddPicClickListener = new GridImageBigAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for images only, capped at maxImage and preselecting the current
            // selectImages. Request code 1 matches the case in onActivityResult.
            // isAndroidQTransform(true) makes the library copy each file to an app-accessible
            // path, which is what getAndroidQToPath reads on Android Q and later. Compression
            // follows BaseUtil.isCompress, and files under 100 KB are left uncompressed.
            PictureSelector.create(mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(maxImage)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .isAndroidQTransform(true)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .isEnableCrop(false)
                    .isCompress(BaseUtil.isCompress())
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .isOpenClickSound(true)
                    .selectionData(selectImages)
                    .minimumCompressSize(100)
                    .forResult(1);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the previous selection and course stay as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://选择照片
                    // Request 1: replace the selection with the picker's result and refresh the
                    // grid.
                    selectImages = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectImages);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Request 2: store the chosen course's id, type and name. bt_ok refuses to
                    // submit until course_id is set.
                    course_id = data.getStringExtra("id");
                    course_type = data.getStringExtra("type");
                    String name = data.getStringExtra("name");
                    tvCourse.setText(name);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the @BindView fields and the @OnClick handler through
        // AddBijiActivity_ViewBinding.
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picker library's cache directory, which removes the compressed or copied
        // image files it created.
        PictureFileUtils.deleteAllCacheDirFile(this);
    }

    @OnClick({R.id.iv_left, R.id.bt_ok, R.id.tv_course})
    public void onClick(View view) {
        // A second tap arriving too soon after the previous one is dropped, so the upload is not
        // started twice.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_course:
                startActivityForResult(new Intent(mContext, SelectCourseActivity.class), 2);
                break;
            case R.id.bt_ok:
                // Checks run in a fixed order: course, then text, then image. The first one that
                // fails shows a toast and stops the save.
                if (isNull(course_id)) {
                    ToastUtils.show("选择课程");
                    return;
                }
                content = evContent.getText().toString();
                if (isNull(content)) {
                    ToastUtils.show("请输入内容");
                    return;
                }

                if (selectImages.size() <= 0) {
                    ToastUtils.show("请选择图片");
                    return;
                }
                // The dialog is hidden in every upload callback. SaveBiji shows loading again for
                // the second request.
                showLoadingDialog("正在保存...");
                // Below Android Q the compressed file is uploaded; on Q and later the copy made by
                // isAndroidQTransform is uploaded.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    uploadFile(new File(selectImages.get(0).getCompressPath()), content);
                } else {
                    uploadFile(new File(selectImages.get(0).getAndroidQToPath()), content);
                }
                break;
        }
    }


    void uploadFile(File file, String content) {
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", user.getToken())//用户登录令牌
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        OKHttpUtils.newBuilder().url(BaseConfig.FILE_UPLOAD).postFile().requestBody(requestBody).build().enqueue(new OKHttpCallBack<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> result) {
                log_e("FileResult:" + result.toString());
                hideLoading();
                // A response that is not successful shows the server's message and never calls
                // SaveBiji.
                if (result.isSuccess()) {
                    String path = result.getData();
                    SaveBiji(path, content);
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onError(int error) {
                hideLoading();
                showError("上传失败(" + error + ")");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                showError("网络连接失败");
            }
        });
    }

    /**
     * Second request: saves the note with the text as title, the uploaded path as image, and the
     * course id and type chosen earlier.
     */
    void SaveBiji(String path, String content) {
        showLoading();
        OKHttpUtils.newBuilder().url(BaseConfig.SAVE_BIJI).post()
                .addParam("title", content)
                .addParam("image", path)
                .addParam("course_id", course_id)
                .addParam("type", course_type)
                .logParams().build().enqueue(new OKHttpCallBack<BaseModel<ID>>() {
            @Override
            public void onSuccess(BaseModel<ID> result) {
                hideLoading();
                if (result.isSuccess()) {
                    showToast("保存成功");
                    // Tells any EventBus subscriber that notes changed before this screen closes.
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_BIJI));
                    // The 200 ms delay lets the success toast and the event go out before finish()
                    // runs.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 200);
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onError(int error) {
                hideLoading();
                // Shows the raw error code returned by the HTTP layer.
                showToast("onError:" + error);
                log_e("onError:" + error);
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
