/*
 * Lists the teachers the user follows, 30 per page. initData wires pull-to-refresh (pager reset to
 * 1) and load-more (pager incremented) to getList, builds a TeacherAdapter over datas and loads
 * page 1. getList's callbacks replace datas on page 1 or append on later pages, set the refresh
 * layout's no-more-data state when a page has fewer than 30 items, then redraw. An incoming
 * REFRESH_FEEDBACK event goes through the same page-1 reload.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * The teachers the user follows, paged 30 at a time. A row opens TeacherInforActivity with the
 * teacher id; a follow or unfollow made there (REFRESH_FEEDBACK) reloads the list from page 1.
 */
public class GuanZhuListActivity extends BaseActivity{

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
   * Built once in initData over datas; later changes reach it through notifyDataSetChanged in
   * onSuccess.
   */
  TeacherAdapter adapter;
  /**
   * Shared by the listeners, the event handler and the callbacks. The callbacks read it when the
   * response arrives to decide whether to clear datas first.
   */
  int pager = 1;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_list;
  }

  @Override
  protected View getLayoutBar() {
    return null;
  }

  @Override
  protected void initData() {
    tvTitle.setText("我的关注");
    // Hidden, although the binding still routes its clicks to onClick, where no case matches them.
    tvRight.setVisibility(View.GONE);
    user = BaseApplication.getInstance().getUser_2();
    //刷新控件
    refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
    // Header and footer are set before the listeners so both pull gestures have indicators.
    refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));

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
        // Incremented before the request, so the callbacks see pager > 1 and take the append
        // branch.
        pager ++;
        getList(pager);
      }
    });
    adapter = new TeacherAdapter(mContext,datas);
    //设置布局方式
    RecycleUtils.initVerticalRecyle(rvList);
    rvList.setAdapter(adapter);

    adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
      @Override
      public void onClick(int position) {
        if (CheckDoubleClick.isFastDoubleClick()) {
          return;
        }
        Intent intent = new Intent(mContext, TeacherInforActivity.class);
        // The row position maps straight to datas, which holds the rows in the order the server
        // returned them.
        intent.putExtra("id", datas.get(position).getId());
        startActivity(intent);
      }
    });
    // Initial load goes through the refresh path, so datas is cleared and filled from page 1.
    pager = 1;
    getList(pager);
  }

  /**
   * Initialised at construction, before initData passes it to the adapter.
   */
  ArrayList<Teacher> datas = new ArrayList<>();
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must follow super.onCreate so the window decor view the binding searches already has the
    // layout.
    ButterKnife.bind(this);
  }

  @Override
  public void onEventMainThread(EventBusModel event) {
    switch (event.getType()) {
      // Resetting pager to 1 makes the response replace datas instead of appending. Load-more is
      // switched back on only if that page returns 30 items.
      case REFRESH_FEEDBACK:
        pager = 1;
        getList(pager);
        break;
      default:
        break;
    }
  }

  @OnClick({R.id.iv_left, R.id.tv_right})
  public void onClick(View view) {
    // A fast repeat tap is dropped here before any branch runs.
    if (CheckDoubleClick.isFastDoubleClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.iv_left:
        finish();
        break;
    }
  }

  void getList(int page){
    // Asynchronous post; the method returns before any callback runs.
    OKHttpUtils.newBuilder()
        .url(BaseConfig.GUANZHU_LIST)
        .post()
        .addParam("limit","30")
        .addParam("page",page+"")
        .logParams()
        .build()
        .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Teacher>>>>() {
          @Override
          public void onSuccess(BaseModel<ListMode<ArrayList<Teacher>>> model) {
            hideLoading();
            if (model.isSuccess()) {
              if(GuanZhuListActivity.this.pager == 1){
                datas.clear();
                if (model.getData().getListItems() != null
                    && model.getData().getListItems().size() > 0) {
                  datas.addAll(model.getData().getListItems());
                  // Example: 30 teachers means a full page and finishRefresh. 7 teachers means
                  // datas holds 7 and finishRefreshWithNoMoreData disables load-more.
                  if(model.getData().getListItems().size() < 30)
                    refreshLayout.finishRefreshWithNoMoreData();
                  else
                    refreshLayout.finishRefresh();
                } else {
                  // No followed teachers: datas stays empty after the clear and load-more is
                  // turned off.
                  refreshLayout.finishRefreshWithNoMoreData();
                }
              } else {
                if (model.getData().getListItems() != null
                    && model.getData().getListItems().size() > 0) {
                  datas.addAll(model.getData().getListItems());
                  if(model.getData().getListItems().size() < 30)
                    refreshLayout.finishLoadMoreWithNoMoreData();
                  else
                    refreshLayout.finishLoadMore();
                } else {
                  refreshLayout.finishLoadMoreWithNoMoreData();
                }
              }
            } else {
              // A login-token message becomes a login prompt; any other message is shown as it
              // came.
              if (model.getMsg().contains("登录令牌")) {
                showToast("请登录");
              } else {
                showToast(model.getMsg());
              }
              // Closes the open indicator as finished; datas is not changed on this path.
              if(pager == 1){
                refreshLayout.finishRefresh(true);
              } else {
                refreshLayout.finishLoadMore(true);
              }
            }
            // Reached on both success and server refusal, so the list redraws either way.
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onError(int errorCode) {
            hideLoading();
            if(pager == 1) {
              // false makes the layout show the refresh as failed; datas keeps its previous rows.
              refreshLayout.finishRefresh(false);
            } else {
              refreshLayout.finishLoadMore(false);
            }
            showToast("onError:" + errorCode);
            log_e("onError:" + errorCode);
          }

          @Override
          public void onFailure(Call call, IOException e) {
            hideLoading();
            showError("网络连接失败");
            if(pager == 1) {
              refreshLayout.finishRefresh(false);
            } else {
              refreshLayout.finishLoadMore(false);
            }
            log_e("onFailure:" + e.toString());
          }
        });
  }
}
