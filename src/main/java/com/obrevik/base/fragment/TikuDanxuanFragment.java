/*
 * Shows one choice-type or true/false question from a serialized Ti passed in the arguments, lets
 * the user pick options, and grades the pick on demand. init fills a shared options list that the
 * Ti, the TiSelectAdapter and the click handlers all change, so the adapter is redrawn after each
 * change. Picking an option marks the question answered and posts KA_REFRESH with its sort key.
 * Tapping tv_jiexi then reveals the answer panel, marks each picked option right or wrong and sets
 * the question's overall result, after which picks are ignored.
 */
package com.obrevik.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrevik.base.BaseFragment;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.TiSelectAdapter;
import com.obrevik.base.model.Ti;
import com.obrevik.base.model.TiOption;
import com.obrevik.base.model.User;
import com.obrevik.base.utils.CheckDoubleClick;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TikuDanxuanFragment extends BaseFragment {


    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_danxuan)
    TextView tvDanxuan;
    @BindView(R.id.tv_score)
    TextView tvScore;
    /**
     * Question being shown, read from the "ti" argument in init; its select, jiexi and right flags
     * hold the answer state that this fragment changes.
     */
    Ti infor;
    String id, keytype,exam;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    TiSelectAdapter adapter;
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


    User user;
    /**
     * Option rows for the current question; the same list object is passed to infor.setOptions and
     * to the adapter, so flag changes made here reach both.
     */
    ArrayList<TiOption> options = new ArrayList<>();

    /**
     * Packs the question type, exam flag and serialized question into the arguments bundle; the
     * key names must match the ones init reads back.
     */
    public static TikuDanxuanFragment newInstance(String type,Ti ti,String exam) {

        TikuDanxuanFragment fragment = new TikuDanxuanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keytype", type);
        bundle.putString("exam",exam);
        bundle.putSerializable("ti",ti);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {

            case KA_TIJIAO:
                adapter.notifyDataSetChanged();
                tvJiexi.setVisibility(View.VISIBLE);
                break;

        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_danxuan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        id = getArguments().getString("id");
        keytype = getArguments().getString("keytype");
        exam = getArguments().getString("exam");
        infor = (Ti) getArguments().getSerializable("ti");

        tvCount.setText(infor.getT_sort());
        tvScore.setText("(" + infor.getFs() + "分)");

        // In exam mode ("1") the grade button is hidden but keeps its space in the layout until a
        // KA_TIJIAO event shows it.
        if (exam.equals("1")) {
            tvJiexi.setVisibility(View.INVISIBLE);
        }

        // Types "1" and "2" get four lettered options a to d, type "3" gets two fixed options
        // keyed "1" and "2", and type "4" only sets the label, leaving the list empty. Each
        // option's key is what grading looks for in the answer text.
        if (infor.getType().equals("1")) {//单选
            tvDanxuan.setText("单选题");
            options.add(new TiOption(infor.getA_option(), "a"));
            options.add(new TiOption(infor.getB_option(), "b"));
            options.add(new TiOption(infor.getC_option(), "c"));
            options.add(new TiOption(infor.getD_option(), "d"));
            infor.setOptions(options);
        } else if (infor.getType().equals("2")) {//多选
            tvDanxuan.setText("多选题");
            options.add(new TiOption(infor.getA_option(), "a"));
            options.add(new TiOption(infor.getB_option(), "b"));
            options.add(new TiOption(infor.getC_option(), "c"));
            options.add(new TiOption(infor.getD_option(), "d"));
            infor.setOptions(options);
        } else if (infor.getType().equals("3")) {//判断题
            tvDanxuan.setText("判断题");
            options.add(new TiOption("正确", "1"));
            options.add(new TiOption("错误", "2"));
            infor.setOptions(options);
        } else if (infor.getType().equals("4")) {//简答题
            tvDanxuan.setText("简答题");
        }
        tvName.setText(infor.getTent());

        // Answer and analysis are filled now but stay out of sight until grading shows lvJiexi.
        tvDaan.setText("正确答案："+infor.getAnswer());
        tvDaan2.setText("解析："+infor.getAnalysis());

        // The adapter is bound after options is filled; later changes to options reach the screen
        // only through notifyDataSetChanged.
        adapter = new TiSelectAdapter(getActivity(), options);
        RecycleUtils.initVerticalRecyleNoScrll(rvList);
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // Rapid repeat taps are dropped, and once the question is graded (jiexi set) every
                // pick is ignored.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                if (infor.isJiexi()) {
                    return;
                }
                // The first pick marks the question answered, which the grade button requires; the
                // flag stays set even if a multi-choice toggle later deselects every option.
                infor.setSelect(true);
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.KA_REFRESH, infor.getT_sort()));
                // Single choice and true/false clear every option before marking pos. Multi choice
                // toggles pos. Other types change no option state here.
                if (infor.getType().equals("1") || infor.getType().equals("3")) {//单选、判断
                    for (TiOption o : options) {
                        o.setSelect(false);
                    }
                    options.get(pos).setSelect(true);
                } else if (infor.getType().equals("2")) {//多选
                    options.get(pos).setSelect(!options.get(pos).isSelect());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {

    }


    /**
     * Handles the answer-sheet and grade buttons; rapid repeat taps are dropped before either
     * runs.
     */
    @OnClick({R.id.tv_datika, R.id.tv_jiexi})
    public void onClick(View v) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_datika://答题卡
                // Opens the answer sheet by broadcasting KA_OPEN; this fragment's own event
                // handler does not act on it.
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.KA_OPEN));
                break;
            case R.id.tv_jiexi://提交答案
                // Grading needs at least one pick first.
                if (!infor.isSelect()) {
                    ToastUtils.show("请先答题");
                    return;
                }
                lvJiexi.setVisibility(View.VISIBLE);
                // Setting jiexi makes the option click listener ignore any further picks.
                infor.setJiexi(true);
                String my_daan = "";
                // Walks options in list order, so picked letters are joined in a, b, c, d order.
                // Each picked option gets isRight 2 if its key occurs in the answer text, else 3;
                // unpicked options keep their state. Example: with answer "a,c", picking a and b
                // gives a=2, b=3 and my_daan "a,b".
                for (TiOption o : options) {
                    if (o.isSelect()) {
                        if (infor.getAnswer().contains(o.getZimu())) {//正确
                            o.setIsRight(2);
                        } else {//错误
                            o.setIsRight(3);
                        }
                        if (isNull(my_daan)) {
                            my_daan = o.getZimu();
                        } else {
                            my_daan = my_daan + "," + o.getZimu();
                        }
                    }
                }
                log_e("my_daan=" + my_daan);
                // The question counts as right only when the joined picks equal the answer string
                // exactly: with answer "a,c", picking a and c yields "a,c" and sets right to true,
                // while picking only a yields "a" and sets it to false.
                if (my_daan.equals(infor.getAnswer())) {
                    infor.setRight(true);
                } else {
                    infor.setRight(false);
                }
                // Redraws the rows so the per-option right and wrong marks appear.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
