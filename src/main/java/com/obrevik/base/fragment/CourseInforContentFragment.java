/*
 * Shows the details of one course. In init it reads the id, a type flag and a serialized Course
 * from the fragment arguments, and the flag picks the fee or free info endpoint. It then builds an
 * X5 web view inside the webView container, and setData fills the name, stars, prices, learner
 * count and teacher card from that Course and loads a web page for the id. Tapping the teacher
 * card opens the teacher screen only when a user is logged in. The web view made in init is
 * destroyed in onDestroyView.
 */
package com.obrevik.base.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseFragment;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.X5WebView;
import com.obrevik.base.activity.TeacherInforActivity;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Course;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.view.RoundedImageView;
import com.obrevik.base.view.StarView;
import com.obrevik.base.view.ToLogin;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.QbSdk;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

public class CourseInforContentFragment extends BaseFragment {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.star_view)
    StarView starView;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_teacher_fans)
    TextView tvTeacherFans;
    @BindView(R.id.lv_teacher)
    RelativeLayout lvTeacher;
    @BindView(R.id.webView)
    FrameLayout webView;

    Course infor;

    /**
     * fragment页面的静态构造
     */
    public static CourseInforContentFragment newInstance(String keytype, String id, Course infor) {
        // The argument keys "id", "keytype" and "infor" must match the keys read back in init, or
        // init gets nulls.
        CourseInforContentFragment fragment = new CourseInforContentFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("keytype", keytype);
        args.putSerializable("infor", infor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 用于接受EventBusModel消息,在此方法中做接受处理
     *
     * @param event 消息对象
     */
    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case REFRESH_XUFEE:

                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courseinfor_content;
    }

    @Override
    protected void initData() {

    }



    String id, keytype;

    /**
     * Expects the arguments set by newInstance. The web view must be added to its container before
     * setData runs, because setData loads its page into mWebView.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        id = getArguments().getString("id");
        keytype = getArguments().getString("keytype");
        infor = (Course) getArguments().getSerializable("infor");
        // Only the exact string "1" selects the fee endpoint; any other value, such as "0" or "2",
        // selects the free one.
        if (keytype.equals("1")) {
            INFOR_URL = BaseConfig.COURSE_INFOR_FEE;
        } else {
            INFOR_URL = BaseConfig.COURSE_INFOR_FREE;
        }
        // 创建TBS初始化参数类
        HashMap<String, Object> map = new HashMap<>();
        // 开启极速加载内核模式
        map.put("use_speedy_classloader", true);
        // These settings are handed to QbSdk before the X5WebView below is constructed.
        map.put("use_dexloader_service", true);
        // 设置TBS初始化参数数据
        QbSdk.initTbsSettings(map);
        mWebView = new X5WebView(getActivity(), null);
        // The width fills the container and the height wraps the content, so the page grows with
        // its own length.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        webView.addView(mWebView, params);
        setData();
    }


    User user;
    String INFOR_URL ;

    /**
     * Posts the course id to the endpoint that init chose, so it needs init to have run first.
     * Each callback hides the loading view. On success infor is replaced with the returned list
     * data; otherwise the server message is shown.
     */
    void getInfor() {
        OKHttpUtils.newBuilder()
                .url(INFOR_URL)
                .post()
                .addParam("id", id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Course>>() {
                    @Override
                    public void onSuccess(BaseModel<Course> baseModel) {
                        hideLoading();
                        if (baseModel.isSuccess()) {
                            infor = baseModel.getData().getList();
                        }else {
                            // A message that mentions the login token is replaced by a plain
                            // log-in prompt instead of the raw server text.
                            if (baseModel.getMsg().contains("登录令牌")){
                                showToast("请登录");
                            }else {
                                showToast(baseModel.getMsg());
                            }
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
                        // A transport failure goes to showError, while a server error code only
                        // shows a toast.
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    private X5WebView mWebView;

    @Override
    public void onDestroyView() {
        // The web view made in init goes with this view.
        mWebView.destroy();
        super.onDestroyView();
    }

    void setData() {
        ivAvatar.setCornerRadius(100);
        ImageLoader.getInstance().displayImage(
                infor.getTea_image(), ivAvatar, BaseApplication.getInstance()
                        .getOptions(
                                R.mipmap.default_big));
        tvPrice.setText(getResources().getString(R.string.rmb) + infor.getPrice());
        // setFlags replaces every paint flag, so anti-aliasing is set again together with the
        // strike-through.
        tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvPriceOld.setText(getResources().getString(R.string.rmb) + infor.getProposal_price());
        // This runs after both price texts are set. When isNull reports no price, it overwrites
        // the price with the free label and hides the old price and the tag.
        if (isNull(infor.getPrice())) {
            tvPrice.setText("免费");
            tvPriceOld.setVisibility(View.GONE);
            tvTag.setVisibility(View.GONE);
        }
        tvName.setText(infor.getName());
        tvScore.setText(infor.getScore());
        // Integer.parseInt throws on text such as "4.6" or "5.0", so the rounded score must be a
        // whole-number string, e.g. "5" for five stars.
        String score = BaseUtil.round(infor.getScore(), 0);
        starView.showStar(Integer.parseInt(score));
        tvCount.setText(infor.getStudy_num() + "人学过");
        tvTeacher.setText(infor.getTea_name());
        tvTeacherFans.setText(infor.getTea_fans() + "粉丝");
        // The page address is WEB_URL followed by the course id and "&type=2", e.g. id 42 gives
        // WEB_URL + "42&type=2".
        mWebView.loadUrl(BaseConfig.WEB_URL + id + "&type=2");
        log_e("web------" + BaseConfig.WEB_URL + id + "&type=2");

    }


    @OnClick(R.id.lv_teacher)
    public void onClick() {
        // The user is read again on every tap, so logging in after the page opened is picked up
        // without reloading.
        user = BaseApplication.getInstance().getUser_2();
        if (user == null) {
            ToLogin.showLogin(getActivity());
            return;
        }
        if (infor == null) {
            return;
        }
        // The teacher's id, not the course id, is passed under the "id" extra.
        Intent in = new Intent(getActivity(), TeacherInforActivity.class);
        in.putExtra("id", infor.getTea_id());
        startActivity(in);
    }
}
