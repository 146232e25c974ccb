/*
 * Shows a course's reviews: a summary with the total count, the average score and one bar per star
 * level, plus a paged list of review entries. newInstance stores id and keytype as arguments. init
 * draws the fixed star rows, wires the adapter and the refresh layout, then requests page 1
 * through getList. Each successful response rewrites the summary and either replaces or extends
 * datas depending on the page number. Refresh, load-more and a REFRESH_REPLY event all go through
 * getList, whose callback finishes the header or footer itself when the response arrives.
 */
package com.obrevik.base.fragment;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseFragment;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.CourseInforPingjiaAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.CourseReply;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.view.StarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class CourseInforPingJiaFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * keytype is later sent as the type parameter of each review request, and id as the id
     * parameter.
     */
    public static CourseInforPingJiaFragment newInstance(String keytype, String id) {
        CourseInforPingJiaFragment detailFragment = new CourseInforPingJiaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("keytype", keytype);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courseinfor_pingjia;
    }


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    CourseInforPingjiaAdapter adapter;
    /**
     * Review rows handed to the adapter. They are replaced on page 1 and extended on later pages.
     */
    ArrayList<CourseReply.Infor> datas = new ArrayList<>();
    User user;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.star_view5)
    StarView starView5;
    @BindView(R.id.progress5)
    ProgressBar progress5;
    @BindView(R.id.star_view4)
    StarView starView4;
    @BindView(R.id.progress4)
    ProgressBar progress4;
    @BindView(R.id.star_view3)
    StarView starView3;
    @BindView(R.id.progress3)
    ProgressBar progress3;
    @BindView(R.id.star_view2)
    StarView starView2;
    @BindView(R.id.progress2)
    ProgressBar progress2;
    @BindView(R.id.star_view1)
    StarView starView1;
    @BindView(R.id.progress1)
    ProgressBar progress1;

    @Override
    public void onEventMainThread(EventBusModel event) {
        // A REFRESH_REPLY event reloads from page 1, the same way a pull-down does.
        switch (event.getType()) {
            case REFRESH_REPLY:
                pager = 1;
                getList(pager);
                break;

        }
    }

    String id;
    String keytype;
    int pager = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Each row's stars are drawn once with a fixed count, from 5 down to 1. Only the progress
        // bars beside them change per response.
        starView5.showStar2(5);
        starView4.showStar2(4);
        starView3.showStar2(3);
        starView2.showStar2(2);
        starView1.showStar2(1);

        id = getArguments().getString("id");
        keytype = getArguments().getString("keytype");
        user = BaseApplication.getInstance().getUser_2();
        adapter = new CourseInforPingjiaAdapter(getActivity(), datas);
        RecycleUtils.initVerticalRecyleNoScrll(rvList);
        rvList.setAdapter(adapter);

        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Unlike in the catalog fragment, the header is not finished here. The getList
                // callback finishes it once the response arrives.
                pager = 1;
                getList(pager);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pager advances before the request, and steps back when the page fails.
                pager++;
                getList(pager);
            }
        });
        getList(pager);
    }

    /**
     * Last successful response, holding the summary and the current page's list.
     */
    CourseReply infor;

    void getList(int p) {
        user = BaseApplication.getInstance().getUser_2();
        String token = "";
        if (user != null) {
            token = user.getToken();
        }
        // Posts type, id, a limit of 30 and page p. Fewer than 30 items back marks the last page.
        OKHttpUtils.newBuilder().url(BaseConfig.COURSE_INFOR_REPLY).post()
                .addParam("type", keytype)
                .addParam("id", id)
                .addParam("limit", "30")
                .addParam("page", p + "")
                .logParams()
                .build().enqueue(new OKHttpCallBack<BaseModel<CourseReply>>() {
            @Override
            public void onSuccess(BaseModel<CourseReply> bean) {


                if (bean.isSuccess()) {
                    // The summary is rewritten on every successful page, not only on page 1.
                    infor = bean.getData();
                    tvCount.setText("评论(" + infor.getCount() + "条)");
                    tvScore.setText(infor.getScore());
                    // Each bar's value is the star bucket times 100, divided by count with 0 as
                    // the last divide argument. For yi of 3 and count of 12 this is 300 / 12 = 25.
                    // Integer.parseInt accepts only a whole-number string, so the result has to
                    // come back without a decimal part.
                    String percent1 = BaseUtil.divide(BaseUtil.multiply(infor.getScore_list().getYi(), "100"), infor.getCount(), 0);
                    progress1.setProgress(Integer.parseInt(percent1));
                    String percent2 = BaseUtil.divide(BaseUtil.multiply(infor.getScore_list().getEr(), "100"), infor.getCount(), 0);
                    progress2.setProgress(Integer.parseInt(percent2));
                    String percent3 = BaseUtil.divide(BaseUtil.multiply(infor.getScore_list().getSan(), "100"), infor.getCount(), 0);
                    progress3.setProgress(Integer.parseInt(percent3));
                    String percent4 = BaseUtil.divide(BaseUtil.multiply(infor.getScore_list().getSi(), "100"), infor.getCount(), 0);
                    progress4.setProgress(Integer.parseInt(percent4));
                    String percent5 = BaseUtil.divide(BaseUtil.multiply(infor.getScore_list().getWu(), "100"), infor.getCount(), 0);
                    progress5.setProgress(Integer.parseInt(percent5));


                    hideLoading();
                    // Branches on the page this request asked for, so a response still lands in
                    // the right branch even if pager has changed since. For example, page 1 with 8
                    // reviews replaces datas and marks no more data, while a later page with 30
                    // reviews appends and finishes normally.
                    if (p == 1) {
                        datas.clear();
                        if (infor.getList().size() > 0) {
                            datas.addAll(infor.getList());
                            if (infor.getList().size() < 30)
                                refreshLayout.finishRefreshWithNoMoreData();
                            else
                                refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishRefreshWithNoMoreData();
                        }
                    } else {
                        if (infor.getList().size() > 0) {
                            datas.addAll(infor.getList());
                            if (infor.getList().size() < 30)
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            else
                                refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // A message mentioning the login token becomes a login prompt, and other
                    // messages are shown unchanged.
                    if (bean.getMsg().contains("登录令牌")) {
                        showToast("请登录");
                    } else {
                        showToast(bean.getMsg());
                    }
                    if (p == 1)
                        refreshLayout.finishRefresh(true);
                    else
                        refreshLayout.finishLoadMore(true);//传入false表示加载失败
                }
                // Redraws after both the success branch and the server-error branch.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(int error) {
                hideLoading();
                if (p == 1)
                    refreshLayout.finishRefresh(false);
                else {
                    // Stepping back keeps the next load-more on the same page. If page 3 fails,
                    // pager becomes 2 and the next pull asks for page 3 again.
                    pager = p - 1;
                    refreshLayout.finishLoadMore(false);//传入false表示加载失败
                }
                showToast("onError:" + error);
                log_e("onError:" + error);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                // Network failure. It shows the connection error and ends the header or footer as
                // failed, with the same step back for later pages.
                showError("网络连接失败");
                if (p == 1)
                    refreshLayout.finishRefresh(false);
                else {
                    pager = p - 1;
                    refreshLayout.finishLoadMore(false);//传入false表示加载失败
                }
                log_e("onFailure:" + e.toString());
            }
        });
    }

    @Override
    protected void initData() {

    }
}
