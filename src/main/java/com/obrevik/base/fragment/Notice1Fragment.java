/*
 * Shows a paged list of notices from a single endpoint in a pull-to-refresh layout. init sets up
 * the header, footer and adapter, then loads page 1. Pulling down resets pager to 1 and pulling up
 * increments it before calling getList. Unlike the course list, the callbacks read the shared
 * pager field when the response arrives, not the requested page, to decide whether to replace or
 * append. They also decrement pager on every unsuccessful later page, including server rejections.
 * Tapping a notice does nothing.
 */
package com.obrevik.base.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseFragment;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.Notice1Adapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.Notice;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class Notice1Fragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Built over datas in init and refreshed with notifyDataSetChanged after each successful
     * response.
     */
    Notice1Adapter adapter;
    ArrayList<Notice> datas = new ArrayList<>();

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Current page, shared between the listeners and the callbacks; 1 means the next response
     * replaces the list.
     */
    int pager = 1;

    public static Notice1Fragment newInstance(String keytype) {

        Bundle args = new Bundle();
        Notice1Fragment fragment = new Notice1Fragment();
        args.putString("keytype", keytype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain rv_list and refreshLayout, because Notice1Fragment_ViewBinding
        // requires both.
        return R.layout.fragment_noticelist;
    }

    /**
     * Every event type reaches the default branch, which does nothing.
     */
    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
        default:
            break;
        }
    }

    @Override
    protected void initData() {
    }

    User user;

    @Override
    protected void init(Bundle savedInstanceState) {
        user = BaseApplication.getInstance().getUser_2();

        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pager = 1;
                getList(pager);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so the callbacks treat the response as an
                // appended page; a failed request steps it back.
                pager++;
                getList(pager);
            }
        });
        adapter = new Notice1Adapter(getActivity(),datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);

        // Registered with an empty body, so tapping a notice has no effect.
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
            }
        });
        // The first load runs with pager at 1, so its response clears datas before filling it.
        pager = 1;
        getList(1);
    }

    /**
     * Sends only limit and page; unlike the course list, no type parameter is posted.
     */
    void getList(int _page) {
        OKHttpUtils.newBuilder().url(BaseConfig.NOTICE1)
                .post()
                .addParam("limit", "30")
                .addParam("page", "" + _page)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Notice>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Notice>>> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            // Reads pager as it stands when the response arrives, so a refresh
                            // resets it to 1 and makes any response in flight replace the list.
                            if (pager == 1) {
                                datas.clear();
                                if (model.getData().getListItems() != null && model.getData().getListItems().size() > 0) {
                                    datas.addAll(model.getData().getListItems());
                                    // Example: 30 notices on page 1 end the refresh normally,
                                    // while 8 notices, or none, mark no more data.
                                    if (model.getData().getListItems().size() < 30) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                } else {    // 请求成功但没有返回数据
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // Appends after the existing rows; 60 rows plus a full page of 30
                                // gives 90, and load-more remains enabled.
                                if (model.getData().getListItems() != null && model.getData().getListItems().size() > 0) {
                                    datas.addAll(model.getData().getListItems());
                                    if (model.getData().getListItems().size() < 30) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // Shows a login prompt when the message contains the login-token
                            // phrase, and otherwise shows the server message.
                            if (model.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(model.getMsg());
                            }
                            if (pager == 1) {
                                refreshLayout.finishRefresh(true);
                            } else {
                                // A rejected later page also steps pager back, for example from 4
                                // to 3, so the next pull-up requests page 4 again.
                                pager--;
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                        // 只更新公告了
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorcode) {
                        hideLoading();
                        // On page 1 only the refresh animation is failed; on later pages pager is
                        // decremented before the footer is failed.
                        if (pager == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            pager--;
                            refreshLayout.finishLoadMore(false);
                        }
                        showToast("onError:" + errorcode);
                        log_e("onError:" + errorcode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        // Network failure shows a fixed connection error, then applies the same
                        // page rollback as onError.
                        if (pager == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            pager--;
                            refreshLayout.finishLoadMore(false);
                        }
                        log_e("onFailure:" + e.toString());
                    }
                });

    }

}
