/*
 * Shows a paged, pull-to-refresh list of saved ZiXun items and, on a tap, reports the click
 * through clicIt before opening ZiXunInforActivity. getList posts type "2", limit 30 and a page to
 * the save-list endpoint. The callbacks use the shared pager field to choose between replacing
 * datas (page 1) and appending to it, and they roll pager back when a load-more fails. A
 * REFRESH_SAVE event reloads from page 1.
 */
package com.obrevik.base.fragment;

import android.content.Intent;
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
import com.obrevik.base.activity.ZiXunInforActivity;
import com.obrevik.base.adapter.SaveWzAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.User;
import com.obrevik.base.model.ZiXun;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class SaveWZFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    User user;
    String URL;

    /**
     * Rows handed to the adapter. The click listener reads the tapped row's id from here by
     * position.
     */
    ArrayList<ZiXun> datas = new ArrayList<>();
    SaveWzAdapter adapter;
    /**
     * Page in flight, counted from 1. A value of 1 tells the callbacks to replace datas; higher
     * values tell them to append.
     */
    int pager = 1;
    String keytype;

    /**
     * Stores keytype under "keytype" in the arguments bundle, which init reads back. Creating the
     * fragment this way keeps the argument across re-creation.
     */
    public static SaveWZFragment newInstance(String keytype) {
        SaveWZFragment fragment = new SaveWZFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keytype", keytype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onEventMainThread(EventBusModel model) {
        switch (model.getType()) {
            case REFRESH_SAVE:
                pager = 1;
                getList(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        user = BaseApplication.getInstance().getUser_2();
        keytype = getArguments().getString("keytype");
        URL = BaseConfig.SAVE_LIST;
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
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
                // pager is advanced before the request, and stepped back if the request fails. The
                // callbacks test pager to decide refresh versus load-more.
                pager++;
                getList(pager);
            }
        });
        // Created before init's first getList call, so notifyDataSetChanged in the callbacks has
        // an adapter to act on.
        adapter = new SaveWzAdapter(getActivity(), datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // A tap that CheckDoubleClick judges too fast returns here, which skips both the
                // click report and the navigation.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // The click report is queued without waiting. ZiXunInforActivity starts right
                // after, and navigation does not depend on the report's result.
                clicIt(datas.get(position).getId());
                Intent intent = new Intent(getActivity(), ZiXunInforActivity.class);
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);
            }
        });
        pager = 1;
        getList(1);
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts type "2", limit "30" and page to the endpoint held in URL. The stale-page check
     * compares the requested page with the current pager, and the branches after it use pager
     * only.
     */
    void getList(int page) {
        OKHttpUtils.newBuilder().url(URL)
                .post()
                .addParam("type", "2")
                .addParam("limit", "30")
                .addParam("page", page + "")
                .logParams().build().enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<ZiXun>>>>() {
            @Override
            public void onSuccess(BaseModel<ListMode<ArrayList<ZiXun>>> model) {
                hideLoading();
                // A later page that arrives after a reset to page 1 only closes its load-more.
                if (page > 1 && pager == 1) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (model.isSuccess()) {
                    // Page 1 clears datas first. A list shorter than 30, or an empty one, turns
                    // off load-more, while 30 or more leaves it open. For example, 7 items on page
                    // 1 give datas a size of 7 and no further loading.
                    if (pager == 1) {
                        datas.clear();
                        if (model.getData().getListItems() != null && model.getData().getListItems().size() > 0) {
                            datas.addAll(model.getData().getListItems());
                            if (model.getData().getListItems().size() < 30) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            refreshLayout.finishRefreshWithNoMoreData();
                        }
                    } else {
                        // Later pages append. For example, pager 3 returning 30 items takes datas
                        // from 60 to 90 and keeps load-more open.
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
                    // For a rejected reply, a message containing the login-token phrase triggers a
                    // generic log-in prompt instead of the server text.
                    if (model.getMsg().contains("登录令牌")) {
                        showToast("请登录");
                    } else {
                        showToast(model.getMsg());
                    }
                    if (pager == 1) {
                        refreshLayout.finishRefresh(true);
                    } else {
                        // Undoes the increment made in onLoadMore so the failed page is requested
                        // again on the next pull-up.
                        pager--;
                        refreshLayout.finishLoadMore(true);
                    }
                }
                // Skipped only by the early return for a stale page.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int statusCode) {
                hideLoading();
                if (pager == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    pager--;
                    refreshLayout.finishLoadMore(false);
                }
                showToast("onError:" + statusCode);
                log_e("onError:" + statusCode);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                showError("网络连接失败");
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

    /**
     * Reports a tap on item id to the ZIXUN_CLICK endpoint. Neither the list nor the navigation
     * waits on the reply, and failures are only logged.
     */
    void clicIt(String id) {
        OKHttpUtils.newBuilder().url(BaseConfig.ZIXUN_CLICK)
                .post()
                .addParam("id", id)
                .logParams().build().enqueue(new OKHttpCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                hideLoading();
                if (model.isSuccess()) {
                    model.getData();
                }
            }

            @Override
            public void onError(int statusCode) {
                hideLoading();
                log_e("onError:" + statusCode);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                log_e("onFailure:" + e.toString());
            }
        });
    }
}
