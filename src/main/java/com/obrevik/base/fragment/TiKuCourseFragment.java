/*
 * Lists courses for the id passed to newInstance in a pull-to-refresh list, thirty per page,
 * fetched by POST from the course list endpoint. init reads the id back from the arguments, wires
 * the refresh and load-more listeners and loads page 1. getList's callbacks clear or extend datas,
 * the list shared with the adapter, and then close the header or footer. Tapping an item opens
 * Tiku2Activity with the course id and name.
 */
package com.obrevik.base.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseFragment;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.activity.Tiku2Activity;
import com.obrevik.base.adapter.CourseTiKuAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Course;
import com.obrevik.base.model.ListMode;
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

public class TiKuCourseFragment extends BaseFragment {
    String type_id;
    CourseTiKuAdapter adapter;
    /**
     * Shared with the adapter by reference; changes appear on screen only after
     * notifyDataSetChanged in onSuccess.
     */
    ArrayList<Course> datas = new ArrayList<>();
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page most recently requested; the callbacks read this field when the response arrives, so
     * they follow the latest request rather than the page that response was for.
     */
    int pager = 1;

    User user;
    /**
     * The id is stored under "keytype" and init reads that same key, so the two must change
     * together.
     */
    public static TiKuCourseFragment newInstance(String type_id) {
        TiKuCourseFragment contentFragment = new TiKuCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keytype", type_id);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onEventMainThread(EventBusModel eventBusModel) {
        switch (eventBusModel.getType()) {

        }
    }
    /**
     * Assigned in init before the first getList call, which needs it.
     */
    String URL;
    @Override
    protected void initData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        user = BaseApplication.getInstance().getUser_2();
        type_id = getArguments().getString("keytype");
        URL = BaseConfig.TIKU_COURSE_LIST;
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes onSuccess clear datas before adding the fresh items.
                pager = 1;
                getList(pager);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The field is raised before the request, so the callbacks see the new page
                // number; a failed load-more lowers it again.
                pager++;
                getList(pager);
            }
        });
        adapter = new CourseTiKuAdapter(getActivity(), datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // A rapid second tap is ignored, so Tiku2Activity is not started twice.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), Tiku2Activity.class);
                intent.putExtra("id",datas.get(position).getId());
                intent.putExtra("name", datas.get(position).getName());
                intent.putExtra("exam", "2");
                startActivity(intent);
            }
        });
        // Initial load; with pager at 1, the response replaces the list and closes the refresh
        // header.
        pager = 1;
        getList(pager);
    }

    /**
     * The parameter is only sent as "page", while the callback branches test the pager field;
     * "limit" must stay equal to the 30 used to detect the last page.
     */
    void getList(int pager) {
        OKHttpUtils.newBuilder().url(URL).post()
                .addParam("id",type_id)
                .addParam("limit","30")
                .addParam("page", "" + pager).logParams().build().enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Course>>>>() {
            @Override
            public void onSuccess(BaseModel<ListMode<ArrayList<Course>>> model) {
                hideLoading();
                if (model.isSuccess()) {
                    // Example: page 1 with 30 courses fills the list and allows load-more; 7
                    // courses or none mark no more data, and an empty or null result still clears
                    // the old list.
                    if (TiKuCourseFragment.this.pager == 1) {
                        datas.clear();
                        if (model.getData().getListItems() != null && model.getData().getListItems().size() > 0) {
                            datas.addAll(model.getData().getListItems());
                            if(model.getData().getListItems().size()<30)
                                refreshLayout.finishRefreshWithNoMoreData();
                            else
                                refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishRefreshWithNoMoreData();
                        }
                    } else {
                        // Later pages append; only a full page of 30 keeps the footer able to load
                        // again.
                        if (model.getData().getListItems() != null && model.getData().getListItems().size() > 0) {
                            datas.addAll(model.getData().getListItems());
                            if(model.getData().getListItems().size()<30)
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            else
                                refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // The server refused the request: a login-token message becomes a login
                    // prompt, other messages are shown as is, and datas stays unchanged.
                    if (model.getMsg().contains("登录令牌"))
                        showToast("请登录");
                    else
                        showToast(model.getMsg());
                    if (TiKuCourseFragment.this.pager == 1) {
                        refreshLayout.finishRefresh(true);
                    } else {
                        // Undoes the increment from onLoadMore, so if page 4 is refused the next
                        // load-more asks for page 4 again.
                        TiKuCourseFragment.this.pager--;
                        refreshLayout.finishLoadMore(true);
                    }
                }
                // Refreshes the view after both the success and refusal paths.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int statusCode) {
                hideLoading();
                // HTTP error: the header or footer closes as failed and a load-more is rolled back
                // as above; datas is untouched, so no notification is needed.
                if (TiKuCourseFragment.this.pager == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    TiKuCourseFragment.this.pager--;
                    refreshLayout.finishLoadMore(false);
                }
                showToast("onError:" + statusCode); log_e("onError:" + statusCode);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                // Network failure uses showError instead of a toast, then closes and rolls back
                // like onError.
                showError("网络连接失败");
                if (TiKuCourseFragment.this.pager == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    TiKuCourseFragment.this.pager--;
                    refreshLayout.finishLoadMore(false);
                }
                log_e("onFailure:" + e.toString());
            }
        });
    }
}
