/*
 * Loads an exam by id from the server, shows each topic as a page in a ViewPager2 and keeps an
 * answer card in a full-width side drawer. getInfor rebuilds the pages and the card groups from
 * the response. EventBus events posted elsewhere then mark card entries as answered, jump to pages
 * or toggle the drawer. Submitting grades every topic in tijiao, updates the card, and passes the
 * graded exam, score and right and wrong counts to TiCompletedActivity. The shared state (infor,
 * fragments, kas, ka1Adapter, hasDone) is filled only by a successful load, and a reset reloads
 * all of it.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.InforViewPagerAdapter;
import com.obrevik.base.adapter.Ka1Adapter;
import com.obrevik.base.fragment.TikuDanxuanFragment;
import com.obrevik.base.fragment.TikuJianDaFragment;
import com.obrevik.base.fragment.TikuPanduanFragment;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.TestType;
import com.obrevik.base.model.Ti;
import com.obrevik.base.model.TiKu;
import com.obrevik.base.model.TiOption;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.CommonDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Exam2Activity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.tv_yizuo)
    TextView tvYizuo;
    @BindView(R.id.tv_yizuo2)
    TextView tvYizuo2;
    @BindView(R.id.rv_ka)
    RecyclerView rvKa;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.drawer_select)
    LinearLayout drawerSelect;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    /**
     * Exam from the last successful load; null until then. tijiao changes its topics in place
     * before passing it on.
     */
    TiKu infor;
    List<String> titles = new ArrayList<>();
    String id;
    String name;
    /**
     * One page per topic of type 1 to 4, in topic order; its size is the total shown after the
     * slash in tvYizuo2.
     */
    List<Fragment> fragments = new ArrayList<>();
    private InforViewPagerAdapter viewPagerAdapter;
    Ka1Adapter ka1Adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiku;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    /**
     * Answer card: one inner list per entry of infor.getList().getCount(), each entry named by its
     * 1-based overall number; rebuilt on every load.
     */
    ArrayList<ArrayList<TestType>> kas = new ArrayList<>();
    /**
     * Number of checked card entries, recounted from zero on each KA_REFRESH.
     */
    int hasDone = 0;

    @Override
    public void onEventMainThread(EventBusModel model) {
        switch (model.getType()) {
            case KA_CLICK:
                // The event code is used directly as the pager index, then the drawer is toggled,
                // which closes it when the jump came from the open card.
                int position = model.getCode();
                viewpager.setCurrentItem(position);
                openOrCloseDrawer();
                break;
            case KA_REFRESH:
                // Only the text before the first '/' is used and matched against card entry names,
                // so content "5/..." marks entry "5". Entries stay checked until a reload builds
                // new ones, so answering a topic again does not raise the count.
                String sort = model.getContent().split("/")[0];
                hasDone = 0;
                for (ArrayList<TestType> list : kas) {
                    for (TestType j : list) {
                        if (j.getName().equals(sort)) {
                            j.setCheck(true);
                        }
                        if (j.isCheck()) {
                            hasDone++;
                        }
                    }
                }
                tvYizuo.setText("已做" + hasDone + "道");
                tvYizuo2.setText(hasDone + "/" + fragments.size());
                ka1Adapter.notifyDataSetChanged();
                break;
            case BAOGAO_CLICK:
                int position2 = model.getCode();
                viewpager.setCurrentItem(position2);
                break;
            case KA_OPEN:
                openOrCloseDrawer();
                break;
            case RESET_EXAM:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        // id is reused by every getInfor call, including the one a reset makes.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        tvTitle.setText(name);
        tvRight.setText("提交");
        getInfor();
        // The drawer panel is widened to the full screen width, so the open card covers the whole
        // page.
        ViewGroup.LayoutParams params = drawerSelect.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        drawerSelect.setLayoutParams(params);

    }

    /**
     * Toggles the card drawer; shared by card clicks, KA_OPEN and the reset flow.
     */
    private void openOrCloseDrawer() {
        if (drawerlayout.isDrawerOpen(drawerSelect))
            drawerlayout.closeDrawer(drawerSelect);
        else
            drawerlayout.openDrawer(drawerSelect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer; otherwise it asks before finishing. It returns true in
        // both cases, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerlayout.isDrawerOpen(drawerSelect)) {
                drawerlayout.closeDrawer(drawerSelect);
                return true;
            }
            CommonDialog dialog = new CommonDialog(mContext);
            dialog.setMessage("确定要结束考试？").setTitle("结束考试")
                    .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                }
            }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.tv_reset})
    public void onClick(View view) {
        // Rapid repeat clicks are dropped here as well as by the binding's debouncing listener.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Reset reloads the exam from the server, which drops all answers and rebuilds pages
            // and card, then toggles the drawer.
            case R.id.tv_reset:
                CommonDialog dialog1 = new CommonDialog(mContext);
                dialog1.setMessage("确定要重新考试？").setTitle("重新考试")
                        .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog1.dismiss();
                        getInfor();
                        openOrCloseDrawer();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog1.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_right:
                // Nothing to submit until the exam has loaded.
                if (infor == null) {
                    return;
                }
                // has_no ends true only when every topic is selected, and also for an empty list.
                // It only chooses the dialog text; both paths submit the same way.
                boolean has_no = true;
                for (Ti i : infor.getTopic()) {
                    if (!i.isSelect()) {
                        has_no = false;
                        break;
                    }
                }
                if (has_no) {
                    CommonDialog dialog = new CommonDialog(mContext);
                    dialog.setMessage("确定要提交？").setTitle("提交")
                            .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            tijiao();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    CommonDialog dialog = new CommonDialog(mContext);
                    dialog.setMessage("还有未作答的题目，确定要提交？").setTitle("提交")
                            .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            tijiao();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * Grades in one pass over infor.getTopic(). An unselected topic only counts as wrong. A
     * selected one gets its options marked, its answer string built and compared, its score added
     * and its card entry updated. Then the card adapter changes type, KA_TIJIAO is posted and the
     * result screen opens.
     */
    void tijiao() {
        // The score is kept as a string, starts at "0" and is summed through BaseUtil.add.
        String t_score = "0";
        int dui = 0;
        int cuo = 0;
        for (Ti j : infor.getTopic()) {
            if (j.isSelect()) {
                j.setJiexi(true);
                String my_daan = "";
                // Selected option letters are joined with commas in option order, so selecting A
                // and C gives "A,C". Each selected option is marked 2 when the answer contains its
                // letter and 3 otherwise. With answer "A,C", choosing A and B marks A as 2 and B
                // as 3, and the topic is still wrong.
                for (TiOption k : j.getOptions()) {
                    if (k.isSelect()) {
                        if (j.getAnswer().contains(k.getZimu())) { //选择了正确答案
                            k.setIsRight(2);

                        } else {
                            k.setIsRight(3);
                        }
                        if (isNull(my_daan)) {
                            my_daan = k.getZimu();
                        } else {
                            my_daan = my_daan + "," + k.getZimu();
                        }
                    }
                }
                log_e("my_daan=" + my_daan);
                // Right only on an exact string match: "A,C" does not match "C,A" or "AC". A short answer
                // (type "4", no options) keeps the isRight and fs_jd that judge_jianda_topic gave it.
                if (!j.getType().equals("4")) j.setRight(my_daan.equals(j.getAnswer()));
                if (j.isRight()) {
                    dui++;
                    // Short answers add getFs_jd; all other types add getFs.
                    if (j.getType().equals("4")) {
                        t_score = BaseUtil.add(t_score + "", j.getFs_jd() + "");
                    } else {
                        t_score = BaseUtil.add(t_score + "", j.getFs() + "");
                    }
                } else {
                    cuo++;
                }

                //改卡小标记颜色
                for (ArrayList<TestType> i : kas) {
                    for (TestType l : i) {
                        if (l.getName().equals(j.getSort())) {
                            l.setRight(j.isRight());
                            break;
                        }
                    }
                }


            } else {
                cuo++;
            }
        }
        // setType(2) is called after every right flag is set, and the card is then redrawn.
        ka1Adapter.setType(2);
        ka1Adapter.notifyDataSetChanged();
        log_e("t_score====" + t_score);
        EventBus.getDefault().post(new EventBusModel(EventBusConfig.KA_TIJIAO));
        Intent intent = new Intent(mContext, TiCompletedActivity.class);
        // The score goes as a String and cuo and dui as ints, so the receiver must read them with
        // matching types.
        intent.putExtra("ti", infor);
        intent.putExtra("score", t_score);
        intent.putExtra("cuo", cuo);
        intent.putExtra("dui", dui);
        startActivity(intent);
    }

    /**
     * POSTs the exam id to EXAM_GET and, on success, replaces all exam state. A failure leaves the
     * previous exam in place and only shows a message.
     */
    void getInfor() {
        OKHttpUtils.newBuilder().url(BaseConfig.EXAM_GET).post().addParam("id", id).logParams()
                .build().enqueue(new OKHttpCallBack<BaseModel<TiKu>>() {
            @Override
            public void onSuccess(BaseModel<TiKu> data) {
                hideLoading();
                if (data.isSuccess()) {
                    infor = data.getData();
                    // Old pages are dropped and the adapter detached before rebuilding, so the
                    // pager does not keep fragments from the previous load.
                    fragments.clear();
                    viewpager.setAdapter(null);
                    hasDone = 0;
                    tvYizuo.setText("已做0道");
                    // Types 1 and 2 share TikuDanxuanFragment, told apart by its first argument. A
                    // topic of any other type gets no page and is not counted in the total, and
                    // pager indices then stop matching topic positions.
                    for (int i = 0; i < infor.getTopic().size(); i++) {
                        if (infor.getTopic().get(i).getType().equals("1")) {
                            fragments.add(TikuDanxuanFragment.newInstance("1", infor.getTopic().get(i), "1"));

                        } else if (infor.getTopic().get(i).getType().equals("2")) {
                            fragments.add(TikuDanxuanFragment.newInstance("2", infor.getTopic().get(i), "1"));
                        } else if (infor.getTopic().get(i).getType().equals("3")) {
                            fragments.add(TikuPanduanFragment.newInstance("3", infor.getTopic().get(i), "1"));
                        } else if (infor.getTopic().get(i).getType().equals("4")) {
                            fragments.add(TikuJianDaFragment.newInstance("4", infor.getTopic().get(i), "1"));
                        }
                    }
                    tvYizuo2.setText("0/" + fragments.size());
                    viewPagerAdapter = new InforViewPagerAdapter(mContext, fragments, titles);
                    viewpager.setAdapter(viewPagerAdapter);
                    // Keeps up to eight pages on each side of the current one alive, so their
                    // fragments are not recreated on nearby swipes.
                    viewpager.setOffscreenPageLimit(8);
                    viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                        }
                    });


                    kas.clear();
                    rvKa.setAdapter(null);
                    // zong is the running offset. Counts [3, 2] give groups named 1 to 3 and 4 to
                    // 5, with second arguments 0 to 2 and 3 to 4. Names are 1-based, and the
                    // second value is 0-based across the whole exam.
                    int zong = 0;
                    for (int i = 0; i < infor.getList().getCount().size(); i++) {
                        ArrayList<TestType> test = new ArrayList<>();
                        for (int j = 0; j < infor.getList().getCount().get(i); j++) {
                            test.add(new TestType((j + 1 + zong) + "", j + zong));
                        }
                        zong += infor.getList().getCount().get(i);
                        kas.add(test);
                    }

                    // A new adapter is built on every load, so checked and right flags from before
                    // do not carry over.
                    ka1Adapter = new Ka1Adapter(mContext, infor.getList().getContain(), kas);
                    RecycleUtils.initVerticalRecyle(rvKa);
                    rvKa.setAdapter(ka1Adapter);
                } else {
                    // A message that mentions the login token is replaced by a prompt to log in;
                    // any other message is shown unchanged.
                    if (data.getMsg().contains("登录令牌")) {
                        showToast("请登录");
                    } else {
                        showToast(data.getMsg());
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
                // Network failures go through showError rather than a toast.
                showError("网络连接失败");
                log_e("onFailure:" + e.toString());
            }
        });
    }
}
