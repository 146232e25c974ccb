/*
 * Shows a paged list of micro-major courses, 30 per request, filtered by a search keyword and by a
 * category picked in a side drawer. Pull refresh, load-more, keyboard search, the search button
 * and a category tap all set keywords, type or pager and then call getList. getList posts the
 * title, type, limit and page. A response for page 1 replaces datas and a later page appends to
 * it; a page with fewer than 30 items, or none, ends paging. getType1 loads the categories once at
 * start and puts an "all" entry with an empty id first. Tapping a course opens WeiInforActivity
 * with that course's id.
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

import androidx.drawerlayout.widget.DrawerLayout;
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
import com.obrevik.base.adapter.BijiCourseAdapter;
import com.obrevik.base.adapter.WeizhuanyeAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Course;
import com.obrevik.base.model.ListMode;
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

//微专业列表
public class WeiZhuanyeListActivity extends BaseActivity {

   @BindView(R.id.iv_left)
    ImageView ivLeft;
   @BindView(R.id.tv_title)
    TextView tvTitle;
   @BindView(R.id.tv_right)
    TextView tvRight;
   @BindView(R.id.et_search)
    EditText etSearch;
   @BindView(R.id.tv_search)
    TextView tvSearch;
   @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
   @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * The adapter and the click handler share datas, which is changed in place and then followed
     * by notifyDataSetChanged.
     */
    WeizhuanyeAdapter adapter;

    /**
     * pager is the page currently requested, starting at 1. The response handlers read getList's
     * argument, not this field, to decide between replacing the list (page 1) and appending to it.
     */
    int pager = 1;
    /**
     * Positions reported by the adapter index straight into this list.
     */
    ArrayList<Course> datas = new ArrayList<>();

    /**
     * This is re-read from the search box before each request and sent as the "title" parameter.
     */
    String keywords = "";
    String keytype;

    @BindView(R.id.rv_type)
    RecyclerView rvType;
    BijiCourseAdapter typeAdapter;
    /**
     * The empty default equals the id given to the prepended "all" category, so the first load and
     * choosing "all" send the same type.
     */
    String type = "";
    /**
     * Category entries for the drawer. A check flag marks the selected one, and only one is
     * checked after a tap.
     */
    ArrayList<TestType> types = new ArrayList<>();
    @BindView(R.id.drawer_select)
    LinearLayout drawerSelect;
    @BindView(R.id.tv_right_select)
    TextView tvRightSelect;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;

    /**
     * Toggles the filter drawer: it closes the drawer if it is open and opens it otherwise.
     */
    private void openOrCloseDrawer() {
        if (drawerlayout.isDrawerOpen(drawerSelect)) {
            drawerlayout.closeDrawer(drawerSelect);
        } else {
            drawerlayout.openDrawer(drawerSelect);
        }
    }

    /**
     * No event type is handled here; every event falls to default and is ignored.
     */
    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            default:
                break;
        }
    }


    @Override
    protected void initData() {
        tvTitle.setText("微专业");
        user = BaseApplication.getInstance().getUser_2();

        tvRight.setText("筛选");
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // A pull refresh re-reads the search box, so text typed but not yet submitted also filters
        // the reloaded first page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pager = 1;
                keywords = etSearch.getText().toString();
                getList(pager);
            }
        });
        // Load-more advances pager before requesting; a failed load-more steps it back.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 2 has loaded, pager becomes 3. If that request fails, the
                // handler sets it back to 2, so the next load-more asks for page 3 again.
                pager++;
                keywords = etSearch.getText().toString();
                getList(pager);
            }
        });

        adapter = new WeizhuanyeAdapter(mContext, datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Taps that come too fast after an earlier one are ignored, so the detail screen
                // is not opened twice.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, WeiInforActivity.class);
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);
            }
        });

        // The first load uses empty keywords and the empty default type.
        pager = 1;
        getList(1);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. Returning false leaves any
                // further handling of the action to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = v.getText().toString();
                    pager = 1;
                    // Unlike pull refresh and load-more, this path shows the loading dialog; each
                    // getList callback hides it.
                    showLoading();
                    getList(pager);
                }
                return false;
            }
        });

        typeAdapter = new BijiCourseAdapter(mContext, types);
        RecycleUtils.initVerticalRecyle(rvType);
        rvType.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // All categories are unchecked first, so only the tapped one stays checked.
                for (TestType model : types) {
                    model.setCheck(false);
                }
                types.get(position).setCheck(true);
                typeAdapter.notifyDataSetChanged();
                // The tapped category's id becomes the filter. The drawer is toggled, and it is
                // open while its list can be tapped, so this closes it. The list then reloads from
                // page 1.
                type = types.get(position).getId();
                openOrCloseDrawer();
                pager = 1;
                showLoading();
                getList(pager);
            }
        });
        // Categories load once, independently of the course list.
        getType1();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wei_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes an open drawer first; only when the drawer is closed does it finish
                // the activity.
                if (drawerlayout.isDrawerOpen(drawerSelect)) {
                    drawerlayout.closeDrawer(drawerSelect);
                } else {
                    finish();
                }
                // Returning true consumes the back key, so the superclass never handles it.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.tv_search})
    public void onClick(View view) {
        // The fast-click guard covers all three buttons before the switch.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                openOrCloseDrawer();
                break;
            case R.id.tv_search:
                keywords = etSearch.getText().toString();
                pager = 1;
                getList(pager);
                break;
            default:
                break;
        }
    }

    /**
     * The pager parameter shadows the field. The callbacks read the parameter to choose replace or
     * append and write the field through the outer instance to step a failed load back.
     */
    void getList(int pager) {
        user = BaseApplication.getInstance().getUser_2();
        // The "limit" of 30 sent here must match the 30 that the handlers compare page sizes
        // against.
        OKHttpUtils.newBuilder().url(BaseConfig.WEI_LIST)
                .post()
                .addParam("title", keywords)
                .addParam("type", type)
                .addParam("limit", "30")
                .addParam("page", "" + pager)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Course>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Course>>> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            if (pager == 1) {
                                datas.clear();
                                if (model.getData().getListItems() != null && model.getData().getListItems().size() > 0) {
                                    datas.addAll(model.getData().getListItems());
                                    // Example: page 1 returning 12 items is shorter than 30, so
                                    // the refresh ends with no more data and load-more is
                                    // disabled. Returning exactly 30 leaves load-more enabled.
                                    if (model.getData().getListItems().size() < 30) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                } else {
                                    // A null or empty first page leaves datas cleared and also
                                    // stops further loading.
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // Later pages are appended after the items already shown.
                                if (model.getData().getListItems() != null && model.getData().getListItems().size() > 0) {
                                    datas.addAll(model.getData().getListItems());
                                    if (model.getData().getListItems().size() < 30) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                } else {
                                    // An empty later page ends paging without changing the list.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }

                        } else {
                            // A message mentioning the login token is replaced by a prompt to log
                            // in; any other message is shown as is.
                            if(model.getMsg().contains("登录令牌")){
                                showToast("请登录");
                            }else {
                                showToast(model.getMsg());
                            }
                            // The refresh or load stops as finished, not failed, and the current
                            // list is kept; a refused load-more steps pager back.
                            if (pager == 1) {
                                refreshLayout.finishRefresh(true);
                            } else {
                                WeiZhuanyeListActivity.this.pager = pager - 1;
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                        // This runs after every success or refusal, so the cleared or extended
                        // list is redrawn.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        // Unlike a refusal, a reported error ends the refresh or load as failed.
                        if (pager == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            WeiZhuanyeListActivity.this.pager = pager - 1;
                            refreshLayout.finishLoadMore(false);
                        }
                        showToast("onError:" + code);
                        log_e("onError:" + code);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        // A network failure shows a fixed message and, as with onError, rolls a
                        // later page back one step.
                        showError("网络连接失败");
                        if (pager == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            WeiZhuanyeListActivity.this.pager = pager - 1;
                            refreshLayout.finishLoadMore(false);
                        }
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * Requests the category list with no parameters and fills types for the drawer.
     */
    void getType1() {
        OKHttpUtils.newBuilder().url(BaseConfig.TYPE_LIST1)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<TestType>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<TestType>>> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            // types is cleared on any success, so a success with null data leaves
                            // the drawer empty.
                            types.clear();
                            if (model.getData() != null) {
                                // The "all" entry has an empty id and starts checked, matching the
                                // default empty type.
                                TestType test = new TestType("全部");
                                test.setId("");
                                test.setCheck(true);
                                types.add(test);
                                types.addAll(model.getData().getListItems());
                            }
                        } else {
                            // On a refusal the old types are kept; the adapter is still notified
                            // below.
                            showToast(model.getMsg());
                        }
                        typeAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(int code) {
                        // Errors and failures are only logged, with no toast, and the drawer keeps
                        // its previous entries.
                        hideLoading();

                        log_e("onError:" + code);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();

                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    static final int[] $SwitchMap$com$obrevik$base$EventBusConfig = new int[EventBusConfig.values().length];
}
