/*
 * Shows one short-answer question from a serialized Ti, sends the typed answer to the server for
 * scoring, and reveals the reference answer on request. Tapping tv_ok posts the text with the
 * question id and its score; only a successful reply marks the question answered, stores the
 * awarded score and posts KA_REFRESH with its sort key. The tv_jiexi button checks that flag, so
 * the analysis panel opens only after a scored submission. Exam mode hides tv_jiexi until a
 * KA_TIJIAO event arrives.
 */
package com.obrevik.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseFragment;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.JiandaResult;
import com.obrevik.base.model.Ti;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.hjq.toast.ToastUtils;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class TikuJianDaFragment extends BaseFragment {


    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_danxuan)
    TextView tvDanxuan;
    @BindView(R.id.tv_score)
    TextView tvScore;
    /**
     * Question shown here; getResult writes its fs_jd, select and right fields from the server
     * reply.
     */
    Ti infor;
    String id, keytype, exam;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_jiexi)
    TextView tvJiexi;
    @BindView(R.id.tv_daan)
    TextView tvDaan;
    @BindView(R.id.tv_daan2)
    TextView tvDaan2;
    @BindView(R.id.lv_jiexi)
    LinearLayout lvJiexi;
    @BindView(R.id.tv_datika)
    TextView tvDatika;

    @BindView(R.id.ev_content)
    EditText evContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    User user;


    /**
     * Stores the type, exam flag and question under the keys that init reads back.
     */
    public static TikuJianDaFragment newInstance(String type, Ti ti, String exam) {

        TikuJianDaFragment fragment = new TikuJianDaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keytype", type);
        bundle.putString("exam", exam);
        bundle.putSerializable("ti", ti);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case KA_TIJIAO:
                tvJiexi.setVisibility(View.VISIBLE);
                break;

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jianda;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        id = getArguments().getString("id");
        keytype = getArguments().getString("keytype");
        exam = getArguments().getString("exam");
        infor = (Ti) getArguments().getSerializable("ti");

        tvCount.setText(infor.getT_sort());
        tvScore.setText("(" + infor.getFs() + "分)");
        tvDanxuan.setText("简答题");
        tvName.setText(infor.getTent());

        // Reference answer and analysis are filled now but appear only when lvJiexi is made
        // visible.
        tvDaan.setText("正确答案："+infor.getAnswer());
        tvDaan2.setText("解析："+infor.getAnalysis());

        // "1" means exam mode; INVISIBLE keeps the button's space in the layout.
        if (exam.equals("1")) {
            tvJiexi.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.tv_datika, R.id.tv_jiexi, R.id.tv_ok})
    public void onClick(View v) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_datika://答题卡
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.KA_OPEN));
                break;
            case R.id.tv_jiexi://查看解析
                // select is set only by a successful getResult, so this blocks the analysis until
                // the server has scored an answer.
                if (!infor.isSelect()) {
                    ToastUtils.show("请先答题");
                    return;
                }
                lvJiexi.setVisibility(View.VISIBLE);
                // Records on the question object that its analysis was opened.
                infor.setJiexi(true);

                break;
            case R.id.tv_ok://答题
                // Empty text is rejected before any request is made.
                String content = evContent.getText().toString();
                if (isNull(content)) {
                    ToastUtils.show("请先答题");
                    return;
                }
                getResult(content);
                break;
        }
    }

    /**
     * Posts the answer asynchronously; the loading indicator shown here is hidden on each of the
     * three callback paths: success reply, error code or network failure.
     */
    void getResult(String content) {

        showLoading();
        // Sends the question id, the typed text and the question's score, the score turned into
        // text by the empty-string concatenation.
        OKHttpUtils.newBuilder()
                .url(BaseConfig.JIANDA_RESULT)
                .post()
                .addParam("id", infor.getId())
                .addParam("answer", content)
                .addParam("num", "" + infor.getFs())
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<JiandaResult>>() {
                    @Override
                    public void onSuccess(BaseModel<JiandaResult> result) {
                        hideLoading();
                        // On success the awarded score becomes fs_jd and the answer counts as
                        // right when it is above zero: a reply of 0 stores 0 and marks it wrong,
                        // while 3 stores 3 and marks it right.
                        if (result.isSuccess()) {
                            showToast("答题成功");
                            infor.setFs_jd(result.getData().getResult());
                            infor.setSelect(true);
                            infor.setRight(result.getData().getResult() > 0);
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.KA_REFRESH, infor.getT_sort()));
                        } else {
                            // A failure message mentioning the login token is replaced by a prompt
                            // to log in; any other message is shown as it is.
                            if (result.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(result.getMsg());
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
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }
}
