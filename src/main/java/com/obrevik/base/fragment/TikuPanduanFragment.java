/*
 * Shows one true/false question, passed in the arguments as a Ti, with two fixed options whose
 * values "1" and "2" are matched against the question's answer string. Tapping an option makes it
 * the only selection and marks the question as answered. The analysis button then grades that
 * selection, reveals the answer panel and locks further choices. In exam mode ("1") the analysis
 * button starts hidden until a KA_TIJIAO event shows it. The options list is handed to both the
 * adapter and the question, so each state change is followed by an adapter refresh.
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
import com.obrevik.base.adapter.TiPanduanAdapter;
import com.obrevik.base.model.Ti;
import com.obrevik.base.model.TiOption;
import com.obrevik.base.model.User;
import com.obrevik.base.utils.CheckDoubleClick;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TikuPanduanFragment extends BaseFragment {
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_danxuan)
    TextView tvDanxuan;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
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
    TiPanduanAdapter adapter;
    Ti infor;
    String id;
    String keytype;
    String exam;
    ArrayList<TiOption> options = new ArrayList<>();


    /**
     * Packs the type string, the exam flag and the serializable question into the arguments that
     * init reads back.
     */
    public static TikuPanduanFragment newInstance(String keytype, Ti infor, String exam) {
        TikuPanduanFragment fragment = new TikuPanduanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keytype", keytype);
        bundle.putString("exam", exam);
        bundle.putSerializable("ti", infor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_danxuan;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onEventMainThread(EventBusModel msg) {
        switch (msg.getType()) {
            case KA_TIJIAO:
                // Redraws the options and reveals the analysis button that exam mode hid in init.
                adapter.notifyDataSetChanged();
                tvJiexi.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void init(Bundle bundle) {
        id = getArguments().getString("id");
        keytype = getArguments().getString("keytype");
        exam = getArguments().getString("exam");
        infor = (Ti) getArguments().getSerializable("ti");
        tvCount.setText(infor.getT_sort());
        tvScore.setText("(" + infor.getFs() + "分)");
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the event reveals it.
        if (exam.equals("1")) {
            tvJiexi.setVisibility(View.INVISIBLE);
        }
        tvDanxuan.setText("判断题");
        // The option values are what the answer is compared to: an answer of "1" makes the first
        // option right, and any other value the second, as the label below also assumes.
        options.add(new TiOption("正确", "1"));
        options.add(new TiOption("错误", "2"));
        infor.setOptions(options);
        tvName.setText(infor.getTent());
        if (infor.getAnswer().equals("1")) {
            tvDaan.setText("正确答案：正确");
        } else {
            tvDaan.setText("正确答案：错误");
        }
        tvDaan2.setText("解析：" + infor.getAnalysis());
        adapter = new TiPanduanAdapter(getActivity(), options);
        RecycleUtils.initVerticalRecyleNoScrll(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int mark) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // Once the analysis is shown the choice is frozen, so the grading cannot change
                // afterwards.
                if (infor.isJiexi()) {
                    return;
                }
                // Marks the question answered, which the analysis button requires, and posts its
                // sort value in a KA_REFRESH event.
                infor.setSelect(true);
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.KA_REFRESH, infor.getT_sort()));
                // Clearing every option first keeps at most one selected: tapping option 1 after
                // option 0 leaves only option 1 set.
                for (TiOption option : options) {
                    option.setSelect(false);
                }
                options.get(mark).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tv_jiexi, R.id.tv_datika})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_jiexi:
                // Grading needs a prior selection; without one only a toast is shown.
                if (!infor.isSelect()) {
                    ToastUtils.show("请先答题");
                    return;
                }
                lvJiexi.setVisibility(View.VISIBLE);
                infor.setJiexi(true);
                String my_daan = "";
                // Each selected option gets 2 when its value occurs in the answer and 3 otherwise,
                // so answer "1" with "2" chosen gives 3. Selected values are joined with commas,
                // which for a single selection is just that value.
                for (TiOption option : options) {
                    if (option.isSelect()) {
                        if (infor.getAnswer().contains(option.getZimu())) {
                            option.setIsRight(2);
                        } else {
                            option.setIsRight(3);
                        }
                        if (isNull(my_daan)) {
                            my_daan = option.getZimu();
                        } else {
                            my_daan += "," + option.getZimu();
                        }
                    }
                }
                // The question counts as right only when the joined selection equals the answer
                // string exactly.
                infor.setRight(my_daan.equals(infor.getAnswer()));
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_datika:
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.KA_OPEN));
                break;
        }
    }
}
