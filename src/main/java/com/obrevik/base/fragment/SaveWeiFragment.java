/*
 * Shows a paged list of saved courses with pull-to-refresh and load-more, and opens a course
 * detail screen when an item is tapped. Startup in init, both refresh gestures and a REFRESH_SAVE
 * bus event all go through getList, which posts one page number with a fixed page size of 30 and
 * merges the reply into datas, the list the adapter shares. The pager field holds the page the
 * list is on now. getList's callbacks read it to choose between replacing and appending, to pick
 * which spinner to close, and to step it back when a load-more fails.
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
import com.obrevik.base.activity.WeiInforActivity;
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

public class SaveWeiFragment extends BaseFragment {
    User user;
    String URL;
    SaveCourseAdapter adapter;
    String keytype;
    ArrayList<Course> datas = new ArrayList<>();
    /**
     * Current page, starting at 1; it is reset to 1 before every full reload and incremented
     * before each load-more request.
     */
    int pager = 1;

    /**
     * Stores keytype in the argument bundle that init reads back through getArguments, so the
     * fragment needs these arguments set; without them getArguments returns null in init.
     */
    public static SaveWeiFragment newInstance(String keytype) {
        SaveWeiFragment fragment = new SaveWeiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keytype", keytype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public void onEventMainThread(EventBusModel messageEvent) {
        switch (messageEvent.getType()) {
            case REFRESH_SAVE:
                pager = 1;
                getList(1);
                break;
        }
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
                // The page is advanced before the request, so the callbacks see the new page in
                // the field; a failed request steps it back.
                pager++;
                getList(pager);
            }
        });

        adapter = new SaveCourseAdapter(getActivity(), datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Taps that come too soon after the previous one are dropped, so the detail screen
                // is not opened twice.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, WeiInforActivity.class);
                // position indexes datas directly, which lines up with the adapter because both
                // hold the same list object; only the course id is passed on.
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);
            }
        });
        pager = 1;
        getList(1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    /**
     * The parameter shadows the field: inside the callback the bare name is the page this request
     * asked for, and SaveWeiFragment.this.pager is the page the list is on now.
     */
    void getList(int pager) {
        OKHttpUtils.newBuilder()
                .url(URL)
                .post()
                .addParam("type", "3")
                .addParam("limit", "30")
                .addParam("page", pager + "")
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Course>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Course>>> response) {
                        hideLoading();
                        // A later page that arrives after a reset to page 1 only closes its
                        // load-more.
                        if (pager > 1 && SaveWeiFragment.this.pager == 1) {
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        if (response.isSuccess()) {
                            // Page 1 replaces the whole list and later pages append to it. A page
                            // shorter than the limit of 30 marks the end: 12 items on page 1 fill
                            // the list and close the refresh in the no-more-data state, while
                            // exactly 30 items leave load-more open.
                            if (SaveWeiFragment.this.pager == 1) {
                                datas.clear();
                                if (response.getData().getListItems() != null && response.getData().getListItems().size() > 0) {
                                    datas.addAll(response.getData().getListItems());
                                    if (response.getData().getListItems().size() < 30) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                } else {
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // Appended pages follow the same rule: an empty or short page ends
                                // paging, and a full page of 30 leaves load-more open.
                                if (response.getData().getListItems() != null && response.getData().getListItems().size() > 0) {
                                    datas.addAll(response.getData().getListItems());
                                    if (response.getData().getListItems().size() < 30) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // A failure message that mentions the login token is replaced by a
                            // prompt to log in; any other server message is shown as it is.
                            if (response.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(response.getMsg());
                            }
                            if (SaveWeiFragment.this.pager == 1) {
                                refreshLayout.finishRefresh(true);
                            } else {
                                // A rejected load-more steps the page back: if page 3 is rejected,
                                // pager returns to 2 and the next load-more asks for page 3 again.
                                // Here the spinner still closes as successful, unlike the
                                // transport failures below.
                                SaveWeiFragment.this.pager--;
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        // Transport errors end the spinner as failed and leave datas unchanged; a
                        // failed load-more steps the page back.
                        if (SaveWeiFragment.this.pager == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            SaveWeiFragment.this.pager--;
                            refreshLayout.finishLoadMore(false);
                        }
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A connection failure uses the same page rollback as onError, so a failed
                        // page 2 returns pager to 1, but it shows a network error instead of a
                        // toast with a code.
                        hideLoading();
                        showError("网络连接失败");
                        if (SaveWeiFragment.this.pager == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            SaveWeiFragment.this.pager--;
                            refreshLayout.finishLoadMore(false);
                        }
                        log_e("onFailure:" + e.toString());
                    }
                });
    }
}
