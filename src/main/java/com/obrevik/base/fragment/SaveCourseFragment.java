/*
 * Shows a paged list of saved courses in a pull-to-refresh RecyclerView and opens a detail screen
 * for a tapped row. init wires the refresh and load-more gestures to getList, which posts type "1"
 * with a page size of 30 to the save-list endpoint. The shared field pager records which page is
 * in flight. The response callbacks read it to choose between replacing datas and appending to it,
 * and step it back when a load-more fails. A REFRESH_SAVE event restarts the list from page 1.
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
import com.obrevik.base.adapter.SaveCourseAdapter;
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

public class SaveCourseFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    User user;
    String URL;

    /**
     * Rows shown by the adapter. The click listener indexes into this list by position, so it has
     * to match what the adapter last displayed.
     */
    ArrayList<Course> datas = new ArrayList<>();
    SaveCourseAdapter adapter;
    /**
     * Page currently requested, starting at 1. A value of 1 makes the next response replace the
     * list; any higher value makes it append.
     */
    int pager = 1;
    String keytype;

    /**
     * Stores keytype under "keytype" in the arguments bundle, which init reads back. Create instances
     * through this factory so the argument survives fragment re-creation.
     */
    public static SaveCourseFragment newInstance(String keytype) {
        SaveCourseFragment fragment = new SaveCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keytype", keytype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onEventMainThread(EventBusModel model) {
        switch (model.getType()) {
            case REFRESH_SAVE:
                pager = 1;
                getList(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        user = BaseApplication.getInstance().getUser_2();
        keytype = getArguments().getString("keytype");
        URL = BaseConfig.SAVE_LIST;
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
                // pager is advanced before the request, and stepped back if the request fails. The
                // callbacks read pager to choose between refresh and load-more handling.
                pager++;
                getList(pager);
            }
        });
        // The adapter is created before the first getList call at the end of init, so it exists
        // when the callbacks call notifyDataSetChanged.
        adapter = new SaveCourseAdapter(getActivity(), datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // When CheckDoubleClick.isFastDoubleClick reports true, the tap returns here and
                // no screen is started.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // Items whose type is "1" open CourseInforActivity, and any other type value opens
                // CourseInforFreeActivity. Both screens receive the item id under the extra key
                // "id".
                if (datas.get(position).getType().equals("1")) {
                    Intent intent = new Intent(getActivity(), CourseInforActivity.class);
                    intent.putExtra("id", datas.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CourseInforFreeActivity.class);
                    intent.putExtra("id", datas.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        pager = 1;
        getList(1);
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts type "1", limit "30" and the given page, then handles the reply in the callbacks
     * below. page is the page that was asked for, while the callbacks branch on the field pager as
     * it stands when the reply arrives.
     */
    void getList(int page) {
        OKHttpUtils.newBuilder().url(URL)
                .post()
                .addParam("type", "1")
                .addParam("limit", "30")
                .addParam("page", page + "")
                .logParams().build().enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Course>>>>() {
            @Override
            public void onSuccess(BaseModel<ListMode<ArrayList<Course>>> model) {
                hideLoading();
                // A later page that arrives after a reset to page 1 only closes its load-more.
                if (page > 1 && pager == 1) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (model.isSuccess()) {
                    // Page 1 replaces the list, and a short page ends paging. Example: 30 items
                    // come back, so finishRefresh leaves load-more open. A pull-up then sets pager
                    // to 2 and 12 items come back, so datas grows to 42 and, since 12 < 30,
                    // finishLoadMoreWithNoMoreData stops further loading.
                    if (pager == 1) {
                        datas.clear();
                        if (model.getData().getListItems() != null && model.getData().getListItems().size() > 0) {
                            datas.addAll(model.getData().getListItems());
                            if (model.getData().getListItems().size() < 30) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            // An empty or null first page leaves datas cleared and also turns off
                            // load-more.
                            refreshLayout.finishRefreshWithNoMoreData();
                        }
                    } else {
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
                    // The server rejected the request. A message containing the login-token phrase
                    // is replaced by a log-in prompt; other messages are shown as they are.
                    if (model.getMsg().contains("登录令牌")) {
                        showToast("请登录");
                    } else {
                        showToast(model.getMsg());
                    }
                    if (pager == 1) {
                        refreshLayout.finishRefresh(true);
                    } else {
                        // Steps pager back so the next pull-up asks for the same page again. For
                        // example, a rejected page 3 leaves pager at 2.
                        pager--;
                        refreshLayout.finishLoadMore(true);
                    }
                }
                // Runs for every reply that passes the stale-page check, rejected ones included,
                // so the view reflects datas after it was cleared or extended.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int statusCode) {
                hideLoading();
                if (pager == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    pager--;
                    refreshLayout.finishLoadMore(false);
                }
                showToast("onError:" + statusCode);
                log_e("onError:" + statusCode);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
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
}
