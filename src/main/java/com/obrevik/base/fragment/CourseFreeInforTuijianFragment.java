/*
 * Shows a paged list of courses for one id inside a pull-to-refresh layout, fetching 30 at a time
 * from a single endpoint. init reads the id from the arguments that newInstance sets, wires
 * pull-down refresh to page 1 and pull-up to the next page, and opens a course's detail screen
 * when its row is tapped. getList posts id, limit and page, and its callbacks share the pager
 * field and the datas list. They replace the list on page 1, append on later pages and mark the
 * end when a page holds fewer than 30 items. Refusals, error codes and connection failures all
 * close the pending operation as failed, and a failed later page decrements pager.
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

public class CourseFreeInforTuijianFragment extends BaseFragment {

    @Override
    public void onEventMainThread(EventBusModel model) {
        switch (model.getType()) {

        }
    }

    /**
     * Stores the id under "keytype", which init reads into type_id. Without these arguments
     * getArguments() returns null and init throws.
     */
    public static CourseFreeInforTuijianFragment newInstance(String keytype) {
        CourseFreeInforTuijianFragment fragment = new CourseFreeInforTuijianFragment();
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
     * The list shared by the adapter and the click handler, which looks rows up in it by position.
     */
    ArrayList<Course> datas = new ArrayList<>();
    CourseAdapter adapter;
    /**
     * One-based page last asked for. Refresh sets it to 1 and load-more raises it, and the
     * callbacks read it to choose between replacing and appending.
     */
    int pager = 1;
    /**
     * Id taken from the "keytype" argument and sent as the request's "id" parameter.
     */
    String type_id;
    User user;
    /**
     * Endpoint set once in init and used by every getList call.
     */
    String URL;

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
        type_id = getArguments().getString("keytype");
        URL = BaseConfig.GONGYI_INFOR_TUIJIAN;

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
                // Incremented before the request so the callbacks see the new page number; a failed
                // load-more steps it back.
                pager++;
                getList(pager);
            }
        });

        // The adapter is set before the first request, because onSuccess calls
        // adapter.notifyDataSetChanged.
        adapter = new CourseAdapter(getActivity(), datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Returns early when CheckDoubleClick reports a fast repeat, so no activity is
                // started for that tap.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Intent intent =new Intent(getActivity(), CourseInforFreeActivity.class);
                // Passes the tapped course's id under "id". The position indexes datas, the same
                // list the adapter shows.
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);

            }
        });

        // First load of page 1, handled by the same branches as a pull-down refresh.
        pager = 1;
        getList(1);
    }

    /**
     * The page sent comes from the parameter, while the callbacks branch on the pager field as it
     * is when the response arrives.
     */
    void getList(int pager) {
        OKHttpUtils.newBuilder()
                .url(URL)
                .post()
                .addParam("id", type_id)
                .addParam("limit", "" + 30)
                .addParam("page", "" + pager)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Course>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Course>>> t) {
                        hideLoading();
                        if (t.isSuccess()) {
                            // Page 1 replaces the list. Exactly 30 items keeps load-more open with
                            // finishRefresh, while 12 items or none call
                            // finishRefreshWithNoMoreData.
                            if (CourseFreeInforTuijianFragment.this.pager == 1) {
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
                                // Later pages append. Fewer than 30 items, e.g. 5 on page 3, stops
                                // further load-more with finishLoadMoreWithNoMoreData.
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
                            // A message mentioning the login token becomes a prompt to log in.
                            // Other refusals show the server's message unchanged.
                            if (t.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(t.getMsg());
                            }
                            // A refusal finishes as failed, as transport or HTTP errors do.
                            if (CourseFreeInforTuijianFragment.this.pager == 1) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                CourseFreeInforTuijianFragment.this.pager--;
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                        // Reached after both success and refusal, so the view always reflects
                        // datas after a response.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        // Marks the pending refresh or load-more as failed. A load-more also gives
                        // its page back so the next pull retries it.
                        if (CourseFreeInforTuijianFragment.this.pager == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            CourseFreeInforTuijianFragment.this.pager--;
                            refreshLayout.finishLoadMore(false);
                        }
                        showToast("onError:" + code);
                        log_e("onError:" + code);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        // Connection failure. It shows an error and undoes the pending operation
                        // the same way onError does.
                        showError("网络连接失败");
                        if (CourseFreeInforTuijianFragment.this.pager == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            CourseFreeInforTuijianFragment.this.pager--;
                            refreshLayout.finishLoadMore(false);
                        }
                        log_e("onFailure:" + e.toString());
                    }
                });

    }
}
