/*
 * Builds the study dashboard: today's minutes and two day counts, an area chart of study time by
 * date, a horizontal list of recent courses, and shortcut buttons to other screens. Each onResume
 * waits one second and then runs three requests in a chain. getData1 fills the counters and calls
 * getData2, which draws the chart and calls getZuijinList, which refills zuijins. Each step calls
 * the next whether its own request succeeded, was rejected or failed, so one failing endpoint does
 * not block the later ones. The chain starts only when a user is logged in, and a REFRESH_ZUIJIN
 * event refreshes just the recent list.
 */
package com.obrevik.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrevik.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.obrevik.AAChartCoreLib.AAChartCreator.AAChartView;
import com.obrevik.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.obrevik.AAChartCoreLib.AATools.AAGradientColor;
import com.obrevik.AAChartCoreLib.AATools.AALinearGradientDirection;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseFragment;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.activity.BijiListActivity;
import com.obrevik.base.activity.CourseInforActivity;
import com.obrevik.base.activity.CourseInforFreeActivity;
import com.obrevik.base.activity.CourseIngListActivity;
import com.obrevik.base.activity.FeeCourseListActivity;
import com.obrevik.base.activity.FreeCourseListActivity;
import com.obrevik.base.activity.HuanCunListActivity;
import com.obrevik.base.activity.MySaveListActivity;
import com.obrevik.base.activity.TypeActivity;
import com.obrevik.base.adapter.StudyCourseAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.StudyData;
import com.obrevik.base.model.User;
import com.obrevik.base.model.ZuiJin;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.ToLogin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

