/*
 * Shows the list of courses from one POST request in a pull-to-refresh list and returns the course
 * the user taps. initData builds the adapter over the shared datas list, opens the loading
 * indicator and calls getList. getList refills datas in place and tells the adapter, and each
 * pull-to-refresh calls getList again. A tap reads the course at that position from the same datas
 * list, puts it in a result intent and finishes.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.BijiCourseAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.TestType;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * Picks the course a new note belongs to (EP BIJI_COURSE_LIST). The tapped course goes back to
 * the caller through setResult with extras "id", "type" and "name".
 */
public class SelectCourseActivity extends BaseActivity {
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
     * Owned by this activity and handed to the adapter as is; getList clears and refills this same
     * object rather than replacing it, which keeps the adapter and the tap handler looking at the
     * same items.
     */
    ArrayList<TestType> datas = new ArrayList<>();
    BijiCourseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("选择课程");
        tvRight.setVisibility(View.GONE);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // The list comes whole, so there is no load-more.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList();
            }
        });
        adapter = new BijiCourseAdapter(mContext, datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Debounced so a double tap cannot call setResult and finish twice.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Intent it = new Intent();
                // position indexes datas directly; this holds because the adapter was built on
                // this list and every change to it is followed by notifyDataSetChanged.
                it.putExtra("id", datas.get(position).getId());
                it.putExtra("type", datas.get(position).getType());
                it.putExtra("name", datas.get(position).getName());
                setResult(RESULT_OK, it);
                finish();
            }
        });
        // Every getList callback calls hideLoading, so the indicator opened here closes on
        // success, error or failure.
        showLoading();
        getList();
    }

    /**
     * tv_right is bound here but hidden in initData and has no case, so only iv_left does
     * anything.
     */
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

    void getList() {
        // The request carries no parameters; the reply's data holds the whole course list in
        // listItems.
        OKHttpUtils.newBuilder().url(BaseConfig.BIJI_COURSE_LIST)
                .post()
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<TestType>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<TestType>>> response) {
                        hideLoading();
                        // The refresh ends as successful whenever the server answered, even if
                        // isSuccess is false; only onError and onFailure end it with false.
                        refreshLayout.finishRefresh();
                        if (response.isSuccess()) {
                            datas.clear();
                            // A null listItems leaves datas empty after the clear, so the list
                            // shows no courses.
                            if (response.getData().getListItems() != null) {
                                datas.addAll(response.getData().getListItems());
                            }
                        } else {
                            // A message containing the token phrase is replaced by a fixed login
                            // prompt; any other message is shown as sent.
                            if (response.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(response.getMsg());
                            }
                        }
                        // Called in both branches; after a failed reply datas is untouched, so
                        // this only redraws the previous items.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        refreshLayout.finishRefresh(false);
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        refreshLayout.finishRefresh(false);
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }
}
