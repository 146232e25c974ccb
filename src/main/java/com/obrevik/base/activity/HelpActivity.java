/*
 * Help and feedback screen with two flows sharing pager and datas. Opening the screen, pulling to
 * refresh and loading more all go through getList, whose callbacks replace or append entries and
 * set the refresh layout's end state. The send button checks the text field and calls add, which
 * posts the text and, on success, clears the field, hides the keyboard and calls getList for page
 * 1. Unlike the other lists, getList here steps pager back when a later page fails, so the next
 * load-more asks for the same page again.
 */
package com.obrevik.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.HelpAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Help;
import com.obrevik.base.model.ID;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.hjq.toast.ToastUtils;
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
 * Help and feedback: the entries the user has sent (HELP_LIST, 30 per page, pull-to-refresh and
 * load-more) and a form to send a new one (HELP_ADD); after sending, the list reloads from page 1
 * so the new entry shows.
 */
public class HelpActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ev_content)
    EditText evContent;
    @BindView(R.id.bt_ok)
    Button btOk;

    /**
     * One-based page index. The callbacks read this field, not the request argument, to choose
     * between replacing and appending.
     */
    int pager = 1;
    /**
     * Created in initData from datas alone, with no context or click listener; rows here are not
     * clickable.
     */
    HelpAdapter adapter;
    /**
     * Only cleared and appended to, never reassigned, so the list handed to the adapter stays the
     * one being changed.
     */
    ArrayList<Help> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, since the binding searches the window decor view for the
        // layout's ids.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("帮助与反馈");
        // Hidden, and onClick has no case for tv_right, so it has no effect.
        tvRight.setVisibility(View.GONE);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pager = 1;
                getList(pager);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; the callbacks undo this step if the page fails.
                pager++;
                getList(pager);
            }
        });
        adapter = new HelpAdapter(datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        pager = 1;
        // Loads page 1 through the same path as pull-to-refresh, so datas starts cleared.
        getList(pager);
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.bt_ok})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_ok:
                String content = evContent.getText().toString();
                // Empty input shows a prompt and sends nothing; the field keeps its text.
                if (isNull(content)) {
                    ToastUtils.show("请输入您的问题或建议");
                    break;
                }
                // Trimmed so surrounding spaces and line breaks are not sent.
                add(content.trim());
                break;
        }
    }

    void add(String content) {
        // Shows the loading state for the send; every callback below hides it.
        showLoading();
        OKHttpUtils.newBuilder().url(BaseConfig.HELP_ADD)
                .post()
                .addParam("content", content)
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ID>>() {
                    @Override
                    public void onSuccess(BaseModel<ID> result) {
                        hideLoading();
                        if (result.isSuccess()) {
                            ToastUtils.show("提交成功");
                            // Cleared only on success, so after a failed send the typed text stays
                            // in the field for another try.
                            evContent.setText("");
                            BaseUtil.hideInput(mContext, evContent);
                            // Reloads from page 1 instead of appending, so the new entry appears
                            // in the order the server returns, and load-more state is recomputed.
                            pager = 1;
                            getList(pager);
                        } else {
                            // A login-token message is shown as a login prompt; the text in the
                            // field is kept.
                            if (result.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        // Network failure leaves the form unchanged and the list is not reloaded.
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * Requests one page of 30 entries. A page shorter than 30 is the last one.
     */
    void getList(int page) {
        // Asynchronous; the callbacks, not this method, update datas and the refresh layout.
        OKHttpUtils.newBuilder().url(BaseConfig.HELP_LIST)
                .post()
                .addParam("limit", "30")
                .addParam("page", page + "")
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Help>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Help>>> result) {
                        hideLoading();
                        if (result.isSuccess()) {
                            // Reads the field, which add and the refresh listener may have reset
                            // to 1 since the request was sent.
                            if (pager == 1) {
                                datas.clear();
                                if (result.getData().getListItems() != null &&
                                        result.getData().getListItems().size() > 0) {
                                    datas.addAll(result.getData().getListItems());
                                    if (result.getData().getListItems().size() < 30) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                } else {
                                    // No entries: datas stays cleared and load-more is disabled.
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                if (result.getData().getListItems() != null &&
                                        result.getData().getListItems().size() > 0) {
                                    datas.addAll(result.getData().getListItems());
                                    if (result.getData().getListItems().size() < 30) {
                                        // Example: load-more at pager 3 returns 8 entries, so 8
                                        // are appended after the first 60 (68 in all) and no
                                        // further loads are offered.
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            if (result.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(result.getMsg());
                            }
                            if (pager == 1) {
                                refreshLayout.finishRefresh(true);
                            } else {
                                // Steps back so the failed page is asked for again. Example: pager
                                // is 2, load-more raises it to 3, the server refuses, pager
                                // returns to 2, and the next load-more requests page 3 again.
                                pager--;
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                        // Redraws after success and after a refusal; a refusal leaves datas
                        // unchanged.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        if (pager == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            // Same rollback as for a refusal, so a pager that is 3 after a failed
                            // load becomes 2 and the retry requests page 3.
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
                        // A failed page-1 request keeps whatever rows datas already held; only
                        // later pages roll pager back.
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
