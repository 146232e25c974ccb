/*
 * Shows a paged list of items for one keytype, with pull-to-refresh and load-more. init installs
 * the header and footer, wires listeners that set pager and then call getList, and loads page 1.
 * getList posts keytype, a page size of 30 and the page number. Its callbacks read the field pager
 * to decide whether to replace or append to datas and which finish call to make on the refresh
 * layout, and they step pager back when a load-more fails. Tapping an item sends clicIt with its
 * id and opens the detail activity.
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
import com.obrevik.base.adapter.ZiXunAdapter;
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

public class ZiXunFragment extends BaseFragment {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * keytype is stored in the arguments and read back in init, where it becomes the id parameter
     * of every list request.
     */
    public static ZiXunFragment newInstance(String keytype) {
        ZiXunFragment fragment = new ZiXunFragment();
        Bundle args = new Bundle();
        args.putString("keytype", keytype);
        fragment.setArguments(args);
        return fragment;
    }

    User user;
    ZiXunAdapter adapter;
    ArrayList<ZiXun> datas = new ArrayList<>();
    /**
     * 1-based page number. A refresh resets it to 1, and load-more increments it before
     * requesting and decrements it again when the request fails.
     */
    int pager = 1;
    String keytype;

    @Override
    public void onEventMainThread(EventBusModel msg) {
        switch (msg.getType()) {
            case REFRESH_ORDER:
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
        // Assumes the fragment was created through newInstance, since it is the one path shown
        // that sets the arguments.
        keytype = getArguments().getString("keytype");

        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1, so onSuccess takes the branch that clears
                // datas before adding.
                pager = 1;
                getList(pager);
            }
        });
        // 上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // onSuccess then sees pager above 1 and appends to datas instead of replacing it.
                pager++;
                getList(pager);
            }
        });
        adapter = new ZiXunAdapter(getActivity(), datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // The detail activity starts immediately, without waiting for the clicIt response.
                clicIt(datas.get(position).getId());
                Intent intent = new Intent(getActivity(), ZiXunInforActivity.class);
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);
            }
        });
        // 初始化所有页面数据
        pager = 1;
        getList(pager);
    }

    @Override
    protected void initData() {

    }

    /**
     * The parameter only fills the page field of the request. The callbacks read
     * ZiXunFragment.this.pager, so if a refresh or load-more changes it before this response
     * arrives, the response follows the newer value.
     */
    void getList(int pager) {
        OKHttpUtils.Builder ob =
                OKHttpUtils.newBuilder().url(BaseConfig.ZIXUN_LIST)
                        .post()
                        .addParam("id", keytype)
                        .addParam("limit", "30")
                        .addParam("page", pager + "");
        ob.logParams().build().enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<ZiXun>>>>() {
            @Override
            public void onSuccess(BaseModel<ListMode<ArrayList<ZiXun>>> result) {
                hideLoading();
                if (result.isSuccess()) {
                    if (ZiXunFragment.this.pager == 1) {
                        datas.clear();
                        // An empty or missing first page leaves the list cleared and marks that
                        // there is no more data.
                        if (result.getData().getListItems() == null || result.getData().getListItems().size() <= 0) {
                            refreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            datas.addAll(result.getData().getListItems());
                            // Compared with the limit of 30 sent in the request: a page of 12
                            // items ends with no more data and disables further load-more, while a
                            // full page of 30 leaves load-more enabled.
                            if (result.getData().getListItems().size() < 30) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        }
                    } else {
                        // An empty later page appends nothing and stops further load-more, and
                        // pager keeps that page number.
                        if (result.getData().getListItems() == null || result.getData().getListItems().size() <= 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            datas.addAll(result.getData().getListItems());
                            if (result.getData().getListItems().size() < 30) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                } else {
                    // A server message containing 登录令牌 is replaced by a prompt to log in, and any
                    // other message is shown as is.
                    if (result.getMsg().contains("登录令牌")) {
                        showToast("请登录");
                    } else {
                        showToast(result.getMsg());
                    }
                    // The gesture finishes with true here, and datas keeps its contents. For
                    // load-more, pager steps back so the next load-more asks for the same page
                    // again.
                    if (ZiXunFragment.this.pager == 1) {
                        refreshLayout.finishRefresh(true);
                    } else {
                        ZiXunFragment.this.pager--;
                        refreshLayout.finishLoadMore(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code) {
                hideLoading();
                // Transport and HTTP errors finish with false, unlike the server-refusal branch
                // above.
                if (ZiXunFragment.this.pager == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    ZiXunFragment.this.pager--;
                    refreshLayout.finishLoadMore(false);
                }
                showToast("onError:" + code);
                log_e("onError:" + code);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                showError("网络连接失败");
                if (ZiXunFragment.this.pager == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    ZiXunFragment.this.pager--;
                    refreshLayout.finishLoadMore(false);
                }
                log_e("onFailure:" + e.toString());
            }
        });
    }

    /**
     * Posts the tapped item's id. Only the success flag of the response is checked, and errors are
     * logged without being shown to the user.
     */
    void clicIt(String id) {
        OKHttpUtils.Builder ob =
                OKHttpUtils.newBuilder().url(BaseConfig.ZIXUN_CLICK)
                        .post()
                        .addParam("id", id);
        ob.logParams().build().enqueue(new OKHttpCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                hideLoading();
                if (result.isSuccess()) {
                    result.getData();
                }
            }

            @Override
            public void onError(int code) {
                hideLoading();
                log_e("onError:" + code);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                log_e("onFailure:" + e.toString());
            }
        });
    }
}
