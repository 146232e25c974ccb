/*
 * Shows the recently studied courses as a paged list with pull-to-refresh and load-more, and lets
 * the user select entries and remove them. getList posts a page number and a page size of 30 to
 * the list endpoint. Page 1 replaces datas and later pages append, and each callback ends the
 * refresh or load-more state of refreshLayout. An edit mode, toggled by the right title label,
 * lets item taps flip a selection flag on the shared ZuiJin rows, kept in step with the select-all
 * box through checkAll and the checking flag. The confirm button joins the selected ids and sends
 * them through ope; success posts REFRESH_ZUIJIN, which onEventMainThread answers by reloading
 * page 1.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.CourseIngAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.ZuiJin;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 最近在学
 */
public class CourseIngListActivity extends BaseActivity {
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

    /**
     * Page last requested, starting at 1. The load callbacks read their argument, not this field,
     * to choose between rebuilding the list (1) and appending to it. A failed load-more steps
     * this field back, unless a reload has reset it meanwhile.
     */
    int pager = 1;
    /**
     * Built in initData over datas; the code changes datas in place and then calls
     * notifyDataSetChanged rather than handing new data to the adapter.
     */
    CourseIngAdapter adapter;
    /**
     * Current rows: page 1 clears and refills it, later pages append, and adapter positions from
     * item clicks index straight into it.
     */
    ArrayList<ZuiJin> datas = new ArrayList<>();
    String keytype;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.lv_b)
    LinearLayout lvB;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ing_list;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    public void onEventMainThread(EventBusModel eventCenter) {
        // ope posts this event after a successful removal; reloading page 1 rebuilds datas from
        // the server, which is how removed rows leave the list.
        switch (eventCenter.getType()) {
            case REFRESH_ZUIJIN:
                pager=1;
                getList(pager);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("最近在学");
        tvRight.setText("编辑");
        user = BaseApplication.getInstance().getUser_2();
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull restarts at page 1, whose success callback clears datas before refilling
                // it.
                pager = 1;
                getList(pager);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pager is advanced before the request; the failure paths in getList step it back
                // so the next load-more asks for the same page again.
                pager++;
                getList(pager);
            }
        });
        adapter = new CourseIngAdapter(mContext, datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Taps arriving too soon after the previous one, as judged by CheckDoubleClick,
                // are ignored.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // In edit mode a tap only toggles that row's selection and re-syncs the select-all
                // box; outside edit mode a tap opens the course.
                if (adapter.isEdit()) {
                    datas.get(position).setSelect(!datas.get(position).isSelect());
                    adapter.notifyDataSetChanged();
                    checkAll();
                } else {
                    // Rows whose type is "1" open CourseInforActivity and all other types open
                    // CourseInforFreeActivity; both receive the row's course_id as the "id" extra.
                    if (datas.get(position).getType().equals("1")) {
                        Intent intent = new Intent(mContext, CourseInforActivity.class);
                        intent.putExtra("id", datas.get(position).getCourse_id());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CourseInforFreeActivity.class);
                        intent.putExtra("id", datas.get(position).getCourse_id());
                        startActivity(intent);
                    }
                }
            }
        });
        // The first load starts only after the adapter and listeners are in place, so its
        // callbacks can notify the adapter and finish refreshLayout.
        pager = 1;
        getList(pager);
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This listener also fires when checkAll changes the box in code; the checking
                // guard keeps that case from rewriting every row. Without it, deselecting one row
                // of a fully selected list would uncheck the box and so deselect every row.
                if (!checking) {
                    for (ZuiJin bean : datas) {
                        bean.setSelect(isChecked);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * True only while checkAll runs, marking a select-all change as coming from code rather than
     * from the user.
     */
    boolean checking = false;

    /**
     * The loop stops at the first unselected row; for rows selected, selected, unselected the box
     * ends unchecked, and for all selected it ends checked.
     */
    void checkAll() {
        checking = true;
        boolean allSelected = true;
        for (ZuiJin bean : datas) {
            if (!bean.isSelect()) {
                allSelected = false;
                break;
            }
        }
        cbAll.setChecked(allSelected);
        checking = false;
    }

    @OnClick({R.id.iv_left, R.id.tv_ok, R.id.tv_right})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // The label text doubles as the edit state: 编辑 means not editing, so a tap enters
                // edit mode and shows the bottom bar lvB, while 完成 leaves it. Leaving edit mode
                // keeps each row's selection flag.
                if (tvRight.getText().toString().equals("编辑")) {
                    adapter.setEdit(true);
                    tvRight.setText("完成");
                    lvB.setVisibility(View.VISIBLE);
                } else {
                    adapter.setEdit(false);
                    tvRight.setText("编辑");
                    lvB.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_ok:
                // Builds a comma-separated id list in datas order: while isNull(ids) holds, the id
                // replaces ids, and otherwise it is appended after a comma, so selected rows with
                // ids 5 and 9 give "5,9".
                String ids = "";
                for (ZuiJin bean : datas) {
                    if (bean.isSelect()) {
                        if (isNull(ids)) {
                            ids = bean.getId();
                        } else {
                            ids = ids + "," + bean.getId();
                        }
                    }
                }
                // With no row selected, nothing is sent and a prompt to choose a target is shown
                // instead.
                if (isNull(ids)) {
                    ToastUtils.show("请选择目标");
                } else {
                    ope(ids);
                }
                break;
        }
    }

    /**
     * The callbacks use this captured page, not the pager field, so a late response still decides
     * between replacing and appending by the page it actually requested.
     */
    void getList(final int page) {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.ZUIJIN_STUDY_ALL)
                .post()
                .addParam("limit", "30")
                .addParam("page", page + "")
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<ZuiJin>>>>() {

                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<ZuiJin>>> result) {
                        hideLoading();
                        if (result.isSuccess()) {
                            // Clearing first means a refresh never duplicates rows; a null or
                            // empty list also finishes with no more data, which disables
                            // load-more.
                            if (page == 1) {
                                datas.clear();
                                if (result.getData().getListItems() != null && result.getData().getListItems().size() > 0) {
                                    datas.addAll(result.getData().getListItems());
                                    // For example, 30 items on page 1 leave load-more enabled,
                                    // while 12 items finish the refresh with no more data.
                                    if (result.getData().getListItems().size() < 30) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                } else {
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // Later pages only append; an empty or short page ends loading
                                // with no more data, so the footer stops requesting further pages.
                                if (result.getData().getListItems() != null && result.getData().getListItems().size() > 0) {
                                    datas.addAll(result.getData().getListItems());
                                    if (result.getData().getListItems().size() < 30) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }

                        } else {
                            // Server messages that mention a login token are replaced with a plain
                            // request to log in; any other message is shown as sent.
                            if (result.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(result.getMsg());
                            }
                            // A failure reported by the server finishes the refresh or load as
                            // failed, as the HTTP-error and network-failure paths below do.
                            if (page == 1) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                // Example: load-more raises pager to 3 and the server rejects it,
                                // so pager drops to 2 and the next load-more asks for page 3
                                // again; if a refresh has set pager to 1 meanwhile, it stays 1.
                                if (pager == page) {
                                    pager--;
                                }
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                        // Runs for every server response, successful or not, so the list redraws
                        // after any clear or append of datas.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int statusCode) {
                        hideLoading();
                        // An HTTP error ends the pending refresh or load as failed and rolls the
                        // page back the same way as a server-reported failure.
                        if (page == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            if (pager == page) {
                                pager--;
                            }
                            refreshLayout.finishLoadMore(false);
                        }
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        // A network failure shows an error and unwinds the refresh or load state
                        // just as onError does.
                        showError("网络连接失败");
                        if (page == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            if (pager == page) {
                                pager--;
                            }
                            refreshLayout.finishLoadMore(false);
                        }
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    void ope(String ids) {
        // Each of the three callbacks below hides the loading indicator shown here.
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.ZUIJIN_REMOVE)
                .post()
                .addParam("id", ids)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel>() {

                    @Override
                    public void onSuccess(BaseModel result) {
                        hideLoading();
                        if (result.isSuccess()) {
                            // Nothing is removed from datas locally; the list changes only when
                            // the page-1 reload triggered by this event returns, and edit mode
                            // stays on.
                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_ZUIJIN));
                        } else {
                            if (result.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        hideLoading();
                        showToast("onError:" + statusCode);
                        log_e("onError:" + statusCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }
}
