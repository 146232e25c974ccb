/*
 * Shows a paged, pull-to-refresh list of free courses and opens a course's detail screen on tap. A
 * refresh resets pager to 1, and load-more increments it; both then call getList. getList posts
 * the page with a limit of 30 and fills the shared datas list that the adapter displays. Page 1
 * replaces the list, later pages append to it, and a page with fewer than 30 items tells the
 * refresh layout there is no more data. On any failure, the refresh or load-more is finished as
 * failed and pager is stepped back, so the same page is requested again next time.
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
import com.obrevik.base.adapter.CourseFeeAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Course;
import com.obrevik.base.model.ListMode;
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
 * 课程列表界面
 */
public class FreeCourseListActivity extends BaseActivity{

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
   * The adapter is given datas itself, so changes to that list show up after notifyDataSetChanged.
   */
  CourseFeeAdapter adapter;
  String keytype;
  /**
   * A 1-based page number shared by the listeners and by getList's callbacks.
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
    tvTitle.setText("免费课程");
    tvRight.setVisibility(View.GONE);
    user = BaseApplication.getInstance().getUser_2();
    //刷新控件
    refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
    refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-down always reloads from page 1, and the list is cleared when that response
        // arrives.
        pager = 1;
        getList(pager);
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        // pager advances before the request, and the error paths undo it; for example, a failed
        // load-more from page 3 returns pager to 2.
        pager ++;
        getList(pager);
      }
    });
    adapter = new CourseFeeAdapter(mContext,datas);
    //设置布局方式
    RecycleUtils.initVerticalRecyle(rvList);
    rvList.setAdapter(adapter);

    adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
      @Override
      public void onClick(int position) {
        if (CheckDoubleClick.isFastDoubleClick()) {
          return;
        }
        Intent intent = new Intent(mContext, CourseInforFreeActivity.class);
        // Looks up the tapped course's id in datas, so position must match the list the adapter
        // currently shows.
        intent.putExtra("id", datas.get(position).getId());
        startActivity(intent);
      }
    });
    // Loads the first page as soon as the screen is set up, without waiting for a pull-down.
    pager = 1;
    getList(pager);
  }

  /**
   * Although declared after initData, this list is created when the activity object is
   * constructed, so it already exists when initData runs.
   */
  ArrayList<Course> datas = new ArrayList<>();
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public void onEventMainThread(EventBusModel event) {
    // No event type is handled; every event falls through to default.
    switch (event.getType()) {
      default:
        break;
    }
  }

  @OnClick({R.id.iv_left, R.id.tv_right})
  public void onClick(View view) {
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
    OKHttpUtils.newBuilder()
        .url(BaseConfig.MY_FREE_COURSE)
        .post()
        .addParam("limit","30")
        .addParam("page",page+"")
        .logParams()
        .build()
        .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Course>>>>() {
          @Override
          public void onSuccess(BaseModel<ListMode<ArrayList<Course>>> model) {
            hideLoading();
            if (model.isSuccess()) {
              // Reads the field rather than the page argument, so the branch follows pager's value
              // at the time the response arrives.
              if(FreeCourseListActivity.this.pager == 1){
                datas.clear();
                if (model.getData().getListItems() != null
                    && model.getData().getListItems().size() > 0) {
                  datas.addAll(model.getData().getListItems());
                  // For example, 30 items finish normally and keep load-more enabled, while 12
                  // items end with no more data.
                  if(model.getData().getListItems().size() < 30)
                    refreshLayout.finishRefreshWithNoMoreData();
                  else
                    refreshLayout.finishRefresh();
                } else {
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
              // A message that mentions the login token is replaced by a prompt to log in; any
              // other message is shown as received.
              if (model.getMsg().contains("登录令牌")) {
                showToast("请登录");
              } else {
                showToast(model.getMsg());
              }
              // The page-1 failure leaves pager at 1, while a later page steps pager back so the
              // next load-more asks for the same page.
              if(pager == 1){
                refreshLayout.finishRefresh(false);
              } else {
                pager--;
                refreshLayout.finishLoadMore(false);
              }
            }
            // Runs after every successful response, whether or not the server reported success, so
            // the view matches datas after a clear or an append.
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onError(int errorCode) {
            hideLoading();
            if(pager == 1) {
              refreshLayout.finishRefresh(false);
            } else {
              pager--;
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
              pager--;
              refreshLayout.finishLoadMore(false);
            }
            log_e("onFailure:" + e.toString());
          }
        });
  }
}
