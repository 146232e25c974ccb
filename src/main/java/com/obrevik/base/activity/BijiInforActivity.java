/*
 * Shows one note, read-only. initData reads the "id" extra, shows loading and requests the note
 * from BIJI_GET. On success it fills the image, course name, upload time and text from the
 * returned Note. Tapping the image opens a full-screen viewer with that single picture, and only
 * after the note has loaded. The left icon finishes the screen, and the right-hand control is
 * hidden.
 */
package com.obrevik.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draggable.library.extension.ImageViewerHelper;
import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Note;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BijiInforActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    String id;
    /**
     * Stays null until getInfor succeeds; the image tap checks for that.
     */
    Note infor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_biji_infor;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void initData() {
        // The id extra is sent unchanged; if it is missing, null is passed to addParam.
        id = getIntent().getStringExtra("id");
        user = BaseApplication.getInstance().getUser_2();
        tvTitle.setText("笔记详情");
        tvRight.setVisibility(View.GONE);
        // Every callback in getInfor hides this loading state, whatever the outcome.
        showLoading();
        getInfor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.iv_left, R.id.tv_right, R.id.iv_image})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_image:
                // Ignores taps before the note has loaded, or when the note has no image.
                if (infor == null || isNull(infor.getImage())) {
                    return;
                }
                List<String> images = new ArrayList<>();
                images.add(infor.getImage());
                // Opens the viewer at index 0 of the one-element list.
                ImageViewerHelper.INSTANCE.showImages(mContext, images, 0, true);
                break;
        }
    }

    void getInfor() {
        // Posts only the note id; the response wraps the Note under data.getList().
        OKHttpUtils.newBuilder().url(BaseConfig.BIJI_GET).post().addParam("id", id).logParams().build().enqueue(new OKHttpCallBack<BaseModel<Note>>() {
            @Override
            public void onSuccess(BaseModel<Note> result) {
                hideLoading();
                if (result.isSuccess()) {
                    infor = result.getData().getList();
                    // Loads the image asynchronously, using default_big as the placeholder in the
                    // options.
                    ImageLoader.getInstance().displayImage(infor.getImage(), ivImage, BaseApplication.getInstance().getOptions(R.mipmap.default_big));
                    tvName.setText(infor.getCourse_name());
                    tvTime.setText("上传时间：" + infor.getCreate_time());
                    tvContent.setText(infor.getTitle());
                } else {
                    // A message that mentions the login token is replaced with a short prompt to
                    // log in; any other message is shown as is.
                    if (result.getMsg().contains("登录令牌")) {
                        showToast("请登录");
                    } else {
                        showToast(result.getMsg());
                    }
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
