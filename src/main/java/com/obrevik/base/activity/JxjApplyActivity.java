/*
 * Shows the score passed in, checks the three form fields in turn and posts them with course_id
 * and num to the scholarship endpoint. A failed check shows a toast and returns before any
 * request, so a request starts only once every field passes. The reply decides the outcome: on
 * success it toasts, posts SAVE_EXAM and closes. On failure it shows either a login prompt or the
 * server's message.
 */
package com.obrevik.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;

/**
 * Scholarship application for a passed course exam (extras "course_id" and "num", the score):
 * name, phone and reason. On success SAVE_EXAM is posted, so the exam tab reloads the course and
 * shows the application's state, and the screen closes.
 */
public class JxjApplyActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ev_name)
    EditText evName;
    @BindView(R.id.ev_phone)
    EditText evPhone;
    @BindView(R.id.ev_content)
    EditText evContent;
    @BindView(R.id.bt_ok)
    TextView btOk;

    /**
     * Both come from the intent as strings; num is shown in tvNum and sent back unchanged in
     * apply.
     */
    String course_id, num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jxj_apply;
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

    @Override
    protected void initData() {
        course_id = getIntent().getStringExtra("course_id");
        num = getIntent().getStringExtra("num");
        tvTitle.setText("申请奖学金");
        // The right text is unused here.
        tvRight.setVisibility(View.GONE);
        tvNum.setText("考试成绩：" + num + "分");
    }

    @OnClick({R.id.iv_left, R.id.bt_ok})
    public void onClick(View view) {
        // A too-fast repeat tap is dropped, which also keeps a double tap on submit from sending
        // two requests.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_ok:
                // Checked in order: name, phone, reason; each stops with its own toast.
                String name = evName.getText().toString();
                if (isNull(name)) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
                String phone = evPhone.getText().toString();
                if (isNull(phone)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                // Only the trimmed length is compared: eleven characters pass, while ten or twelve
                // show this toast.
                if (phone.trim().length() != 11) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                String reason = evContent.getText().toString();
                if (isNull(reason)) {
                    ToastUtils.show("请输入申请理由");
                    return;
                }
                // The trimmed values are what the server receives.
                apply(name.trim(), phone.trim(), reason.trim());
                break;
        }
    }

    void apply(String name, String phone, String reason) {
        // Each of the three callbacks calls hideLoading first, so the indicator never stays up
        // after a reply or a failure.
        showLoading();
        OKHttpUtils.newBuilder().url(BaseConfig.JIANGXUEJIN_APPLY)
                .post()
                .addParam("course_id", course_id)
                .addParam("num", num)
                .addParam("name", name)
                .addParam("phone", phone)
                .addParam("reason", reason)
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel result) {
                        hideLoading();
                        // isSuccess decides the branch; the message is read only on failure.
                        if (result.isSuccess()) {
                            showToast("申请已提交");
                            // Posted before finish so the exam tab can reload while this screen
                            // closes.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.SAVE_EXAM));
                            finish();
                        } else {
                            // A failure whose message mentions the login token becomes a plain
                            // login prompt; any other message is shown as the server sent it.
                            if (result.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        // The numeric code itself goes into both the toast and the log.
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        // A transport failure, such as no connection, shows a fixed network
                        // message and logs the exception.
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }
}
