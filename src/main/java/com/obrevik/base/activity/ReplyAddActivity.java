/*
 * Takes a star score and a text for the course named by the intent extras, checks both, and posts
 * them with the course id and type to the review endpoint. initData reads the extras and sets up
 * the title bar. onClick validates the input and hands the rounded score and trimmed text to save.
 * save shows a loading dialog, and each of its three callbacks hides it again. Only a success
 * reply from the server posts the refresh event and closes the screen.
 */
package com.obrevik.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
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
 * Writes a review of a course (extras "id", the course id, and "type": "1" paid, "2" free): a
 * score of 1 to 5 stars and a text. On success REFRESH_REPLY is posted, so the reviews tab
 * reloads, and the screen closes.
 */
public class ReplyAddActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rb_score)
    RatingBar rbScore;
    @BindView(R.id.ev_content)
    EditText evContent;
    @BindView(R.id.bt_ok)
    TextView btOk;

    /**
     * Read from the intent in initData and sent unchanged with the review; getStringExtra gives
     * null when the caller left an extra out.
     */
    String id, type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_add;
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
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        tvTitle.setText("课程评价");
        tvRight.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_left, R.id.bt_ok})
    public void onClick(View view) {
        // Ignores a click that CheckDoubleClick judges too soon after the last one, so one quick
        // double tap cannot send the review twice.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_ok:
                // The score is checked first, then the text; each stops with its own toast.
                int score = Math.round(rbScore.getRating());
                // Math.round turns the star value into a whole score: 3.5 stars gives 4, and 0
                // stars gives 0, which stops here.
                if (score < 1) {
                    ToastUtils.show("请选择评分");
                    return;
                }
                String content = evContent.getText().toString();
                if (isNull(content)) {
                    ToastUtils.show("请输入评价内容");
                    return;
                }
                // The text is checked as typed but sent trimmed.
                save(score, content.trim());
                break;
        }
    }

    void save(int score, String content) {
        showLoading();
        OKHttpUtils.newBuilder().url(BaseConfig.REPLY_ADD)
                .post()
                .addParam("id", id)
                .addParam("type", type)
                .addParam("score", score + "")
                .addParam("content", content)
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel result) {
                        hideLoading();
                        // When the reply is not a success, the screen stays open. A message
                        // containing a fixed phrase is swapped for a short login prompt, and any
                        // other message is shown as received.
                        if (result.isSuccess()) {
                            showToast("评价成功");
                            // Only this path posts REFRESH_REPLY; errors and failures leave other
                            // screens without a refresh.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_REPLY));
                            finish();
                        } else {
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
                        // The error code is shown and logged, and the screen stays open so the
                        // user can send again.
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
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
