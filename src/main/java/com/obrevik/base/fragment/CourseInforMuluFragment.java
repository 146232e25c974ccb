/*
 * Shows a course's catalog list from a paged POST request and opens the video player when the user
 * picks an entry. newInstance packs the id and keytype into the arguments, and init reads them
 * back. init then chooses one of two endpoints, builds the adapter and the refresh layout, and
 * loads the first page through getList. getList fills datas and finishes the refresh or load-more
 * state based on how many items came back. The pager field is shared between the refresh listeners
 * and the response callback, which reads it when the response arrives rather than using the page
 * the request asked for.
 */
package com.obrevik.base.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseFragment;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.activity.VideoActivity;
import com.obrevik.base.adapter.CourseInforMuLuAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.MuLu;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.view.ToLogin;
import com.obrevik.base.view.ToWanshan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class CourseInforMuluFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Both values travel in the argument bundle under the keys "id" and "keytype", which init
     * reads back with getArguments.
     */
    public static CourseInforMuluFragment newInstance(String keytype, String id) {
        CourseInforMuluFragment detailFragment = new CourseInforMuluFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("keytype", keytype);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courseinfor_mulu;
    }


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    CourseInforMuLuAdapter adapter;
    /**
     * Rows handed to the adapter. getList clears it for page 1 and appends for later pages, then
     * calls notifyDataSetChanged.
     */
    ArrayList<MuLu> datas = new ArrayList<>();
    User user;

    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {


        }
    }

    String id;
    String keytype;
    /**
     * Current page number, starting at 1. Refresh sets it back to 1, and load-more adds one before
     * each request.
     */
    int pager = 1;
    /**
     * Endpoint chosen once in init from keytype and used by every getList call.
     */
    String INFOR_URL;
    @Override
    protected void init(Bundle savedInstanceState) {
        id = getArguments().getString("id");
        keytype = getArguments().getString("keytype");
        // A keytype of "1" picks COURSE_INFOR_MULU and any other value picks
        // COURSE_INFOR_MULU_FREE. The same keytype is also handed to the adapter and to
        // VideoActivity.
        if (keytype.equals("1")) {
            INFOR_URL = BaseConfig.COURSE_INFOR_MULU;
        } else {
            INFOR_URL = BaseConfig.COURSE_INFOR_MULU_FREE;
        }
        user = BaseApplication.getInstance().getUser_2();
        adapter = new CourseInforMuLuAdapter(getActivity(), datas, keytype) {
            // Guards playback in order. With no stored user it shows the login prompt, and with a
            // user whose one_inch_photo isNull reports as empty it shows ToWanshan instead. Only
            // then does it start VideoActivity with id, keytype and the two positions the adapter
            // passes in.
            @Override
            public void play(int k_positon,int z_position) {
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                if (isNull(user.getUser_info().getOne_inch_photo())) {
                    ToWanshan.showLogin(getActivity());
                    return;
                }
                Intent it = new Intent(getActivity(), VideoActivity.class);
                it.putExtra("id", id);
                it.putExtra("keytype", keytype);
                it.putExtra("k_position", k_positon);
                it.putExtra("z_position", z_position);
                it.putExtra("download", "");
                startActivity(it);
            }
        };
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);

        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pager = 1;
                getList(pager);
                // The header is finished as soon as the request is queued, before its response
                // arrives. The callback calls a finish method again when the response completes.
                refreshLayout.finishRefresh();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pager++;
                getList(pager);
                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件


            }
        });
        // Pull-up loading is turned off, so in practice the list comes from the initial call and
        // from pull-to-refresh, both asking for page 1.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        getList(pager);
    }

    void getList(int p) {
        // The user is read again on each request, so a login made after init is seen here.
        user = BaseApplication.getInstance().getUser_2();
        String token = "";
        if (user != null) {
            token = user.getToken();
        }
        // Asks for up to 30 items of page p. The same 30 is the threshold below which the callback
        // treats the list as complete.
        OKHttpUtils.newBuilder().url(INFOR_URL).post()
                .addParam("id", id)
                .addParam("limit","30")
                .addParam("page", p + "")
                .logParams()
                .build().enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<MuLu>>>>() {
            @Override
            public void onSuccess(BaseModel<ListMode<ArrayList<MuLu>>> bean) {
                hideLoading();
                if (bean.isSuccess()) {
                    // Branches on the pager field at response time, not on p. For example, a first
                    // page with 12 items replaces datas and ends the refresh with no more data,
                    // while a first page with 30 items ends it normally.
                    if (pager == 1) {
                        datas.clear();
                        if (bean.getData().getListItems() != null && bean.getData().getListItems().size() > 0) {
                            datas.addAll(bean.getData().getListItems());
                            if (bean.getData().getListItems().size() < 30)
                                refreshLayout.finishRefreshWithNoMoreData();
                            else
                                refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishRefreshWithNoMoreData();
                        }
                    } else {
                        if (bean.getData().getListItems() != null && bean.getData().getListItems().size() > 0) {
                            datas.addAll(bean.getData().getListItems());
                            if (bean.getData().getListItems().size() < 30)
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            else
                                refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // A message mentioning the login token is replaced by a login prompt, and any
                    // other server message is shown as is.
                    if(bean.getMsg().contains("登录令牌"))
                    {
                        showToast("请登录");
                    }else {
                        showToast(bean.getMsg());
                    }
                    if (pager == 1)
                        refreshLayout.finishRefresh(false);
                    else
                        refreshLayout.finishLoadMore(false);//传入false表示加载失败
                }
                // Runs after both the success branch and the server-error branch, so the list
                // redraws even when datas did not change.
                adapter.notifyDataSetChanged();

            }

            // Receives an error code from OKHttpCallBack. It ends the active header or footer as
            // failed, then shows and logs the code, leaving datas untouched.
            @Override
            public void onError(int error) {
                hideLoading();
                if (pager == 1)
                    refreshLayout.finishRefresh(false);
                else
                    refreshLayout.finishLoadMore(false);//传入false表示加载失败
                showToast("onError:" + error);
                log_e("onError:" + error);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                showError("网络连接失败");
                if (pager == 1)
                    refreshLayout.finishRefresh(false);
                else
                    refreshLayout.finishLoadMore(false);//传入false表示加载失败
                log_e("onFailure:" + e.toString());
            }
        });
    }

    @Override
    protected void initData() {

    }
}
