/*
 * Shows a paged list of notices from the NOTICE2 endpoint, 30 per page, with pull-to-refresh and
 * load-more on a SmartRefreshLayout. The shared pager field holds the page wanted. Resume, refresh
 * and REFRESH_NOTICE events set it to 1, and load-more raises it first. The network callback reads
 * it to decide whether to replace datas or append to it, and the adapter displays datas. A
 * RefreshNotice helper is started in init, switched with setConnect on resume and pause, and
 * stopped on destroy; tapping a row opens ChatActivity for that notice.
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
import com.obrevik.base.activity.ChatActivity;
import com.obrevik.base.adapter.Notice2Adapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.Notice;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.utils.RefreshNotice;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class Notice2Fragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter is given the same datas list instance, so every change to datas has to be
     * followed by notifyDataSetChanged, as onSuccess does.
     */
    Notice2Adapter adapter;
    ArrayList<Notice> datas = new ArrayList<>();
    /**
     * Page most recently asked for, starting at 1; the value 1 means the next accepted response
     * replaces the list instead of appending to it.
     */
    int pager = 1;
    /**
     * Null until init creates it and again after onDestroy, which is why onResume and onPause
     * check it first.
     */
    RefreshNotice refreshData;
    User user;
    /**
     * Factory that passes type to the fragment in its argument bundle under "keytype".
     */
    public static Notice2Fragment newInstance(String type) {
        Notice2Fragment fragment = new Notice2Fragment();
        Bundle args = new Bundle();
        args.putString("keytype",type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so coming back from ChatActivity shows a fresh first
        // page once the response arrives.
        pager=1;
        getList(1);
        if(refreshData!=null)refreshData.setConnect(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(refreshData!=null)refreshData.setConnect(false);
    }

    @Override
    public void onEventMainThread(EventBusModel messageEvent) {
        switch (messageEvent.getType()) {
            // Any sender posting REFRESH_NOTICE triggers the same page-1 reload as a
            // pull-to-refresh.
            case REFRESH_NOTICE:
                pager=1;
                getList(1);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        user=BaseApplication.getInstance().getUser_2();
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // pager is reset before the request so the callback sees 1 and clears datas rather
                // than appending.
                pager=1;
                getList(pager);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pager moves ahead before the request; the callback sees the new value and
                // appends, or steps it back when the request fails.
                pager++;getList(pager);
            }
        });
        adapter=new Notice2Adapter(getActivity(),datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // Quick repeated taps are ignored, so one tap opens one ChatActivity.
                if (CheckDoubleClick.isFastDoubleClick()) return;
                Intent intent=new Intent(mContext,ChatActivity.class);
                // pos indexes datas, the list the adapter shows, and the notice id is passed under
                // "id".
                intent.putExtra("id",datas.get(pos).getId());
                startActivity(intent);
            }
        });

        // The helper is started once here; its connection flag then follows the fragment through
        // onResume and onPause.
        refreshData=new RefreshNotice();
        refreshData.start();
    }

    void getList(int p){
        // Posts page p with a fixed limit of 30; the same 30 is the size below which a page counts
        // as the last one.
        OKHttpUtils.newBuilder().url(BaseConfig.NOTICE2).post().addParam("limit","30")
                .addParam("page",""+p).logParams().build().enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Notice>>>>() {
            @Override
            public void onSuccess(BaseModel<ListMode<ArrayList<Notice>>> data) {
                hideLoading();
                // A later page that arrives after a reset to page 1 only closes its load-more.
                if(p>1&&pager==1){
                    refreshLayout.finishLoadMore();
                    return;
                }
                if(data.isSuccess()){
                    // pager, not p, picks the branch, so a page-1 response replaces the whole
                    // list.
                    if(pager==1){
                        datas.clear();
                        if(data.getData().getListItems()!=null&&data.getData().getListItems().size()>0){
                            datas.addAll(data.getData().getListItems());
                            // A full page keeps load-more open; for example 12 items on page 1
                            // ends with no more data and the footer stops offering more.
                            if(data.getData().getListItems().size()<30){
                                refreshLayout.finishRefreshWithNoMoreData();
                            }else {
                                refreshLayout.finishRefresh();
                            }
                        }else {
                            refreshLayout.finishRefreshWithNoMoreData();
                        }
                    }else {
                        // Later pages append; an empty page also marks the end of the list.
                        if(data.getData().getListItems()!=null&&data.getData().getListItems().size()>0){
                            datas.addAll(data.getData().getListItems());
                            if(data.getData().getListItems().size()<30){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }else {
                                refreshLayout.finishLoadMore();
                            }
                        }else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                else{
                    // A message containing this phrase gets a fixed prompt instead; any other
                    // server message is shown as sent.
                    if(data.getMsg().contains("登录令牌")){
                        showToast("请登录");
                    }else {
                        showToast(data.getMsg());
                    }
                    // A failed refresh keeps the old rows. A failed later page steps pager back:
                    // after load-more moved it from 2 to 3 and failed, it returns to 2 and the
                    // next load-more asks for page 3 again. Server-side failures close with true,
                    // while onError and onFailure pass false.
                    if(pager==1){
                        refreshLayout.finishRefresh(true);
                    }else{
                        pager--;
                        refreshLayout.finishLoadMore(true);
                    }
                }
                // Runs after both the success and the server-failure branch, but not after the
                // early return for a stale page.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code) {hideLoading();
                // Same page rollback as a server failure, but finished with false so the layout
                // shows the attempt as failed.
                if(pager==1){
                    refreshLayout.finishRefresh(false);
                }else {
                    pager--;
                    refreshLayout.finishLoadMore(false);
                }
                showToast("onError:" + code);
                log_e("onError:" + code);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                // A network-level failure is reported through showError rather than a toast, then
                // rolled back as in onError.
                showError("网络连接失败");
                if(pager==1){
                    refreshLayout.finishRefresh(false);
                }else {
                    pager--;
                    refreshLayout.finishLoadMore(false);
                }
                log_e("onFailure:"+e.toString());
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the helper and drops the reference, so later onPause or onResume calls skip it.
        if(refreshData!=null){
            refreshData.setStart(false);
            refreshData=null;
        }
    }
}
