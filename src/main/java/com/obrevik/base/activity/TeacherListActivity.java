/*
 * Shows a paged, pull-to-refresh list of teachers and opens a teacher's detail screen when a row
 * is tapped. initData sets up the refresh layout and adapter, then loads page 1. Pull-down, the
 * REFRESH_FEEDBACK event and the first load all reset pager to 1, and load-more advances it,
 * before calling getList. getList posts the page to the server and, in its callbacks, either
 * replaces or extends datas, the list the adapter also holds, and ends the refresh or load-more
 * animation. A failed load-more moves pager back so the same page is requested again.
 */
package com.obrevik.base.activity;

import android.content.Intent;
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
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.TeacherAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.Teacher;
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

public class TeacherListActivity extends BaseActivity {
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
     * Next page to request, starting at 1. getList's callbacks reset it after a failed load-more.
     */
    int pager = 1;
    TeacherAdapter adapter;
    /**
     * The same list object is passed to the adapter, so getList updates it in place rather than
     * replacing it, and then calls notifyDataSetChanged.
     */
    ArrayList<Teacher> datas = new ArrayList<>();

    @Override
    public void onEventMainThread(EventBusModel model) {
        switch (model.getType()) {
            case REFRESH_FEEDBACK:
                pager = 1;
                getList(pager);
                break;
        }
    }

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
        ButterKnife.bind(this);
    }




    @Override
    protected void initData() {
        tvTitle.setText("名师推荐");
        tvRight.setVisibility(View.GONE);
        user = BaseApplication.getInstance().getUser_2();
        // Header and footer must be set on the layout for the pull-down and load-more gestures to
        // show their progress views.
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pager = 1;
                getList(pager);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pager is advanced before the request, and a failed load-more steps it back. The
                // callbacks read the page argument, not this field, to decide between replacing
                // and appending.
                pager++;
                getList(pager);
            }
        });
        // The adapter reads datas directly, so later changes show up after a notify call.
        adapter = new TeacherAdapter(mContext, datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Taps that come too quickly after another are ignored so the detail screen is not
                // opened twice.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, TeacherInforActivity.class);
                // The detail screen receives the teacher's id under the key "id", read from the
                // row at the tapped position.
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);
            }
        });
        // The first load at startup uses the same path as a pull-down refresh.
        pager = 1;
        getList(pager);
    }

    @OnClick({R.id.iv_left,  R.id.tv_right})
    public void onClick(View view) {
        // Rapid repeat clicks are ignored. Only iv_left has a case; tv_right is hidden in
        // initData.
        if (CheckDoubleClick.isFastDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

        }
    }

    /**
     * Loads one page of up to 30 teachers. Each callback checks the page argument, not the pager
     * field, so a slow reply is handled as the page it asked for.
     */
    void getList(int page) {
        user = BaseApplication.getInstance().getUser_2();
        OKHttpUtils.newBuilder().url(BaseConfig.TEACHER_LIST)
                .post()
                .addParam("limit", "30")
                .addParam("page", page + "")
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Teacher>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Teacher>>> result) {
                        hideLoading();
                        if (result.isSuccess()) {
                            // Page 1 replaces the whole list; any other page is appended to it.
                            if (page == 1) {
                                datas.clear();
                                if (result.getData().getListItems() != null &&
                                        result.getData().getListItems().size() > 0) {
                                    datas.addAll(result.getData().getListItems());
                                    // A short page ends paging: for example, 12 items on page 1
                                    // show all 12 and mark that there is no more data, while
                                    // exactly 30 leave load-more enabled.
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
                            // Messages containing a fixed token text are replaced with a login
                            // prompt; any other server message is shown unchanged.
                            if (result.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(result.getMsg());
                            }
                            // On a rejected request datas is not changed, so a failed refresh
                            // keeps the rows already shown.
                            if (page == 1) {
                                refreshLayout.finishRefresh(true);
                            } else {
                                // Restores pager from this request's page: if page 3 is rejected,
                                // pager becomes 2 and the next load-more asks for page 3 again.
                                pager = page - 1;
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                        // Runs after both the accepted and the rejected branch, so the list always
                        // matches datas when the reply arrives.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        // A server error code ends the animation as failed and resets pager just
                        // like a rejected reply, but shows the numeric code instead of a message.
                        if (page == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            pager = page - 1;
                            refreshLayout.finishLoadMore(false);
                        }
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        // Network failures go the same way, with a fixed error text instead of the
                        // server's code.
                        showError("网络连接失败");
                        if (page == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            pager = page - 1;
                            refreshLayout.finishLoadMore(false);
                        }
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

}
