/*
 * Shows a paged list of coupons fetched from the server and hands the one the user taps back to
 * the launching activity as a result. initData reads the course id and order type from the intent,
 * wires the pull-to-refresh and load-more gestures and requests page 1. Every request goes through
 * getList, whose callback replaces or extends the shared datas list and closes the pending refresh
 * or load-more gesture. The pager field is shared between the gesture listeners and the callbacks:
 * it decides whether a response replaces or extends the list, and it is stepped back when a
 * load-more fails.
 */
package com.obrevik.base.activity;

import android.content.Intent;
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
import com.obrevik.base.adapter.CouponAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Coupon;
import com.obrevik.base.model.ListMode;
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

public class MyCouponListActivity extends BaseActivity {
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
     * Page number of the request in flight or last loaded, starting at 1; a response while it is 1
     * replaces datas, and a response at any higher value appends to it.
     */
    int pager = 1;
    /**
     * Backing list shared with the adapter; this class changes it only inside getList's success
     * callback, which then notifies the adapter, so a position given to the click listener indexes
     * into it.
     */
    ArrayList<Coupon> datas = new ArrayList<>();
    CouponAdapter adapter;

    /**
     * Request filters taken from the launching intent: course_id is sent as the id parameter and
     * order_type as state.
     */
    String course_id,order_type,price;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }
    @Override
    protected View getLayoutBar() {
        return null;
    }
    @Override
    public void onEventMainThread(EventBusModel msg) {
        switch (msg.getType()) {
            // A refresh event from elsewhere restarts paging, so the next response replaces every
            // page loaded so far.
            case REFRESH_FEEDBACK: {
                pager = 1;
                getList(1);
            }
            break;

            default:break;
        }
    }
    @Override
    protected void initData() {
        course_id = getIntent().getStringExtra("course_id");
        order_type = getIntent().getStringExtra("order_type");
        tvTitle.setText("我的优惠券");
        tvRight.setVisibility(View.GONE);
        user = BaseApplication.getInstance().getUser_2();
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // Pull-to-refresh restarts paging at page 1.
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
                // Load-more advances the page before requesting, and the failure paths decrement
                // it again so the same page is asked for next time; with pages 1 and 2 loaded,
                // pager becomes 3, and if page 3 fails it returns to 2.
                pager++;
                getList(pager);
            }
        });
        adapter = new CouponAdapter(mContext,datas,"1");
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // A second tap in quick succession is ignored, so setResult and finish do not run
                // twice.
                if (CheckDoubleClick.isFastDoubleClick()) return;
                // return the chosen coupon to the caller
                Intent it = new Intent();
                it.putExtra("id",datas.get(position).getId());
                // The coupon's reduce amount goes back under the key price, next to its id.
                it.putExtra("price",datas.get(position).getReduce());

                setResult(RESULT_OK,it);
                finish();
            }
        });
        // Reset first so the callback treats this response as a first page.
        pager = 1;
        getList(1);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the onClick handler through
        // MyCouponListActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) return;
        // Only the back icon acts; tv_right is hidden in initData and falls to the empty default.
        switch (view.getId()) {
            case R.id.iv_left: {
                finish();
            }
            break;
            default: {
            }
        }
    }
    /**
     * Posts one request for a page of 30 items; the callbacks decide between replacing and
     * appending by the pager field, not by page, so callers pass the current pager value.
     */
    void getList(int page){
        OKHttpUtils.newBuilder().url(BaseConfig.COUPON_LIST_ORDER).post()
                .addParam("state",order_type)
                .addParam("id",course_id)
                .addParam("limit","30")
                .addParam("page",""+page)
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Coupon>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Coupon>>> c) {
                        hideLoading();
                        if (c.isSuccess()) {
                            // Clearing before adding keeps a refresh from duplicating rows.
                            if (pager==1){
                                datas.clear();
                                if (c.getData().getListItems()!=null&&c.getData().getListItems().size()>0){
                                    datas.addAll(c.getData().getListItems());
                                    // A page shorter than the limit of 30 means nothing follows:
                                    // 12 items turn further load-more off, while exactly 30 leave
                                    // it on even if the next page turns out empty.
                                    if (c.getData().getListItems().size()<30){
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    }else {
                                        refreshLayout.finishRefresh();
                                    }
                                }else {
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            }else {
                                if (c.getData().getListItems()!=null&&c.getData().getListItems().size()>0){
                                    datas.addAll(c.getData().getListItems());
                                    if (c.getData().getListItems().size()<30){
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }else {
                                        refreshLayout.finishLoadMore();
                                    }
                                }else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else{
                            // A message containing this phrase gets a fixed toast instead of the
                            // server's text.
                            if (c.getMsg().contains("登录令牌")){
                                showToast("请登录");
                            }else {
                                showToast(c.getMsg());
                            }
                            // A request the server rejects still finishes the gesture as
                            // successful, unlike onError and onFailure, and a rejected load-more
                            // also gives its page back.
                            if (pager==1){
                                refreshLayout.finishRefresh(true);
                            }else {
                                pager--;
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                        // Runs after rejections too, so the list view always reflects any clear or
                        // append above.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        // A transport or HTTP error closes the pending gesture as failed and
                        // leaves the list unchanged; a failed load-more gives its page back.
                        if (pager==1){
                            refreshLayout.finishRefresh(false);
                        }else {
                            pager--;
                            refreshLayout.finishLoadMore(false);
                        }
                        showToast("onError:"+errorCode);
                        log_e("onError:"+errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        // A network failure is reported through showError rather than a toast
                        // showing the error code.
                        showError("网络连接失败");
                        if (pager==1){
                            refreshLayout.finishRefresh(false);
                        }else {
                            pager--;
                            refreshLayout.finishLoadMore(false);
                        }
                        log_e("onFailure:"+e.toString());
                    }
                });
    }
}
