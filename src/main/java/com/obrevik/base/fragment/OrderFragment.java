/*
 * Shows a paged list of one kind of order, chosen by the "keytype" argument, from ORDER_LIST, 30
 * per page, with pull-to-refresh and load-more. pager holds the page wanted: init, refresh and
 * REFRESH_ORDER events set it to 1, and load-more raises it first. getList's callbacks compare
 * pager with the page each request was sent for, drop stale responses, and replace or extend
 * datas, which OrderAdapter displays. With no logged-in user no request is sent. Tapping a row
 * opens OrderInforActivity unless its state is "4", and the adapter's pay action opens
 * OrderSaveActivity.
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
import com.obrevik.base.activity.OrderInforActivity;
import com.obrevik.base.activity.OrderSaveActivity;
import com.obrevik.base.adapter.OrderAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.Order;
import com.obrevik.base.model.User;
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

public class OrderFragment extends BaseFragment{
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    OrderAdapter adapter;
    /**
     * The same list instance the adapter renders; each change is followed by notifyDataSetChanged.
     */
    ArrayList<Order> datas = new ArrayList<>();
    /**
     * Page most recently requested; 1 means the next accepted response replaces datas, and higher
     * values append.
     */
    int pager = 1;
    User user;
    /**
     * Order kind read from the arguments and sent unchanged as the "type" request parameter.
     */
    String keytype;
    /**
     * The type given here is what init reads back into keytype and every request sends.
     */
    public static OrderFragment newInstance(String type) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keytype",type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onEventMainThread(EventBusModel messageEvent) {
        switch (messageEvent.getType()) {
            // Reloads page 1 whenever REFRESH_ORDER is posted.
            case REFRESH_ORDER:
                pager = 1;
                getList(1);
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        user=BaseApplication.getInstance().getUser_2();
        // The arguments come from newInstance; a fragment built without them gets null from
        // getArguments() and this line throws.
        keytype=getArguments().getString("keytype");
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pager = 1;
                getList(pager);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pager moves ahead before the request, so the p != pager check and the rollback
                // on failure both work against the new value.
                pager++;
                getList(pager);
            }
        });
        // The adapter calls pay with a row position; the intent carries the course id as "id", the
        // order id as "order_id" and type1 as "order_type".
        adapter = new OrderAdapter(getActivity(),datas){
            @Override
            public void pay(int pos) {
                Intent intent = new Intent(OrderFragment.this.mContext, OrderSaveActivity.class);
                intent.putExtra("id", datas.get(pos).getCourse_id());
                intent.putExtra("order_id", datas.get(pos).getId());
                intent.putExtra("order_type", datas.get(pos).getType1());
                OrderFragment.this.startActivity(intent);
            }
        };
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                if (CheckDoubleClick.isFastDoubleClick()) return;
                // Orders in state "4" do nothing on tap; any other state opens the detail screen
                // with the order id and its state.
                if(datas.get(pos).getState().equals("4")){
                    return;
                }else {
                    Intent intent = new Intent(getActivity(), OrderInforActivity.class);
                    intent.putExtra("id", datas.get(pos).getId());
                    intent.putExtra("state",datas.get(pos).getState());
                    startActivity(intent);
                }
            }
        });
        // The first page is requested once here, when the views are set up, not on every resume.
        pager = 1;
        getList(pager);
    }
    void getList(int p) {
        // The user is read again on each call so a login or logout takes effect. With no user,
        // the pending refresh or load-more is closed and the list is kept.
        user= BaseApplication.getInstance().getUser_2();
        if(user==null){
            if (pager == 1) {
                refreshLayout.finishRefresh();
            } else {
                pager--;
                refreshLayout.finishLoadMore();
            }
            return;
        }
        user.getToken();
        // Posts type, a fixed limit of 30 and page p; a page shorter than 30 is taken as the last.
        OKHttpUtils.newBuilder().url(BaseConfig.ORDER_LIST).post().addParam("type",keytype)
                .addParam("limit", "30").addParam("page", "" + p).logParams().build().enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Order>>>>() {
            @Override
            public void onSuccess(BaseModel<ListMode<ArrayList<Order>>> data) {
                hideLoading();
                // A page asked for before a refresh restarted paging is dropped, so it cannot
                // replace the refreshed list.
                if (p != pager) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (data.isSuccess()) {
                    // A page-1 response clears datas first, so a refresh replaces the list rather
                    // than adding to it.
                    if (pager == 1) {
                        datas.clear();
                        if (data.getData().getListItems() != null && data.getData().getListItems().size() > 0) {
                            datas.addAll(data.getData().getListItems());
                            // For example, 30 items on page 1 keeps load-more open, while 7 items
                            // ends with no more data.
                            if (data.getData().getListItems().size() < 30) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            refreshLayout.finishRefreshWithNoMoreData();
                        }
                    } else {
                        // Later pages append, and an empty page marks the end.
                        if (data.getData().getListItems() != null && data.getData().getListItems().size() > 0) {
                            datas.addAll(data.getData().getListItems());
                            if (data.getData().getListItems().size() < 30) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // A message containing this phrase gets a fixed prompt instead; others are
                    // shown as the server sent them.
                    if(data.getMsg().contains("登录令牌")){
                        showToast("请登录");
                    }else {
                        showToast(data.getMsg());
                    }
                    // A failed refresh keeps the existing rows. A failed later page steps pager
                    // back, so if it went from 2 to 3 and failed, the next load-more asks for page
                    // 3 again.
                    if (pager == 1) {
                        refreshLayout.finishRefresh(true);
                    } else {
                        pager--;
                        refreshLayout.finishLoadMore(true);
                    }
                }
                // Runs after both the success and the server-failure branch, but not after the
                // early return for a stale page.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code) {hideLoading();
                // A stale request that fails only closes the footer, because pager already belongs
                // to a newer request. For example, load-more asked for page 2, a refresh then
                // reset pager to 1, and page 2 fails: p=2, pager=1, and pager stays 1.
                if (p != pager) {
                    refreshLayout.finishLoadMore(false);
                } else if (pager == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    pager--;
                    refreshLayout.finishLoadMore(false);
                }
                showToast("onError:" + code);
                log_e("onError:" + code);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                showError("网络连接失败");
                // Same rollback as onError for a network-level failure, with the message shown
                // through showError.
                if (p != pager) {
                    refreshLayout.finishLoadMore(false);
                } else if (pager == 1) {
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
