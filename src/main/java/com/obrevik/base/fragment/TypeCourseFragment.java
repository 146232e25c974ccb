/*
 * Lists the courses of one type, given as the "keytype" argument, in pages of 30 fetched by POST
 * from a fixed endpoint. init wires pull-to-refresh, which resets the page to 1 and replaces the
 * list, and load-more, which advances the page and appends; init then requests page 1 itself.
 * getList sends the request, and its callbacks update the shared datas list and finish the
 * matching spinner. When a load-more fails or is rejected, the callbacks step the page counter
 * back so the same page is asked for again. Tapping a course opens one of two detail screens,
 * chosen by the course's type.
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
import com.obrevik.base.activity.CourseInforActivity;
import com.obrevik.base.activity.CourseInforFreeActivity;
import com.obrevik.base.adapter.CourseAdapter;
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

public class TypeCourseFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    User user;
    CourseAdapter adapter;
    /**
     * Backs the adapter directly; it only changes in the success callback, which then calls
     * notifyDataSetChanged.
     */
    ArrayList<Course> datas = new ArrayList<>();
    /**
     * Page number of the last requested page, starting at 1; the callbacks read the requested page
     * through getList's parameter instead.
     */
    int pager = 1;
    String type_id;
    String URL;

    public static TypeCourseFragment newInstance(String keytype) {
        TypeCourseFragment fragment = new TypeCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keytype", keytype);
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
    public void onEventMainThread(EventBusModel msg) {
        switch (msg.getType()) {
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        user = BaseApplication.getInstance().getUser_2();
        type_id = getArguments().getString("keytype");
        URL = BaseConfig.TYPE_COURSE_LIST;
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback clear datas before adding, so a
                // refresh replaces the list rather than appending to it.
                pager = 1;
                getList(pager);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request is sent, so the callbacks see a value
                // above 1 and take the load-more branch; a failed load-more steps it back.
                pager++;
                getList(pager);
            }
        });
        adapter = new CourseAdapter(getActivity(), datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int mark) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // mark is used as an index into datas, the same list the adapter draws from. Type
                // "1" picks the paid-detail screen and any other value the free one, and both
                // receive the course id under "id".
                if (datas.get(mark).getType().equals("1")) {
                    Intent intent = new Intent(getActivity(), CourseInforActivity.class);
                    intent.putExtra("id", datas.get(mark).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CourseInforFreeActivity.class);
                    intent.putExtra("id", datas.get(mark).getId());
                    startActivity(intent);
                }
            }
        });
        // The first load runs after the adapter is attached, so its result has a list view to
        // update.
        pager = 1;
        getList(pager);
    }

    /**
     * The parameter hides the field, so the callbacks branch on the requested page and step back
     * TypeCourseFragment.this.pager. The limit of 30 must match the 30 used in the checks below.
     */
    void getList(int pager) {
        // The type id from the arguments is sent as "id", with limit and page as strings.
        OKHttpUtils.newBuilder()
                .url(URL)
                .post()
                .addParam("id", type_id)
                .addParam("limit", 30 + "")
                .addParam("page", pager + "")
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Course>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Course>>> data) {
                        hideLoading();
                        if (data.isSuccess()) {
                            // On page 1 the list is cleared even when the reply is empty, and a
                            // page shorter than 30 ends paging: 30 items keep load-more enabled,
                            // while 12 items or none call the no-more-data finish.
                            if (pager == 1) {
                                datas.clear();
                                if (data.getData().getListItems() != null && data.getData().getListItems().size() > 0) {
                                    datas.addAll(data.getData().getListItems());
                                    if (data.getData().getListItems().size() < 30) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                } else {
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // Later pages append, and the same 30-item rule decides whether
                                // load-more stays available.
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
                            // A message naming the login token is replaced by a login prompt; any
                            // other server message is shown as it is.
                            if (data.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(data.getMsg());
                            }
                            // A rejected reply still finishes the spinner as successful and keeps
                            // the list. A rejected load-more sets the field back, so with page 3
                            // rejected pager becomes 2 and the next load-more asks for 3 again.
                            if (pager == 1) {
                                refreshLayout.finishRefresh(true);
                            } else {
                                TypeCourseFragment.this.pager = pager - 1;
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        // The spinner stops in a failed state, the list is left as it is, and a
                        // failed load-more steps the page number back.
                        if (pager == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            TypeCourseFragment.this.pager = pager - 1;
                            refreshLayout.finishLoadMore(false);
                        }
                        showToast("onError:" + code);
                        log_e("onError:" + code);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport failure reports through showError rather than showToast,
                        // then unwinds the spinner and page counter the same way onError does.
                        hideLoading();
                        showError("网络连接失败");
                        if (pager == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            TypeCourseFragment.this.pager = pager - 1;
                            refreshLayout.finishLoadMore(false);
                        }
                        log_e("onFailure:" + e.toString());
                    }
                });
    }
}
