/*
 * Shows a paged list of courses in a pull-to-refresh layout, fetched from one of two server
 * endpoints chosen by the keytype argument. init sets up the refresh header and footer, the
 * adapter and click handling, then requests page 1. Pulling down resets pager to 1 and pulling up
 * advances it, and both call getList. getList posts type, limit 30 and page, and its callbacks
 * either replace datas (page 1) or append to it, then notify the adapter. The pager field is
 * shared by the listeners and the callbacks, and the error callbacks step it back when a later
 * page's request errors or fails.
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

public class NewCourseFragment extends BaseFragment {

    /**
     * Assigned by NewCourseFragment_ViewBinding from R.id.rv_list.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    CourseAdapter adapter;
    /**
     * Passed to the adapter when it is built; the callbacks clear or append to this same list
     * before calling notifyDataSetChanged, and the click handler indexes into it by position.
     */
    ArrayList<Course> datas = new ArrayList<>();

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page number of the latest request, starting at 1; the refresh listener resets it, load-more
     * increments it, and onError/onFailure set it to one less than a failed later page.
     */
    int pager = 1;

    /**
     * init reads keytype back from these arguments, so the fragment is meant to be created through
     * this factory.
     */
    public static NewCourseFragment newInstance(String keytype) {
        Bundle args = new Bundle();
        NewCourseFragment fragment = new NewCourseFragment();
        args.putString("keytype", keytype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    /**
     * Only REFRESH_ORDER is matched, and it takes no action.
     */
    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
        case REFRESH_ORDER:
            break;
        }
    }

    @Override
    protected void initData() {
    }

    User user;

    /**
     * Endpoint chosen once in init and used by every getList call.
     */
    String URL;
    String keytype;

    @Override
    protected void init(Bundle savedInstanceState) {
        user = BaseApplication.getInstance().getUser_2();
        keytype = getArguments().getString("keytype");
        // keytype "1" selects COURSE_TUIJIAN_LIST and "2" selects COURSE_NEW_LIST; no other value
        // assigns URL.
        if (keytype.equals("1")) {
            URL = BaseConfig.COURSE_TUIJIAN_LIST;
        } else if (keytype.equals("2")) {
            URL = BaseConfig.COURSE_NEW_LIST;
        }

        // The footer shows load-more progress and the header shows refresh progress; getList's
        // callbacks end both animations.
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pager = 1;
                getList(pager);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request, and stepped back when the load-more fails.
                pager++;
                getList(pager);
            }
        });
        adapter = new CourseAdapter(getActivity(),datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        // Only keytype "2" puts the adapter into its setNew(true) mode.
        if (keytype.equals("2")) {
            adapter.setNew(true);
        }
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // When isFastDoubleClick() returns true, the click is dropped and no activity
                // starts.
                if (CheckDoubleClick.isFastDoubleClick())
                    return;
                Intent intent = new Intent(getActivity(), CourseInforActivity.class);
                // Sends the tapped course's id as the "id" extra, reading it from datas at the
                // adapter position.
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);
            }
        });
        // Initial load; page 1 replaces the list.
        pager = 1;
        getList(1);
    }

    /**
     * Enqueues the request and returns at once; the callbacks use the captured _page, not the
     * pager field, to choose between replacing and appending.
     */
    void getList(int _page) { // 课程
        user = BaseApplication.getInstance().getUser_2();
        if (user != null) {
            user.getToken();
        }
        // The limit of 30 sent here is the page size that the "< 30" checks below compare against.
        OKHttpUtils.newBuilder().url(URL)
                .post()
                .addParam("type", keytype)
                .addParam("limit", "30")
                .addParam("page", "" + _page)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Course>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Course>>> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            // Example: page 1 returning 30 items fills datas with 30 rows and ends
                            // the refresh normally, so load-more stays available; returning 12
                            // items fills 12 rows and marks no more data.
                            if (_page == 1) {
                                datas.clear();
                                // A null or empty item list on page 1 leaves datas empty, because
                                // the list was cleared above.
                                if (model.getData().getListItems() != null && model.getData().getListItems().size() > 0) {
                                    datas.addAll(model.getData().getListItems());
                                    if (model.getData().getListItems().size() < 30) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                } else {    // 请求成功但没有返回数据
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // Later pages append; for example, 30 rows plus a short page of 7
                                // gives 37 rows and turns off further load-more.
                                if (model.getData().getListItems() != null && model.getData().getListItems().size() > 0) {
                                    datas.addAll(model.getData().getListItems());
                                    if (model.getData().getListItems().size() < 30) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // Shows a login prompt when the server message contains the
                            // login-token phrase, and otherwise shows the message itself; the
                            // animation is then finished as successful.
                            if (model.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(model.getMsg());
                            }
                            if (_page == 1) {
                                refreshLayout.finishRefresh(true);
                            } else {
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                        // 只更新课程了
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorcode) {
                        hideLoading();
                        // Ends whichever animation the requested page says is running, marked as
                        // failed, then shows the numeric error code.
                        if (_page == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            // Example: a failed page 3 sets pager to 2, so the next pull-up asks
                            // for page 3 again.
                            pager = _page - 1;
                            refreshLayout.finishLoadMore(false);
                        }
                        showToast("onError:" + errorcode);
                        log_e("onError:" + errorcode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        if (_page == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            pager = _page - 1;
                            refreshLayout.finishLoadMore(false);
                        }
                        log_e("onFailure:" + e.toString());
                    }
                });

    }

}
