/*
 * Shows one teacher's entries in a pull-to-refresh list, thirty per page, fetched by POST from the
 * teacher course list endpoint. newInstance stores the teacher id in the arguments. init reads
 * that id, wires the refresh and load-more listeners and loads page 1. getList sends each request,
 * and its callbacks clear or extend datas, the list shared with the adapter, before closing the
 * header or footer. The pager field tracks the last page asked for and is set back when a
 * load-more fails. Tapping an item reports the click to a separate endpoint and opens the detail
 * screen with the item id.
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

public class TeacherWZFragment extends BaseFragment {
    String teacher_id;
    ZiXunAdapter adapter;

    /**
     * Handed to the adapter by reference; getList clears or appends to it in place, so the adapter
     * shows changes only after notifyDataSetChanged.
     */
    ArrayList<ZiXun> datas = new ArrayList<>();
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page number of the most recent request, starting at 1; load-more raises it, and a failed
     * load-more callback sets it to one below the page that request asked for.
     */
    int pager = 1;

    User user;
    /**
     * This factory is where the fragment gets its teacher id: init reads the "teacher_id" argument
     * back, so a fragment built without it has no arguments to read.
     */
    public static TeacherWZFragment newInstance(String teacher_id) {
        TeacherWZFragment contentFragment = new TeacherWZFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teacher_id", teacher_id);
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
     * Endpoint used by getList, assigned in init, so getList must not run before init.
     */
    String URL;
    @Override
    protected void initData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        user = BaseApplication.getInstance().getUser_2();
        teacher_id = getArguments().getString("teacher_id");
        URL = BaseConfig.TEACHER_COURSE_LIST;
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 is requested, so the response clears the list instead of appending to it.
                pager = 1;
                getList(pager);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The field is raised before the request, and a failed load-more lowers it again.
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
                // The click report is sent and not waited for: the detail screen opens at once,
                // whatever that request returns.
                clicIt(datas.get(position).getId());
                Intent intent = new Intent(getActivity(), ZiXunInforActivity.class);
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);
            }
        });
        // The first load uses page 1, so its response replaces datas and closes the refresh
        // header.
        pager = 1;
        getList(pager);
    }

    /**
     * The parameter is sent as "page", and the branches below test it, not the field, at response
     * time. "limit" must match the 30 used to detect the last page.
     */
    void getList(int pager) {
        OKHttpUtils.newBuilder().url(URL).post()
                .addParam("limit","30")
                .addParam("id",teacher_id)
                .addParam("type","3")
                .addParam("page", "" + pager).logParams().build().enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<ZiXun>>>>() {
            @Override
            public void onSuccess(BaseModel<ListMode<ArrayList<ZiXun>>> model) {
                hideLoading();
                if (model.isSuccess()) {
                    // Example: page 1 returning 30 items fills the list and leaves load-more open,
                    // 12 items marks no more data, and an empty or null result leaves datas
                    // cleared with no more data.
                    if (pager == 1) {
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
                        // Later pages append; a full page of 30 keeps the footer able to load
                        // again, while a shorter or empty page ends paging.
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
                    // The server refused the request: a message about the login token is replaced
                    // by a prompt to log in, any other message is shown as is, and datas is left
                    // unchanged.
                    if (model.getMsg().contains("登录令牌"))
                        showToast("请登录");
                    else
                        showToast(model.getMsg());
                    if (pager == 1) {
                        // Closes the header with the success flag set, unlike the HTTP-error and
                        // network-failure paths below, which pass false.
                        refreshLayout.finishRefresh(true);
                    } else {
                        // Sets the field from this request's own page, so after a refused page 3
                        // the next load-more asks for page 3 again.
                        TeacherWZFragment.this.pager = pager - 1;
                        refreshLayout.finishLoadMore(true);
                    }
                }
                // Runs after both the success and refusal paths so the view matches datas after a
                // clear or append.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int statusCode) {
                hideLoading();
                // HTTP error: nothing is added to datas, so no adapter notification follows; the
                // header or footer closes as failed, and a load-more is rolled back as above.
                if (pager == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    TeacherWZFragment.this.pager = pager - 1;
                    refreshLayout.finishLoadMore(false);
                }
                showToast("onError:" + statusCode); log_e("onError:" + statusCode);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                // Network failure shows an error message rather than a toast, then closes and
                // rolls back the page the same way as onError.
                showError("网络连接失败");
                if (pager == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    TeacherWZFragment.this.pager = pager - 1;
                    refreshLayout.finishLoadMore(false);
                }
                log_e("onFailure:" + e.toString());
            }
        });
    }

    /**
     * Posts the item id to the click endpoint; the response is only checked for success and
     * otherwise ignored, and errors are only logged.
     */
    void clicIt(String id){
        OKHttpUtils.newBuilder().url(BaseConfig.ZIXUN_CLICK).post()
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
