/*
 * Shows a paged list of coupons of one type inside a pull-to-refresh layout, fetching 30 per page
 * from the coupon list endpoint. init reads the type from the arguments that newInstance sets. It
 * wires pull-down refresh to reload page 1 and pull-up to fetch the next page, then asks for page
 * 1. getList posts type, limit and page, and its callbacks share the pager field and the datas
 * list. A page-1 success replaces the list, a later page appends, and a page shorter than 30 tells
 * the layout there is no more data; a refused or failed later page decrements pager so the next
 * pull asks for it again.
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
import com.obrevik.base.adapter.CouponAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Coupon;
import com.obrevik.base.model.ListMode;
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

public class CouponFragment extends BaseFragment {

    @Override
    public void onEventMainThread(EventBusModel model) {
        switch (model.getType()) {

        }
    }

    /**
     * Stores the type under "keytype". init reads it back, so a fragment built any other way has
     * null arguments and init throws.
     */
    public static CouponFragment newInstance(String keytype) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keytype", keytype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The list handed to the adapter in init. The response callbacks clear or extend it and then
     * call notifyDataSetChanged.
     */
    ArrayList<Coupon> datas = new ArrayList<>();
    CouponAdapter adapter;
    /**
     * One-based number of the page last asked for. Refresh resets it to 1 and load-more increments
     * it, and the callbacks read it to tell a refresh from a load-more.
     */
    int pager = 1;
    /**
     * Coupon type from the arguments, sent as the "type" request parameter and also passed to the
     * adapter.
     */
    String keytype;
    User user;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        user = BaseApplication.getInstance().getUser_2();
        keytype = getArguments().getString("keytype");


        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which the success callback treats as
                // replacing the whole list.
                pager = 1;
                getList(pager);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request so the callbacks see a value above 1 and append.
                // Each failure path steps it back, e.g. a failed request for page 3 leaves pager
                // at 2.
                pager++;
                getList(pager);
            }
        });

        // The adapter is in place before the first getList below, because onSuccess calls
        // adapter.notifyDataSetChanged.
        adapter = new CouponAdapter(getActivity(), datas, keytype);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

            }
        });

        // First load of page 1, handled by the same callback branches as a pull-down refresh.
        pager = 1;
        getList(1);
    }

    /**
     * The page to request comes in as a parameter, while the callbacks branch on the pager field
     * as it stands when the response arrives.
     */
    void getList(int pager) {
        // Re-read on every call; with no user the pending refresh or load-more is closed, yet the
        // request below is still sent.
        user = BaseApplication.getInstance().getUser_2();
        if (null == user) {
            if (this.pager == 1) {
                refreshLayout.finishRefresh();
            } else {
                this.pager--;
                refreshLayout.finishLoadMore();
            }
        } else {
            user.getToken();
        }
        // Posts the type, a fixed limit of 30 and the page number as strings. Handling happens
        // later in one of the three callbacks.
        OKHttpUtils.newBuilder()
                .url(BaseConfig.COUPON_LIST)
                .post()
                .addParam("type", keytype)
                .addParam("limit", "" + 30)
                .addParam("page", "" + pager)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Coupon>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Coupon>>> t) {
                        hideLoading();
                        if (t.isSuccess()) {
                            // Page 1 replaces the list. A full page of 30 may have more behind it,
                            // so finishRefresh is used; 12 items or none call
                            // finishRefreshWithNoMoreData instead.
                            if (CouponFragment.this.pager == 1) {
                                datas.clear();
                                if (t.getData().getListItems() != null && t.getData().getListItems().size() > 0) {
                                    datas.addAll(t.getData().getListItems());
                                    if (t.getData().getListItems().size() < 30) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                } else {
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // Later pages append. A short or empty page, e.g. 7 items on page
                                // 4, turns off further load-more with
                                // finishLoadMoreWithNoMoreData.
                                if (t.getData().getListItems() != null && t.getData().getListItems().size() > 0) {
                                    datas.addAll(t.getData().getListItems());
                                    if (t.getData().getListItems().size() < 30) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // A refusal whose message mentions the login token asks the user to
                            // log in. Any other server message is shown as it is.
                            if (t.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(t.getMsg());
                            }
                            // True because the request itself completed; only onError and
                            // onFailure report the refresh as failed. A refused load-more gives
                            // its page back.
                            if (CouponFragment.this.pager == 1) {
                                refreshLayout.finishRefresh(true);
                            } else {
                                CouponFragment.this.pager--;
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                        // Runs after success and refusal alike, so a page-1 list that was cleared
                        // is redrawn even when it is now empty.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        // Closes whichever operation is pending as failed. After a load-more it
                        // steps pager back, so the same page is requested again.
                        if (CouponFragment.this.pager == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            CouponFragment.this.pager--;
                            refreshLayout.finishLoadMore(false);
                        }
                        showToast("onError:" + code);
                        log_e("onError:" + code);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        // Connection failure. It shows an error, then closes and undoes the
                        // pending operation the same way onError does.
                        showError("网络连接失败");
                        if (CouponFragment.this.pager == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            CouponFragment.this.pager--;
                            refreshLayout.finishLoadMore(false);
                        }
                        log_e("onFailure:" + e.toString());
                    }
                });

    }


}
