/*
 * Lists the user's balance records page by page. initData sets up the refresh header and footer,
 * wires a pull to reload page 1 and load-more to ask for the next page, then requests page 1.
 * getList posts the page, and its callbacks compare the shared pager field with 1 to either
 * replace or extend datas, which YueAdapter reads directly. The callbacks also step pager back
 * when a later page fails. Every reply stops the layout's spinner so the user can pull again.
 */
package com.obrevik.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.YueAdapter;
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

/**
 * Balance details: the user's recharges, withdrawals and payments from YUE_LIST, 30 per page, with
 * pull-to-refresh and load-more. Rows are shown by YueAdapter ("1" adds to the balance).
 */
public class YueListActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The last page asked for, starting at 1. A refresh resets it, load-more raises it before the
     * request, and a failed later page lowers it again.
     */
    int pager = 1;
    YueAdapter adapter;
    /**
     * The same list instance is handed to YueAdapter. The callbacks therefore change it in place
     * and call notifyDataSetChanged rather than giving the adapter a new list.
     */
    ArrayList<Score> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's annotated fields and click handlers to its layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("余额明细");
        // The right-hand button is hidden, so onClick gets no taps from tv_right.
        tvRight.setVisibility(View.GONE);
        user = BaseApplication.getInstance().getUser_2();
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling down always restarts from the first page, and the page-1 branch in
                // getList then clears the old rows.
                pager = 1;
                getList(pager);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pager is advanced before the request, and steps back when the page fails. The
                // callbacks read this field, not the page argument, to decide between replacing
                // and appending.
                pager++;
                getList(pager);
            }
        });
        // The adapter is attached before the first request, so the first reply only has to fill
        // datas and notify.
        adapter = new YueAdapter(mContext, datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        // The first page is requested directly at start, not through the refresh listener.
        pager = 1;
        getList(pager);
    }

    @OnClick({R.id.iv_left,  R.id.tv_right})
    public void onClick(View view) {
        // Drops a tap that follows too closely on the previous one.
        if (CheckDoubleClick.isFastDoubleClick()){
            return;
        }
        // Only iv_left has an action; tv_right is hidden in initData.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

        }
    }

    /**
     * Requests one page of 30 records. A page shorter than 30 is treated as the last one and
     * stops further loading.
     */
    void getList(int page) {
        user = BaseApplication.getInstance().getUser_2();
        // limit and page are sent as strings. limit is the 30 that the size checks below compare
        // against, so the two must change together.
        OKHttpUtils.newBuilder().url(BaseConfig.YUE_LIST)
                .post()
                .addParam("limit", "30")
                .addParam("page", page + "")
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Score>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Score>>> result) {
                        // Every reply closes the base class's loading view first.
                        hideLoading();
                        if (result.isSuccess()) {
                            // Page 1 clears the list before adding; later pages append to it.
                            if (YueListActivity.this.pager == 1) {
                                datas.clear();
                                // A null or empty result on page 1 leaves the list empty and marks
                                // that there is no more data.
                                if (result.getData().getListItems() != null &&
                                        result.getData().getListItems().size() > 0) {
                                    datas.addAll(result.getData().getListItems());
                                    // Example: 30 items returned means more pages may exist, while
                                    // 12 means the list ends here.
                                    if (result.getData().getListItems().size() < 30) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                } else {
                                    //没数据
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // An empty later page adds nothing and stops further load-more.
                                if (result.getData().getListItems() != null &&
                                        result.getData().getListItems().size() > 0) {
                                    datas.addAll(result.getData().getListItems());
                                    if (result.getData().getListItems().size() < 30) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                } else {
                                    //没数据
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // A message containing the login-token phrase is replaced by a prompt
                            // to log in. Any other server message is shown as it is.
                            if (result.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(result.getMsg());
                            }
                            // A rejected request still ends the spinner as successful; only
                            // onError and onFailure finish it with false.
                            if (pager == 1) {
                                refreshLayout.finishRefresh(true);
                            } else {
                                // A rejected later page also steps pager back, so the next
                                // load-more asks for the same page again.
                                pager--;
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                        // This runs after both success and rejection, so the list view always
                        // reflects datas after a reply.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        // The same page-1 check chooses whether the refresh or the load-more
                        // spinner is stopped.
                        if (pager == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            // Example: load-more raised pager from 2 to 3. If page 3 fails, pager
                            // returns to 2 and the next load-more asks for 3 again, while the rows
                            // of pages 1 and 2 stay.
                            pager--;
                            refreshLayout.finishLoadMore(false);
                        }
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        // This is the same rollback as onError, but the message tells of a network
                        // failure instead of showing the code.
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
