package com.obrevik.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseFragment;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.activity.CourseInforActivity;
import com.obrevik.base.activity.CourseInforFreeActivity;
import com.obrevik.base.activity.EmX5Web2Activity;
import com.obrevik.base.activity.GongyiCourseListActivity;
import com.obrevik.base.activity.NewCourseListActivity;
import com.obrevik.base.activity.NoticeActivity;
import com.obrevik.base.activity.SearchActivity;
import com.obrevik.base.activity.TeacherInforActivity;
import com.obrevik.base.activity.TeacherListActivity;
import com.obrevik.base.activity.TuiJianCourseListActivity;
import com.obrevik.base.activity.WeiInforActivity;
import com.obrevik.base.activity.WeiZhuanyeListActivity;
import com.obrevik.base.activity.ZiXunInforActivity;
import com.obrevik.base.activity.ZiXunListActivity;
import com.obrevik.base.adapter.BannerImageAdapter;
import com.obrevik.base.adapter.HomeCourseAdapter;
import com.obrevik.base.adapter.HomeJIngXuanAdapter;
import com.obrevik.base.adapter.HomeTeacherAdapter;
import com.obrevik.base.adapter.HomeTuijanAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Course;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.Notice;
import com.obrevik.base.model.Teacher;
import com.obrevik.base.model.User;
import com.obrevik.base.model.ZiXun;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.ToLogin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.iv_red_point)
    ImageView ivRedPoint;
    @BindView(R.id.banner)
    Banner mBanner;

    ArrayList<com.obrevik.base.model.Banner> banners = new ArrayList<>();
    BannerImageAdapter bannerImageAdapter;
    @BindView(R.id.lv_jingxuan)
    LinearLayout lvJingxuan;
    @BindView(R.id.tv_zuixin)
    TextView tvZuixin;
    @BindView(R.id.lv_new)
    LinearLayout lvNew;
    @BindView(R.id.tv_gongyi)
    TextView tvGongyi;
    @BindView(R.id.lv_gongyi)
    LinearLayout lvGongyi;
    @BindView(R.id.tv_wei)
    TextView tvWei;
    @BindView(R.id.lv_wei)
    LinearLayout lvWei;
    @BindView(R.id.rv_list_jing)
    RecyclerView rvListJing;
    HomeJIngXuanAdapter jIngXuanAdapter;

    ArrayList<ZiXun> ziXuns = new ArrayList<>();
    User user;

    HomeCourseAdapter courseAdapterNew;
    HomeCourseAdapter courseAdapterziyue;
    HomeCourseAdapter courseAdapterwei;
    @BindView(R.id.rv_list_new)
    RecyclerView rvListNew;
    @BindView(R.id.rv_list_gongyi)
    RecyclerView rvListGongyi;
    @BindView(R.id.rv_list_wei)
    RecyclerView rvListWei;
    ArrayList<Teacher> teachers = new ArrayList<>();
    HomeTeacherAdapter teacherAdapter;
    @BindView(R.id.lv_teacher)
    LinearLayout lvTeacher;
    @BindView(R.id.rv_list_teacher)
    RecyclerView rvListTeacher;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_tuijian)
    TextView tvTuijian;
    @BindView(R.id.lv_tuijian)
    LinearLayout lvTuijian;
    HomeTuijanAdapter tuijanAdapter;
    @BindView(R.id.rv_list_tuijian)
    RecyclerView rvListTuijian;
    ArrayList<Course> tuijians = new ArrayList<>();

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    ArrayList<Course> zuixins = new ArrayList<>();
    ArrayList<Course> ziyues = new ArrayList<>();
    ArrayList<Course> weis = new ArrayList<>();

    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onEventMainThread(EventBusModel messageEvent) {
        switch (messageEvent.getType()) {
            case CHECK_LOGIN:
                user = BaseApplication.getInstance().getUser_2();
                if (user != null && !isNull(user.getTime())) {
                    LoginTest();
                }
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        bannerImageAdapter = new BannerImageAdapter(banners);
        mBanner.setAdapter(bannerImageAdapter);
        mBanner.setIndicator(new CircleIndicator(getActivity()));
        bannerImageAdapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                com.obrevik.base.model.Banner bean = (com.obrevik.base.model.Banner) data;
                Intent intent = new Intent(getActivity(), EmX5Web2Activity.class);
                intent.putExtra("path", BaseConfig.WEB_URL + bean.getId() + "&type=1");
                intent.putExtra("name", bean.getTitle());
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        });


        tuijanAdapter = new HomeTuijanAdapter(getActivity(), tuijians) {
            @Override
            public void ok(int position) {
                Intent intent = new Intent(HomeFragment.this.mContext, CourseInforActivity.class);
                intent.putExtra("id", tuijians.get(position).getId());
                startActivity(intent);
            }
        };
        RecycleUtils.initHorizontalRecyle(rvListTuijian);
        rvListTuijian.setAdapter(tuijanAdapter);
        tuijanAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, CourseInforActivity.class);
                intent.putExtra("id", tuijians.get(position).getId());
                startActivity(intent);
            }
        });

        jIngXuanAdapter = new HomeJIngXuanAdapter(getActivity(), ziXuns);
        RecycleUtils.initHorizontalRecyle(rvListJing);
        rvListJing.setAdapter(jIngXuanAdapter);
        jIngXuanAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                clickZixun(ziXuns.get(position).getId());
                Intent intent = new Intent(getActivity(), ZiXunInforActivity.class);
                intent.putExtra("id", ziXuns.get(position).getId());
                startActivity(intent);
            }
        });

        courseAdapterNew = new HomeCourseAdapter(getActivity(), zuixins);
        RecycleUtils.initVerticalRecyleNoScrll(rvListNew);
        rvListNew.setAdapter(courseAdapterNew);
        courseAdapterNew.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, CourseInforActivity.class);
                intent.putExtra("id", zuixins.get(position).getId());
                startActivity(intent);
            }
        });

        courseAdapterziyue = new HomeCourseAdapter(getActivity(), ziyues);
        RecycleUtils.initVerticalRecyleNoScrll(rvListGongyi);
        rvListGongyi.setAdapter(courseAdapterziyue);
        courseAdapterziyue.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, CourseInforFreeActivity.class);
                intent.putExtra("id", ziyues.get(position).getId());
                startActivity(intent);
            }
        });

        courseAdapterwei = new HomeCourseAdapter(getActivity(), weis);
        RecycleUtils.initVerticalRecyleNoScrll(rvListWei);
        rvListWei.setAdapter(courseAdapterwei);
        courseAdapterwei.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, WeiInforActivity.class);
                intent.putExtra("id", weis.get(position).getId());
                startActivity(intent);
            }
        });
        teacherAdapter = new HomeTeacherAdapter(getActivity(), teachers);
        RecycleUtils.initHorizontalRecyle(rvListTeacher);
        rvListTeacher.setAdapter(teacherAdapter);
        teacherAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), TeacherInforActivity.class);
                intent.putExtra("id", teachers.get(position).getId());
                startActivity(intent);
            }
        });
        user = BaseApplication.getInstance().getUser_2();

        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        refreshLayout.setEnableLoadMore(false);

        getData();
    }

    void getData() {
        getAdv();
    }

    void getAdv() {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.ADV_LIST)
                .post().logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<com.obrevik.base.model.Banner>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<com.obrevik.base.model.Banner>>> response) {
                        getZixunList();
                        hideLoading();
                        if (response.isSuccess()) {
                            banners.clear();
                            if (response.getData() != null) {
                                banners.addAll(response.getData().getListItems());
                            }
                        } else {
                            showToast(response.getMsg());
                        }
                        bannerImageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorCode) {
                        getZixunList();
                        hideLoading();
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        getZixunList();
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    void getZixunList() {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.ZIXUN_HOME)
                .post()
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<ZiXun>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<ZiXun>>> response) {
                        hideLoading();
                        getTeacherList();
                        if (response.isSuccess()) {
                            ziXuns.clear();
                            if (response.getData().getListItems() != null && response.getData().getListItems().size() > 0) {
                                ziXuns.addAll(response.getData().getListItems());
                                refreshLayout.finishRefresh(true);
                            } else {
                                refreshLayout.finishRefresh(true);
                                if (response.getMsg().contains("登录令牌")) {
                                    showToast("请登录");
                                } else {
                                    showToast(response.getMsg());
                                }
                            }
                            jIngXuanAdapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        getTeacherList();
                        refreshLayout.finishRefresh(true);
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        hideLoading();
                        getTeacherList();
                        refreshLayout.finishRefresh(false);
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    void getCourseList(String urlPath) {

        OKHttpUtils.newBuilder()
                .url(urlPath)
                .post()
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Course>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Course>>> response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            if (urlPath.equals(BaseConfig.COURSE_TUIJIAN_HOME_LIST)) {
                                getCourseList(BaseConfig.COURSE_ZUIXIN_HOME);
                                tuijians.clear();
                                if (response.getData().getListItems() != null && response.getData().getListItems().size() > 0) {
                                    tuijians.addAll(response.getData().getListItems());
                                }
                                tuijanAdapter.notifyDataSetChanged();
                            } else if (urlPath.equals(BaseConfig.COURSE_ZUIXIN_HOME)) {
                                getCourseList(BaseConfig.COURSE_ZIYUE_HOME);
                                zuixins.clear();
                                if (response.getData().getListItems() != null && response.getData().getListItems().size() > 0) {
                                    zuixins.addAll(response.getData().getListItems());
                                }
                                courseAdapterNew.notifyDataSetChanged();
                            } else if (urlPath.equals(BaseConfig.COURSE_ZIYUE_HOME)) {
                                getCourseList(BaseConfig.COURSE_WEI_HOME);
                                ziyues.clear();
                                if (response.getData().getListItems() != null && response.getData().getListItems().size() > 0) {
                                    ziyues.addAll(response.getData().getListItems());
                                }
                                courseAdapterziyue.notifyDataSetChanged();
                            } else if (urlPath.equals(BaseConfig.COURSE_WEI_HOME)) {
                                weis.clear();
                                if (response.getData().getListItems() != null && response.getData().getListItems().size() > 0) {
                                    weis.addAll(response.getData().getListItems());
                                }
                                courseAdapterwei.notifyDataSetChanged();

                                UnreadGet();
                            }
                        } else if (urlPath.equals(BaseConfig.COURSE_TUIJIAN_HOME_LIST)) {
                            getCourseList(BaseConfig.COURSE_ZUIXIN_HOME);
                        } else if (urlPath.equals(BaseConfig.COURSE_ZUIXIN_HOME)) {
                            getCourseList(BaseConfig.COURSE_ZIYUE_HOME);
                        } else if (urlPath.equals(BaseConfig.COURSE_ZIYUE_HOME)) {
                            getCourseList(BaseConfig.COURSE_WEI_HOME);
                        } else if (urlPath.equals(BaseConfig.COURSE_WEI_HOME)) {
                            UnreadGet();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);

                        if (urlPath.equals(BaseConfig.COURSE_TUIJIAN_HOME_LIST)) {
                            getCourseList(BaseConfig.COURSE_ZUIXIN_HOME);
                        } else if (urlPath.equals(BaseConfig.COURSE_ZUIXIN_HOME)) {
                            getCourseList(BaseConfig.COURSE_ZIYUE_HOME);
                        } else if (urlPath.equals(BaseConfig.COURSE_ZIYUE_HOME)) {
                            getCourseList(BaseConfig.COURSE_WEI_HOME);
                        } else if (urlPath.equals(BaseConfig.COURSE_WEI_HOME)) {
                            UnreadGet();
                        }
                    }

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                        if (urlPath.equals(BaseConfig.COURSE_TUIJIAN_HOME_LIST)) {
                            getCourseList(BaseConfig.COURSE_ZUIXIN_HOME);
                        } else if (urlPath.equals(BaseConfig.COURSE_ZUIXIN_HOME)) {
                            getCourseList(BaseConfig.COURSE_ZIYUE_HOME);
                        } else if (urlPath.equals(BaseConfig.COURSE_ZIYUE_HOME)) {
                            getCourseList(BaseConfig.COURSE_WEI_HOME);
                        } else if (urlPath.equals(BaseConfig.COURSE_WEI_HOME)) {
                            UnreadGet();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_notice, R.id.lv_jingxuan, R.id.tv_zuixin, R.id.lv_new, R.id.lv_gongyi,
            R.id.lv_wei, R.id.tv_gongyi, R.id.tv_wei, R.id.et_search, R.id.lv_teacher,
            R.id.lv_tuijian, R.id.tv_tuijian})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_zuixin:
            case R.id.lv_new:
                startActivity(new Intent(getActivity(), NewCourseListActivity.class));
                break;
            case R.id.lv_gongyi:
            case R.id.tv_gongyi:
                startActivity(new Intent(getActivity(), GongyiCourseListActivity.class));
                break;
            case R.id.lv_wei:
            case R.id.tv_wei:
                startActivity(new Intent(getActivity(), WeiZhuanyeListActivity.class));
                break;
            case R.id.lv_jingxuan:
                startActivity(new Intent(getActivity(), ZiXunListActivity.class));
                break;
            case R.id.et_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.iv_notice:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.lv_teacher:
                startActivity(new Intent(getActivity(), TeacherListActivity.class));
                break;
            case R.id.lv_tuijian:
            case R.id.tv_tuijian:
                startActivity(new Intent(getActivity(), TuiJianCourseListActivity.class));
                break;
        }
    }

    /**
     * 上报资讯点击
     */
    void clickZixun(String id) {
        OKHttpUtils.newBuilder().url(BaseConfig.ZIXUN_CLICK)
                .post()
                .addParam("id", id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            response.getData();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        hideLoading();
                        log_e("onFailure:" + e.toString());
                    }
                });

    }

    void getTeacherList() {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.TEACHER_HOME)
                .post()
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Teacher>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Teacher>>> response) {
                        hideLoading();
                        getCourseList(BaseConfig.COURSE_TUIJIAN_HOME_LIST);
                        if (response.isSuccess()) {
                            teachers.clear();
                            if (response.getData().getListItems() != null && response.getData().getListItems().size() > 0) {
                                teachers.addAll(response.getData().getListItems());
                            } else {
                                if (response.getMsg().contains("登录令牌")) {
                                    showToast("请登录");
                                } else {
                                    showToast(response.getMsg());
                                }
                            }
                            teacherAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        getCourseList(BaseConfig.COURSE_TUIJIAN_HOME_LIST);
                        refreshLayout.finishRefresh(true);
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        hideLoading();
                        getCourseList(BaseConfig.COURSE_TUIJIAN_HOME_LIST);
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }


    void UnreadGet() {
        // 页面不可见时不请求
        if(getActivity() == null || !((BaseActivity)getActivity()).isVisibleNow()){
            return;
        }
        OKHttpUtils.newBuilder().url(BaseConfig.UNREAD_GET)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Notice>>() {
                    @Override
                    public void onSuccess(BaseModel<Notice> response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            if (response.getData().getState().equals("2")) {
                                ivRedPoint.setVisibility(View.VISIBLE);
                            } else {
                                ivRedPoint.setVisibility(View.INVISIBLE);
                            }
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.UNREAD_STATE, response.getData().getState()));
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        hideLoading();
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * 验证
     */
    void LoginTest() {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.LOGIN_TEST)
                .post()
                .addParam("time", user.getTime())
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<Notice>>() {
                    @Override
                    public void onSuccess(BaseModel<Notice> response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            UnreadGet();
                        } else {
                            BaseApplication.getInstance().setUser(null);
                            user = null;
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_USER));

                            Intent intent = new Intent();
                            intent.setAction("REFRESH_USER");
                            getActivity().sendBroadcast(intent);

                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        UnreadGet();
                        hideLoading();
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        UnreadGet();
                        hideLoading();
                        log_e("onFailure:" + e.toString());
                    }
                });
    }


}