public class StudyFragment extends BaseFragment {
    /**
     * Login state is read again at each click and each request, so a login or logout since init is
     * picked up.
     */
    User user;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.chart_line)
    AAChartView chartLine;
    @BindView(R.id.tv_lianxu)
    TextView tvLianxu;
    @BindView(R.id.tv_leiji)
    TextView tvLeiji;

    @BindView(R.id.lv_tuijian)
    LinearLayout lvTuijian;

    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;
    @BindView(R.id.tv_biji)
    TextView tvBiji;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.tv_fufee)
    TextView tvFufee;
    @BindView(R.id.tv_huancun)
    TextView tvHuancun;
    @BindView(R.id.tv_ti)
    TextView tvTi;
    private AAChartModel chartModeLine;
    /**
     * Recent-course items are shared by reference with StudyCourseAdapter; getZuijinList clears
     * and refills this same list, so the adapter keeps a valid reference.
     */
    ArrayList<ZuiJin> zuijins = new ArrayList<>();
    StudyCourseAdapter adapter;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    public static StudyFragment newInstance() {
        Bundle bundle = new Bundle();
        StudyFragment fragment = new StudyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        user = BaseApplication.getInstance().getUser_2();
        tvTitle.setText("我的学习");

        ivLeft.setVisibility(View.GONE);

        adapter = new StudyCourseAdapter(getActivity(), zuijins);
        RecycleUtils.initHorizontalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // A type of "1" opens CourseInforActivity and any other value opens
                // CourseInforFreeActivity; both receive the course_id.
                if (zuijins.get(position).getType().equals("1")) {
                    Intent intent = new Intent(getActivity(), CourseInforActivity.class);
                    intent.putExtra("id", zuijins.get(position).getCourse_id());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CourseInforFreeActivity.class);
                    intent.putExtra("id", zuijins.get(position).getCourse_id());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The one-second delay postpones the whole request chain; because the Handler is created
        // on the main thread in onResume, getData1 also starts there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData1();
            }
        }, 1000);
    }

    @Override
    public void onEventMainThread(EventBusModel messageEvent) {
        switch (messageEvent.getType()) {
            case REFRESH_ZUIJIN:
                getZuijinList();
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study;
    }


    /**
     * Builds a one-series area-spline chart in which categories label the x axis and data supplies
     * the y values by the same index, so two dates with values 12.0 and 30.5 plot two points.
     * Legend and data labels are off. The fill gradient uses the same color at both stops, so the
     * area under the darker line is one flat shade.
     */
    AAChartModel configureAAChartModel(String[] categories, Float[] data) {
        Map<String, Object> gradientColorDic = AAGradientColor.linearGradient(
                AALinearGradientDirection.ToBottomRight,
                "#E6B2B2",
                "#E6B2B2");
        AASeriesElement elements1 = new AASeriesElement()
                .name("学习时长")
                .color("#AB0000")
                .fillColor(gradientColorDic)
                .data(data);
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("areaspline")
                .title("")
                .subtitle("")
                .yAxisTitle("")
                .backgroundColor("#ffffff")
                .categories(categories)
                .dataLabelsEnabled(false)
                .legendEnabled(false)
                .yAxisGridLineWidth(0.5f)
                .touchEventEnabled(true)//开启动态交互
                .series(new AASeriesElement[]{
                        elements1,
                });
        aaChartModel.markerSymbolStyle("innerBlank");
        aaChartModel.markerRadius(3f);
        return aaChartModel;
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.tv_today, R.id.tv_lianxu, R.id.tv_leiji, R.id.lv_tuijian,
            R.id.tv_fufee, R.id.tv_free, R.id.tv_huancun, R.id.tv_shoucang, R.id.tv_ti, R.id.tv_biji})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any navigation happens.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        // The user is read again here, so the login checks below reflect the current session.
        user = BaseApplication.getInstance().getUser_2();
        switch (view.getId()) {
            // CourseIngListActivity and HuanCunListActivity open without a login; the other four
            // targets need a user and otherwise show the login prompt.
            case R.id.lv_tuijian:
                startActivity(new Intent(getActivity(), CourseIngListActivity.class));
                break;
            case R.id.tv_shoucang:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), MySaveListActivity.class));
                break;
            case R.id.tv_biji:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), BijiListActivity.class));
                break;
            case R.id.tv_free:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), FreeCourseListActivity.class));
                break;
            case R.id.tv_fufee:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), FeeCourseListActivity.class));
                break;
            case R.id.tv_huancun:
                startActivity(new Intent(getActivity(), HuanCunListActivity.class));
                break;
            case R.id.tv_ti:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), TypeActivity.class));
                break;
        }
    }

    /**
     * Last link of the resume chain, and it returns early without a user. On success it replaces
     * zuijins with the server's list, leaving it empty for a null or empty reply. A rejected reply
     * or a network failure keeps the old items, because the list is cleared only on success.
     */
    void getZuijinList() {
        user = BaseApplication.getInstance().getUser_2();
        if (user == null) {
            return;
        }
        OKHttpUtils.newBuilder()
                .url(BaseConfig.ZUIJIN_STUDY)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<ZuiJin>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<ZuiJin>>> response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            zuijins.clear();
                            if (response.getData().getListItems() != null && response.getData().getListItems().size() > 0) {
                                zuijins.addAll(response.getData().getListItems());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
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

    /**
     * First link of the resume chain; with no logged-in user it makes no request, so getData2 and
     * getZuijinList are skipped as well.
     */
    void getData1() {
        user = BaseApplication.getInstance().getUser_2();
        if (user == null) {
            return;
        }
        OKHttpUtils.newBuilder()
                .url(BaseConfig.STUDY_DATA1)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<StudyData>>() {
                    @Override
                    public void onSuccess(BaseModel<StudyData> response) {
                        hideLoading();
                        // getData2 starts before this reply is examined, so the chart request runs
                        // even when the counters could not be read; onError and onFailure make the
                        // same call.
                        getData2();
                        if (response.isSuccess()) {
                            StudyData data = response.getData();
                            // Each number is followed by a unit colored #AB0000 through
                            // Html.fromHtml: min for today, and days for getLj and getLx; a today
                            // value of 25 reads 25 followed by a colored min.
                            tvToday.setText(Html.fromHtml(data.getToday() + "<font color='#AB0000'>min</font>"));
                            tvLeiji.setText(Html.fromHtml(data.getLj() + "<font color='#AB0000'>days</font>"));
                            tvLianxu.setText(Html.fromHtml(data.getLx() + "<font color='#AB0000'>days</font>"));
                        } else {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        getData2();
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        getData2();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * Second link of the chain; unlike getData1 it does no user check of its own and is called
     * only from getData1's callbacks.
     */
    void getData2() {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.STUDY_DATA2)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<StudyData>>() {
                    @Override
                    public void onSuccess(BaseModel<StudyData> response) {
                        hideLoading();
                        getZuijinList();
                        if (response.isSuccess()) {
                            // The date and value lists are copied into arrays of their own sizes
                            // and paired by index, so each date gets the value at the same
                            // position.
                            String[] categories = response.getData().getDate().toArray(new String[response.getData().getDate().size()]);
                            Float[] datas = response.getData().getData().toArray(new Float[response.getData().getData().size()]);
                            chartModeLine = configureAAChartModel(categories, datas);
                            // Every successful reply builds a new model and redraws the whole
                            // chart.
                            chartLine.aa_drawChartWithChartModel(chartModeLine);
                        } else {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        getZuijinList();
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        getZuijinList();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }
}
