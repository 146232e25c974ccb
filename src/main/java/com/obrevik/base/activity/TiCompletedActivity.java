/*
 * Shows the score report after an exam, built from the question bank, score and right and wrong
 * counts passed in the intent. initData fills the circular score gauge and the summary texts,
 * splits the answered questions into groups for the answer-card list, and, when the exam extra is
 * "1", posts the score to the server. Leaving the report through back, iv_left or tv_right posts
 * EXAM_COMPLETE; the reset buttons post RESET_EXAM instead. A BAOGAO_CLICK event from elsewhere
 * also closes the screen.
 */
package com.obrevik.base.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.TiBaogao1Adapter;
import com.obrevik.base.circleprogressbar.CircleProgress;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.TestType;
import com.obrevik.base.model.Ti;
import com.obrevik.base.model.TiKu;
import com.obrevik.base.model.ZiXun;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class TiCompletedActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_ka)
    RecyclerView rvKa;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_dui)
    TextView tvDui;
    @BindView(R.id.tv_cuo)
    TextView tvCuo;
    @BindView(R.id.circleprogress)
    CircleProgress circleprogress;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_yizuo)
    TextView tvYizuo;

    @BindView(R.id.tv_reset2)
    TextView tvReset2;
    @BindView(R.id.tv_yizuo2)
    TextView tvYizuo2;
    /**
     * One inner list per question group, in the same order as the group sizes in the question
     * bank; the adapter shows each as a row of numbered answer cells.
     */
    ArrayList<ArrayList<TestType>> kas = new ArrayList<>();
    String score;
    TiKu infor;
    String course_id;
    TiBaogao1Adapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ti_completed;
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
        tvRight.setText("完成");
        // initData requires the "ti" and "score" extras: infor is dereferenced and score is parsed
        // without checks.
        infor = (TiKu) getIntent().getSerializableExtra("ti");
        score = getIntent().getStringExtra("score");
        course_id = getIntent().getStringExtra("course_id");
        // Missing right or wrong counts display as 0.
        int dui = getIntent().getIntExtra("dui", 0);
        int cuo = getIntent().getIntExtra("cuo", 0);
        // The gauge value comes from the string as received, before any trailing zeros are
        // stripped.
        float score1 = Float.parseFloat(score);
        // Scores such as "80.0" show with no decimals, and score becomes "80", the form save()
        // later sends; other scores show one decimal place.
        if (score.contains(".0")){
            circleprogress.setPrecision(0);
            score = new BigDecimal(score).stripTrailingZeros().toPlainString();
        }else{
            circleprogress.setPrecision(1);
        }
        circleprogress.setValue(score1);
        circleprogress.setUnit("总分" + infor.getList().getAll_num());
        // The tip text switches at a fixed 60 points, whatever the total shown in the unit.
        if (score1 >= 60) {
            tvTip.setText("太棒了，恭喜你顺利毕业");
        } else {
            tvTip.setText("还差一点点，继续加油");
        }
        tvCount.setText("共" + infor.getTopic().size() + "道");
        tvDui.setText("答对" + dui + "道");
        tvCuo.setText("答错" + cuo + "道");
        user = BaseApplication.getInstance().getUser_2();
        tvTitle.setText("成绩报告");
        // start is the index in infor.getTopic() of the first question in the current group.
        int start = 0;
        for (int i = 0; i < infor.getList().getCount().size(); i++) {
            ArrayList<TestType> list = new ArrayList<>();
            for (int j = 0; j < infor.getList().getCount().get(i); j++) {
                // Group sizes can add up to more than the number of questions; extra slots are
                // skipped. For sizes [3, 2] and 4 questions, group 1 gets labels 1 to 3 at indices
                // 0 to 2, and group 2 gets label 4 at index 3 while index 4 is skipped.
                if (start + j < infor.getTopic().size()) {
                    list.add(new TestType((j + 1 + start) + "", j + start, infor.getTopic().get(j + start).isRight()));
                }
            }
            // start advances by the full group size even when slots were skipped, so later groups
            // keep their place in the numbering.
            start = start + infor.getList().getCount().get(i);
            kas.add(list);
        }
        adapter = new TiBaogao1Adapter(mContext, infor.getList().getContain(), kas);
        RecycleUtils.initVerticalRecyle(rvKa);
        rvKa.setAdapter(adapter);
        String exam = getIntent().getStringExtra("exam");
        // The result is stored only when the caller marks this as an exam; otherwise the report is
        // just displayed.
        if (!isNull(exam) && exam.equals("1")) {
            save();
        }
    }

    @Override
    public void onEventMainThread(EventBusModel model) {
        switch (model.getType()) {
            case BAOGAO_CLICK:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key also posts EXAM_COMPLETE before closing, and returning true stops
                // the default back handling.
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.EXAM_COMPLETE));
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_ok, R.id.tv_right, R.id.tv_reset, R.id.tv_reset2})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.EXAM_COMPLETE));
                finish();
                break;
            case R.id.tv_right:
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.EXAM_COMPLETE));
                finish();
                break;
            // tv_ok closes the report without posting any event.
            case R.id.tv_ok:
                finish();
                break;
            // Both reset buttons post RESET_EXAM and close the screen.
            case R.id.tv_reset:
            case R.id.tv_reset2:
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.RESET_EXAM));
                finish();
                break;

        }
    }

    void save() {
        // Sends the course id and the possibly trimmed score string. The reply body is not used.
        OKHttpUtils.newBuilder().url(BaseConfig.RESULT_SAVE)
                .post()
                .addParam("id", course_id)
                .addParam("num", score)
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ZiXun>>() {
                    @Override
                    public void onSuccess(BaseModel<ZiXun> result) {
                        // SAVE_EXAM is posted on every onSuccess, before isSuccess() is checked;
                        // errors and failures are only logged.
                        EventBus.getDefault().post(new EventBusModel(EventBusConfig.SAVE_EXAM));
                        hideLoading();
                        result.isSuccess();
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

}
