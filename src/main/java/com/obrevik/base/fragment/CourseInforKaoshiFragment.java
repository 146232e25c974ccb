/*
 * Shows a course's exam section in one of three panels chosen from the Course passed in the
 * fragment arguments, and runs a face check before an exam starts. init loads that Course and the
 * current user, then setData picks the panel. Pull-to-refresh and the SAVE_EXAM event both call
 * getInfor, which replaces the shared infor field from the server and runs setData again. The
 * retake and tag buttons open the ToFaceKS prompt. A FACE_PATH event carries an image path into
 * uploadFile, whose returned data feeds getFace, and only a passing face check opens the exam
 * screen.
 */
package com.obrevik.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseFragment;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.activity.JxjApplyActivity;
import com.obrevik.base.activity.Tiku2Activity;
import com.obrevik.base.activity.ZhengShuActivity;
import com.obrevik.base.circleprogressbar.CircleProgress;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Course;
import com.obrevik.base.model.FaceVer2;
import com.obrevik.base.model.TiKu;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.ToFaceKS;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CourseInforKaoshiFragment extends BaseFragment {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.lv_kaoshi)
    LinearLayout lvKaoshi;
    @BindView(R.id.lv_kaoshi_no)
    LinearLayout lvKaoshiNo;
    @BindView(R.id.circleprogress)
    CircleProgress circleprogress;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.lv_kaoshi_yes)
    LinearLayout lvKaoshiYes;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_jiangxuejin)
    TextView tvJiangxuejin;
    @BindView(R.id.tv_jiangxuejin_state)
    TextView tvJiangxuejinState;
    @BindView(R.id.tv_zhengshu)
    TextView tvZhengshu;
    /**
     * Read once in init and used only for its token in the upload form.
     */
    User user;
    /**
     * Every handler reads this Course; it starts as the one from the arguments and is replaced on
     * each successful getInfor.
     */
    Course infor;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    public CourseInforKaoshiFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the Course under "infor", the key init reads back; putSerializable only accepts it
     * because Course is Serializable.
     */
    public static CourseInforKaoshiFragment newInstance(String id, Course model) {
        CourseInforKaoshiFragment fragment = new CourseInforKaoshiFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putSerializable("infor", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courseinfor_kaoshi;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case SAVE_EXAM:
                // Refetches the course so setData redraws with the server's current score and
                // status.
                getInfor();
                break;
            case FACE_PATH:
                // The event content is used as a local image path; the loading indicator that
                // uploadFile shows stays up through both the upload and the face check.
                String img = event.getContent();
                File file = new File(img);
                uploadFile(file, "", 2);
                break;
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String keytype = getArguments().getString("keytype");
        // infor must be non-null here, because setData dereferences it immediately.
        infor = (Course) getArguments().getSerializable("infor");
        user = BaseApplication.getInstance().getUser_2();
        // The first screen is drawn from the arguments alone; no course request is made until a
        // refresh or SAVE_EXAM event.
        setData();
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // Only pull-down refresh is used; load-more stays off even though a footer is set.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getInfor();
            }
        });

    }

    /**
     * Shows exactly one of three panels: lvKaoshiNo when exam_sta is "1", lvKaoshi (exam
     * description from getKaoshi) when there is no score or is_adopt is "4", and lvKaoshiYes
     * (score ring and result) otherwise. Each branch sets all three visibilities, so a redraw
     * after getInfor never leaves an earlier panel showing. exam_sta and is_adopt must be
     * non-null, since equals is called on them.
     */
    void setData() {
        if (infor.getExam_sta().equals("1")) {
            lvKaoshiNo.setVisibility(View.VISIBLE);
            lvKaoshi.setVisibility(View.GONE);
            lvKaoshiYes.setVisibility(View.GONE);
        } else {
            if (isNull(infor.getKs_num()) || infor.getIs_adopt().equals("4")) {
                lvKaoshiNo.setVisibility(View.GONE);
                lvKaoshi.setVisibility(View.VISIBLE);
                lvKaoshiYes.setVisibility(View.GONE);
                getKaoshi();
            } else {
                lvKaoshiNo.setVisibility(View.GONE);
                lvKaoshi.setVisibility(View.GONE);
                lvKaoshiYes.setVisibility(View.VISIBLE);
                // The score string must parse as a float. Precision follows its text: "85.5" has a
                // dot and no ".0", so one decimal is shown, while "85" and "85.0" both show no
                // decimals.
                String num = infor.getKs_num();
                float num_2 = Float.parseFloat(num);
                if (num.contains(".") && !num.contains(".0")) {
                    circleprogress.setPrecision(1);
                } else {
                    circleprogress.setPrecision(0);
                }
                circleprogress.setValue(num_2);
                // A failed exam that still allows a retake shows only the retake button below the
                // result.
                if (infor.getIs_adopt().equals("1")) {//是否通过 1不通过2通过3不通过且不可再考
                    tvResult.setText("很遗憾您未通过考试");
                    tvJiangxuejin.setVisibility(View.GONE);
                    tvJiangxuejinState.setVisibility(View.GONE);
                    tvReset.setVisibility(View.VISIBLE);
                    tvZhengshu.setVisibility(View.GONE);
                } else if (infor.getIs_adopt().equals("2")) {
                    tvResult.setText("恭喜你已通过考试");
                    tvZhengshu.setVisibility(View.VISIBLE);
                    if (infor.getIs_bonus().equals("1")) {//是否未领取奖学金0未领取1已领取
                        tvReset.setVisibility(View.GONE);
                        tvJiangxuejin.setVisibility(View.GONE);
                        tvJiangxuejinState.setVisibility(View.GONE);
                    } else {//0未领取
                        tvReset.setVisibility(View.GONE);
                        // The status line shows for every unclaimed case, but the apply button
                        // appears only in state "0".
                        tvJiangxuejinState.setVisibility(View.VISIBLE);
                        //申请状态 0未申请1已申请2已通过3已否决
                        if (infor.getIs_bonus_sta().equals("0")) {
                            tvJiangxuejin.setVisibility(View.VISIBLE);
                            tvJiangxuejinState.setText("您可申请奖学金啦~");
                            tvJiangxuejinState.setTextColor(getResources().getColor(R.color.yellow));
                        } else if (infor.getIs_bonus_sta().equals("1")) {
                            tvJiangxuejin.setVisibility(View.GONE);
                            tvJiangxuejinState.setText("您的申请正在审核中，请耐心等待哦~");
                            tvJiangxuejinState.setTextColor(getResources().getColor(R.color.yellow));
                        } else if (infor.getIs_bonus_sta().equals("2")) {
                            tvJiangxuejin.setVisibility(View.GONE);
                            tvJiangxuejinState.setText("您的申请已通过，已发送至账户余额~");
                            tvJiangxuejinState.setTextColor(getResources().getColor(R.color.yellow));
                        } else if (infor.getIs_bonus_sta().equals("3")) {
                            tvJiangxuejin.setVisibility(View.GONE);
                            tvJiangxuejinState.setText("您的申请已驳回，其他请咨询客服~");
                            tvJiangxuejinState.setTextColor(getResources().getColor(R.color.grgray));
                        }
                    }
                } else if (infor.getIs_adopt().equals("3")) {
                    tvResult.setText("很遗憾您未通过考试,且不可再次考试！");
                    tvZhengshu.setVisibility(View.GONE);
                    tvJiangxuejin.setVisibility(View.GONE);
                    tvJiangxuejinState.setVisibility(View.GONE);
                    tvReset.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ToFaceKS timing is cleared each time the fragment resumes; getFace does the same after
        // each face-check reply.
        ToFaceKS.clearTime(getActivity());
    }

    /**
     * Fetches this course's exam layout and writes it into tvContent. contain and num are read at
     * the same index, so num needs at least as many entries as contain. Example: a total of 100
     * with 2 parts, contain [A, B] and num [60, 40], gives a header line holding 100 and 2, then
     * "A (60分)" and "B (40分)", each ending in a newline.
     */
    void getKaoshi() {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.EXAM_GET)
                .post().addParam("id", infor.getId())
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<TiKu>>() {
                    @Override
                    public void onSuccess(BaseModel<TiKu> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            TiKu tiku = model.getData().getList();
                            StringBuilder sb = new StringBuilder();
                            sb.append("满分" + tiku.getAll_num() + "分，共分为" + tiku.getBf() + "个部分\n");
                            for (int i = 0; i < tiku.getContain().size(); i++) {
                                sb.append(tiku.getContain().get(i));
                                sb.append(" (");
                                sb.append(tiku.getNum().get(i));
                                sb.append("分)");
                                sb.append("\n");
                            }
                            tvContent.setText(sb.toString());
                        } else {
                            // A failure message that mentions the login token is replaced by a
                            // short log-in prompt; any other message is shown as sent.
                            if (model.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(model.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        hideLoading();
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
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
     * Starts the loading indicator, which stays up until the upload fails or getFace gets a reply,
     * so both requests appear as one step. On success the server's data string goes straight to
     * getFace as the "img" parameter.
     */
    void uploadFile(File file, String type, final int adapterPosition) {
        showLoading();
        // The form carries the user's token and the image file, sent with media type "image/*".
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", user.getToken())
                .addFormDataPart(
                        "file",
                        file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file)).build();
        // postFile sends the multipart form built above as the request body.
        OKHttpUtils.newBuilder()
                .url(BaseConfig.FILE_UPLOAD)
                .postFile()
                .requestBody(requestBody)
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<String>>() {
                    @Override
                    public void onSuccess(BaseModel<String> model) {
                        log_e("FileResult:" + model.toString());
                        if (model.isSuccess()) {
                            String data = model.getData();
                            getFace(data);
                        } else {
                            hideLoading();
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        hideLoading();
                        showError("上传失败(" + statusCode + ")");
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                    }
                });
    }

    /**
     * Sends the uploaded image reference, with a fixed message, to the face-check endpoint. On a
     * pass, the exam screen gets its id and name from infor, so the course must already be loaded.
     */
    void getFace(String img) {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.FACE_VER)
                .post().addParam("img", img)
                .addParam("msg", "开始观看人脸识别")
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<FaceVer2>>() {
                    @Override
                    public void onSuccess(BaseModel<FaceVer2> model) {
                        hideLoading();
                        // Timing is cleared whether the check passes or not.
                        ToFaceKS.clearTime(getActivity());
                        // A refused check fails, and the match must be strictly above 0.7, so 0.7
                        // itself fails. On success the exam screen opens with exam "1".
                        if (model.isSuccess() && model.getData().getConfidence() > 0.7) {
                            Intent intent = new Intent(getActivity(), Tiku2Activity.class);
                            intent.putExtra("id", infor.getId());
                            intent.putExtra("name", infor.getName());
                            intent.putExtra("exam", "1");
                            startActivity(intent);
                        } else {
                            showToast("验证失败");
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        hideLoading();
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    @OnClick({R.id.tv_jiangxuejin, R.id.tv_zhengshu, R.id.tv_reset, R.id.tv_tag})
    public void onClick(View view) {
        // This time-based guard runs on top of the debouncing listener that the binding class
        // installs, so a quick second tap is dropped.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_jiangxuejin:
                // The scholarship form gets the course id and the raw score string.
                Intent intent = new Intent(getActivity(), JxjApplyActivity.class);
                intent.putExtra("course_id", infor.getId());
                intent.putExtra("num", infor.getKs_num());
                startActivity(intent);
                break;
            case R.id.tv_zhengshu:
                Intent intent2 = new Intent(getActivity(), ZhengShuActivity.class);
                intent2.putExtra("course_id", infor.getId());
                startActivity(intent2);
                break;
            case R.id.tv_reset:
            // Retake and tag both go through the ToFaceKS prompt; the exam itself only opens from
            // getFace after a passing check.
            case R.id.tv_tag:
                ToFaceKS.showLogin(getActivity());
                break;
        }
    }

    /**
     * Reloads this course and, on success, replaces infor and redraws. Every reply ends the
     * refresh animation: success and server-side failures use finishRefreshWithNoMoreData, while
     * HTTP and network errors use finishRefresh(false) to mark the refresh as failed.
     */
    void getInfor() {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.COURSE_INFOR_FEE)
                .post()
                .addParam("id", infor.getId())
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Course>>() {
                    @Override
                    public void onSuccess(BaseModel<Course> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            // Later clicks and setData calls read this new object.
                            infor = model.getData().getList();
                            refreshLayout.finishRefreshWithNoMoreData();
                            setData();
                        } else {
                            refreshLayout.finishRefreshWithNoMoreData();
                            // Same login-token handling as in getKaoshi.
                            if (model.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(model.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        hideLoading();
                        refreshLayout.finishRefresh(false);
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        refreshLayout.finishRefresh(false);
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

}
