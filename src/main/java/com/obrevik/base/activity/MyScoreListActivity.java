/*
 * Shows the user's points history as a paged list with pull-to-refresh and load-more, and shows
 * the points total in tvPrice. Pull-down, the REFRESH_FEEDBACK event and initData each reset the
 * shared pager field to 1 before calling getList, while load-more raises it first. getList posts
 * that page, and its callbacks read pager again to decide whether to replace or extend datas and
 * which refresh indicator to close. The adapter holds the same datas list, so each successful or
 * refused response ends with notifyDataSetChanged.
 */
package com.obrevik.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.ScoreAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.Score;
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

public class MyScoreListActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Page currently being requested, starting at 1. A failed or refused load-more decrements it,
     * so the same page is asked for again next time.
     */
    int pager = 1;
    /**
     * Backing list shared with ScoreAdapter. It is cleared only when a page-1 response succeeds,
     * so old rows stay visible while a refresh is pending.
     */
    ArrayList<Score> datas = new ArrayList<>();
    ScoreAdapter adapter;

    @Override
    public void onEventMainThread(EventBusModel model) {
        switch (model.getType()) {
            // Reloads from the first page; other event types fall through the switch with no
            // effect.
            case REFRESH_FEEDBACK:
                pager = 1;
                getList(pager);

                break;
        }
    }

    @Override
    protected void initData() {
        // tv_right is hidden here, and onClick has no case for it either.
        tvRight.setVisibility(View.GONE);
        user = BaseApplication.getInstance().getUser_2();
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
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
                // The increment comes before the request because the callbacks read pager rather
                // than the page argument. For example, with pages 1 and 2 shown, pager becomes 3
                // and a success appends page 3.
                pager = pager + 1;
                getList(pager);
            }
        });


        adapter = new ScoreAdapter(mContext, datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {

            }
        });

        // Initial load, made after the adapter is attached so the first response has a list to
        // fill.
        pager = 1;
        getList(pager);

    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myscore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Requests the given page with limit 30. The results are merged according to the pager field, so
     * page and pager are expected to match.
     */
    void getList(int page) {
        // The user is re-read on every call. With no user, the pending refresh or load-more is
        // closed and no request is sent.
        user = BaseApplication.getInstance().getUser_2();
        if (user == null) {
            if (pager == 1) {
                refreshLayout.finishRefresh();
            } else {
                pager--;
                refreshLayout.finishLoadMore();
            }
            return;
        }
        user.getToken();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.SCORE_LIST)
                .post()
                .addParam("limit", "30")
                .addParam("page", page + "")
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Score>>>>() {

                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Score>>> model) {
                        hideLoading();
                        // On success the points total is shown whatever the page. The list is then
                        // replaced for page 1 or extended for later pages.
                        if (model.isSuccess()) {
                            tvPrice.setText(model.getData().getIntegral());
                            if (pager == 1) {
                                datas.clear();

                                // A page of fewer than 30 items is taken as the last one. For
                                // example, 30 items leave load-more enabled, while 12 items, an
                                // empty list or a null list close the refresh with no more data.
                                if (model.getData().getListItems() == null || model.getData().getListItems().size() <= 0) {
                                    refreshLayout.finishRefreshWithNoMoreData();
                                } else {
                                    datas.addAll(model.getData().getListItems());
                                    if (model.getData().getListItems().size() < 30) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                }

                            } else {
                                // The same 30-item rule applies to load-more. An empty page adds
                                // nothing and stops further loading; a short page is appended and
                                // then stops it.
                                if (model.getData().getListItems() == null || model.getData().getListItems().size() <= 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    datas.addAll(model.getData().getListItems());
                                    if (model.getData().getListItems().size() < 30) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                            }
                        } else {
                            // When a refused request's message mentions the login token, a
                            // please-log-in prompt is shown instead of the server text.
                            if (model.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(model.getMsg());
                            }
                            // The indicator is closed as finished. On load-more, pager steps back
                            // so the page is retried.
                            if (pager == 1) {
                                refreshLayout.finishRefresh(true);
                            } else {
                                pager--;
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                        // Runs after both successful and refused responses, once datas has been
                        // changed in place.
                        adapter.notifyDataSetChanged();
                    }


                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        // Whichever indicator the current pager started is the one closed; a
                        // failed load-more gives its page back.
                        if (pager == 1) {
                            refreshLayout.finishRefresh(false);

                        } else {
                            pager--;
                            refreshLayout.finishLoadMore(false);
                        }
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        // Unlike onError, this reports through showError rather than a toast; the
                        // pager rollback is the same.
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


    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View view) {
        // Taps that CheckDoubleClick treats as too fast are dropped before the switch.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        // Only iv_left has a case, and it closes the screen; tv_right is bound but unhandled.
        switch (view.getId()) {

            case R.id.iv_left:
                finish();
                break;
        }
    }


}
