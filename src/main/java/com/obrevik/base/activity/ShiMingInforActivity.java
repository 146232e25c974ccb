/*
 * Shows the user's saved identity record and face-verification status. initData loads the user,
 * starts clientGet to fetch the record, and sets the face status label straight away. clientGet
 * stores the reply in shenFen and calls setData to fill the images and text fields. A REFRESH_YUE
 * event re-reads the user and redraws only the status label. Tapping that label opens
 * FaceVerifyActivity when verification is still pending, or a login prompt when there is no user.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ShenFenResult;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.RoundedImageView;
import com.obrevik.base.view.ToLogin;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import okhttp3.Call;

public class ShiMingInforActivity extends BaseActivity {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_face)
    TextView tvFace;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_avatar2)
    RoundedImageView ivAvatar2;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_minzu)
    TextView tvMinzu;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_issue)
    TextView tvIssue;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    /**
     * Filled only by a successful clientGet and read only by setData.
     */
    ShenFenResult shenFen;

    /**
     * FINISH closes the screen. REFRESH_YUE re-reads the stored user and applies the same status
     * styling as initData.
     */
    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case FINISH:
                finish();
                break;
            case REFRESH_YUE:
                user = BaseApplication.getInstance().getUser_2();
                // With no user or no user_info the label keeps its current state.
                if (user == null || user.getUser_info() == null) break;
                // An is_living_body of "1" shows "未验证" in red with a trailing arrow that marks it
                // as tappable. Any other value shows "已验证" in green with no drawable.
                if (user.getUser_info().getIs_living_body().equals("1")) {
                    tvFace.setText("未验证");
                    tvFace.setTextColor(getResources().getColor(R.color.red));
                    // The relative variant puts the arrow at the end edge, which is the right side
                    // in left-to-right layouts.
                    tvFace.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.right_more, 0);
                } else {
                    tvFace.setText("已验证");
                    tvFace.setTextColor(getResources().getColor(R.color.green));
                    tvFace.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
        }
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shiming_infor;
    }

    @Override
    protected void initData() {
        user = BaseApplication.getInstance().getUser_2();
        tvTitle.setText("实名信息");
        // Without a user nothing is fetched and the status label keeps its layout default.
        if (user != null) {
            // The fetch is asynchronous, so the status label below is set before the record
            // arrives.
            clientGet();
            if (user.getUser_info().getIs_living_body().equals("1")) {
                tvFace.setText("未验证");
                tvFace.setTextColor(getResources().getColor(R.color.red));
                tvFace.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.right_more, 0);
            } else {
                tvFace.setText("已验证");
                tvFace.setTextColor(getResources().getColor(R.color.green));
                tvFace.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Posts to SHENFEN_SHIMING_GET with no parameters. On success the record comes from the
     * reply's getList and is displayed; otherwise only a message or error is shown.
     */
    void clientGet() {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.SHENFEN_SHIMING_GET)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ShenFenResult>>() {
                    @Override
                    public void onSuccess(BaseModel<ShenFenResult> result) {
                        hideLoading();
                        if (result.isSuccess()) {
                            shenFen = result.getData().getList();
                            setData();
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

    void setData() {
        // The corner radius is set before the images load so they are drawn with slightly rounded
        // corners.
        ivAvatar.setCornerRadius(2.0F);
        ivAvatar2.setCornerRadius(2.0F);
        ImageLoader.getInstance().displayImage(shenFen.getFace_image(), ivAvatar, BaseApplication.getInstance().getOptions(R.mipmap.sf_1));
        ImageLoader.getInstance().displayImage(shenFen.getBack_image(), ivAvatar2, BaseApplication.getInstance().getOptions(R.mipmap.sf_2));
        tvName.setText(shenFen.getName());
        tvBirth.setText(shenFen.getBirth());
        tvMinzu.setText(shenFen.getNationality());
        tvNum.setText(shenFen.getNum());
        tvSex.setText(shenFen.getSex());
        tvAddress.setText(shenFen.getAddress());
        tvStartDate.setText(shenFen.getStart_date());
        tvEndDate.setText(shenFen.getEnd_date());
        tvIssue.setText(shenFen.getIssue());
    }

    /**
     * tv_right and both avatars are bound here but have no case, so tapping them does nothing.
     */
    @OnClick({R.id.tv_right, R.id.iv_left, R.id.iv_avatar, R.id.iv_avatar2, R.id.tv_face})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_face:
                user = BaseApplication.getInstance().getUser_2();
                // The user is re-read at tap time; a missing user or user_info shows the login
                // prompt instead.
                if (user == null || user.getUser_info() == null) ToLogin.showLogin(mContext);
                else {
                    // Only the pending state "1" opens face verification; tapping when already
                    // verified does nothing.
                    if (user.getUser_info().getIs_living_body().equals("1")) {
                        startActivity(new Intent(mContext, FaceVerifyActivity.class));
                    }
                }
                break;
        }
    }
}
