/*
 * Shows a paged, searchable list of notes with a side drawer of courses that filter it. A search
 * action, pull-to-refresh, load-more, a course pick and a REFRESH_BIJI event all funnel into
 * getList, which posts the current keywords and course filters with a page number. The shared
 * pager field decides whether a response replaces or extends datas, and a failed load-more steps
 * it back. getCourse fills the drawer list once at start-up. A tapped note opens BijiInforActivity
 * with its id, and the add button opens AddBijiActivity.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.obrevik.base.adapter.BijiAdapter;
import com.obrevik.base.adapter.BijiCourseAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.Note;
import com.obrevik.base.model.TestType;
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

public class BijiListActivity extends BaseActivity {
    @BindView(R.id.drawer_select)
    LinearLayout drawerSelect;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Title filter sent with each request. The search action and both refresh gestures copy it
     * from etSearch first, while a course pick or event reuses the last copied value.
     */
    String keywords = "";
    /**
     * Page of the latest request. Page 1 replaces datas and higher pages append. The response
     * callbacks read this field; a failed load-more steps it back so the next one asks again.
     */
    int pager = 1;
    /**
     * The adapter is built over datas, and the request callback changes datas and then notifies
     * it.
     */
    BijiAdapter adapter;
    ArrayList<Note> datas = new ArrayList<>();
    String keytype;

    /**
     * No case matches tv_right_select, so a click on it passes the double-click check and then
     * does nothing.
     */
    @OnClick({R.id.iv_left, R.id.iv_select, R.id.tv_right, R.id.tv_right_select})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_select:
                openOrCloseDrawer();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(mContext, AddBijiActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The event path restarts paging from page 1 without re-reading the search box, so the old
     * keywords and course filter still apply.
     */
    @Override
    public void onEventMainThread(EventBusModel eventbus) {
        switch (eventbus.getType()) {

            case REFRESH_BIJI:
                pager = 1;
                getList(pager);
                break;
        }
    }

    /**
     * Toggles the drawer, so the same call opens it from the toolbar and closes it after a course
     * is picked.
     */
    private void openOrCloseDrawer() {
        // 如果侧滑菜单栏没有打开,则打开
        if (!drawerlayout.isDrawerOpen(drawerSelect)) {
            drawerlayout.openDrawer(drawerSelect);
        } else {
            //如果侧滑菜单栏已经被打开,则关闭
            drawerlayout.closeDrawer(drawerSelect);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 点击返回时先判断侧滑菜单是否打开，如果打开则关闭抽屉，
                // 否则finish activity.
                if (drawerlayout.isDrawerOpen(drawerSelect)) {
                    drawerlayout.closeDrawer(drawerSelect);
                } else {
                    finish();
                }
                // Returning true consumes the back key in both branches, so the default back
                // handling never runs for it.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected View getLayoutBar() {
        // Returning null means this screen supplies no separate bar view to the base class.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_biji_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Sets up the search box, refresh layout, note list and course list, then starts the first
     * note and course requests.
     */
    @Override
    protected void initData() {
        tvTitle.setText("我的笔记");
        tvRight.setImageResource(R.mipmap.biji_add);
        // Only the search IME action triggers a load, and only that path shows the loading
        // indicator. Returning false leaves the event unconsumed.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = v.getText().toString();
                    pager = 1;
                    showLoading();
                    getList(pager);
                }
                return false;
            }
        });
        user = BaseApplication.getInstance().getUser_2();
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // A pull-down starts again at page 1 with whatever is typed now, so the response takes the
        // replace branch.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                keywords = etSearch.getText().toString();
                pager = 1;
                getList(pager);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                keywords = etSearch.getText().toString();
                // Advances the page before the request. If it fails, the callback undoes the step,
                // so from page 2 a failed load-more leaves pager at 2 and the next one asks for
                // page 3 again.
                pager++;
                getList(pager);
            }
        });
        adapter = new BijiAdapter(mContext, datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) return;
                Intent intent = new Intent(mContext, BijiInforActivity.class);
                // The position indexes datas directly, so it must match the adapter's row order
                // over the same list.
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);

            }
        });

        // First load with no keywords and an empty course filter, so neither title nor id nor type
        // is sent.
        pager = 1;
        getList(pager);


        bijiCourseAdapter = new BijiCourseAdapter(mContext, course);
        RecycleUtils.initVerticalRecyle(rvCourse);
        rvCourse.setAdapter(bijiCourseAdapter);
        bijiCourseAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) return;
                // Picking a course stores both its id and type as filters, closes the drawer and
                // reloads from page 1. The filters stay set until another course is picked.
                course_id = course.get(position).getId();
                course_type = course.get(position).getType();
                openOrCloseDrawer();
                pager = 1;
                getList(pager);
            }
        });
        getCourse();
    }

    /**
     * The page argument is captured by the callbacks, while the branches inside read the pager
     * field. This lets a reply tell whether it is stale: a page above 1 arriving while pager is
     * back at 1 is skipped.
     */
    void getList(int page) {
        OKHttpUtils.Builder builder = OKHttpUtils.newBuilder().
                url(BaseConfig.BIJI_LIST)
                .post()
                .addParam("limit", "30")
                .addParam("page", page + "");
        // Each filter is added only when isNull is false for it, so empty filters are left out of
        // the request.
        if (!isNull(keywords)) {
            builder.addParam("title", keywords);
        }
        if (!isNull(course_id)) {
            builder.addParam("id", course_id);
        }
        if (!isNull(course_type)) {
            builder.addParam("type", course_type);
        }
        builder.logParams().build().enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Note>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Note>>> response) {
                        hideLoading();
                        // A later page that arrives after a reset to page 1 only closes its
                        // load-more.
                        if (page > 1 && pager == 1) {
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        if (response.isSuccess()) {
                            // Page 1 clears datas even when the reply is empty. Example: 12 items
                            // fill the list and end the refresh with no more data, while 30 items
                            // end it normally and allow a load-more.
                            if (pager == 1) {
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
                                // Later pages append. Example: page 3 bringing 30 items allows
                                // another load-more, and one bringing 7 items or none ends paging.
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
                            // A server error mentioning the login token shows a prompt to log in,
                            // and any other message is shown as sent.
                            if (response.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(response.getMsg());
                            }
                            // On a rejected reply, a refresh leaves datas as it was, and a
                            // load-more rolls pager back. Both end their animation as finished
                            // successfully.
                            if (pager == 1) {
                                refreshLayout.finishRefresh(true);
                            } else {
                                pager--;
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                        // Reached after every non-stale reply, including rejected ones, so the
                        // list redraws whether or not datas changed.
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        if (pager == 1) {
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
                        // Also rolls pager back on a failed load-more, so a network drop never
                        // skips a page.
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
                }
        );

    }

    @BindView(R.id.tv_right_select)
    TextView tvRightSelect;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    BijiCourseAdapter bijiCourseAdapter;
    /**
     * Both start empty, so requests carry no course filter until a course is picked in the drawer.
     */
    String course_id = "";
    String course_type = "";
    /**
     * Backs bijiCourseAdapter. Only getCourse fills it, and course clicks read id and type from it
     * by position.
     */
    ArrayList<TestType> course = new ArrayList<>();

    /**
     * Fetches the course list once, with no paging or parameters.
     */
    void getCourse() {
        OKHttpUtils.newBuilder().
                url(BaseConfig.BIJI_COURSE_LIST)
                .post()
                .logParams().
                build().
                enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<TestType>>>>() {
                            @Override
                            public void onSuccess(BaseModel<ListMode<ArrayList<TestType>>> response) {
                                hideLoading();
                                if (response.isSuccess()) {
                                    // Clears the list only on success, so any earlier course list
                                    // stays shown after an error or failure.
                                    course.clear();
                                    if (response.getData().getListItems() != null && response.getData().getListItems().size() > 0) {
                                        course.addAll(response.getData().getListItems());
                                    }
                                } else {
                                    if (response.getMsg().contains("登录令牌")) {
                                        showToast("请登录");
                                    } else {
                                        showToast(response.getMsg());
                                    }
                                }
                                // Runs on both success and rejection, but only success changes
                                // course.
                                bijiCourseAdapter.notifyDataSetChanged();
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
                                showError("网络连接失败");
                                log_e("onFailure:" + e.toString());


                            }
                        }
                );

    }
}
