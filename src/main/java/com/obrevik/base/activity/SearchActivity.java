/*
 * Switches one screen between a start panel of hot searches and history and a paged result list.
 * Four entry points lead into search: the keyboard's search key, the search button, and taps on a
 * hot entry or a history entry. search fixes keywords, records it, and resets pager to 1 before
 * getList asks the server for that page. Pull-to-refresh and load-more call getList directly with
 * the shared pager. getList's callbacks use pager to decide whether to replace or append, which
 * refresh-layout state to end, and whether to step pager back after a failed later page.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.obrevik.base.adapter.CourseAdapter;
import com.obrevik.base.adapter.SearchHistoryAdapter;
import com.obrevik.base.adapter.SearchHotAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Course;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.SearchHistory;
import com.obrevik.base.model.TestType;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.utils.KeyBoardUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;

/**
 * Course search. Before a search it shows the hot searches and the search history (kept through
 * BaseApplication, newest first); a search stores its text in the history and lists the matching
 * courses, 30 per page. A result opens CourseInforActivity for a paid course (type "1") and
 * CourseInforFreeActivity for any other. Emptying the search box brings back the hot searches
 * and the history.
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.sv_start)
    ScrollView svStart;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    SearchHotAdapter hotAdapter;
    /**
     * Each list is handed to its adapter in initData and is only cleared and refilled in place,
     * never reassigned, so the adapters always see the current contents.
     */
    ArrayList<TestType> hots = new ArrayList<>();
    SearchHistoryAdapter historyAdapter;
    ArrayList<SearchHistory> histories = new ArrayList<>();
    CourseAdapter adapter;
    ArrayList<Course> datas = new ArrayList<>();

    /**
     * The text of the current search; load-more keeps using it even if the box is edited.
     */
    String keywords = "";
    /**
     * Page last requested, starting at 1. Load-more raises it before the request, and a failed
     * later page lowers it again so the next attempt asks for the same page. Example: page 3
     * fails, pager drops back to 2, and the next load-more asks for 3 again.
     */
    int pager = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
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
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        hotAdapter = new SearchHotAdapter(mContext, hots);
        RecycleUtils.initVerticalRecyleNoScrll(rvHot);
        rvHot.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // A tapped hot entry is searched by its name, just like typed text.
                search(hots.get(position).getName());
            }
        });

        historyAdapter = new SearchHistoryAdapter(mContext, histories) {
            @Override
            public void delete(String key) {
                // The key is removed from storage first, then the list is reloaded, so the view
                // matches what is stored.
                BaseApplication.getInstance().deleteSearchHistory(key);
                refreshHistory();
            }
        };
        RecycleUtils.initVerticalRecyleNoScrll(rvHistory);
        rvHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                search(histories.get(position).getKey());
            }
        });

        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 of the current keywords without the loading
                // dialog.
                pager = 1;
                getList(pager);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; getList's failure paths undo it.
                pager++;
                getList(pager);
            }
        });
        adapter = new CourseAdapter(mContext, datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // Type "1" is a paid course; every other type opens the free course page.
                if ("1".equals(datas.get(position).getType())) {
                    Intent intent = new Intent(mContext, CourseInforActivity.class);
                    intent.putExtra("id", datas.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CourseInforFreeActivity.class);
                    intent.putExtra("id", datas.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so
                // their default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The start panel comes back only when isNull finds the box empty. Typing new text
                // leaves the old results showing until a search runs.
                if (isNull(s.toString())) {
                    showStart(true);
                }
            }
        });

        // History is read from local storage and shown at once; the hot searches arrive later from
        // the server.
        refreshHistory();
        getHot();
    }

    @OnClick({R.id.iv_left, R.id.tv_search, R.id.tv_clear})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_search:
                search(etSearch.getText().toString());
                break;
            case R.id.tv_clear:
                // Clears the whole stored history, then reloads the now empty list.
                BaseApplication.getInstance().deleteSearchHistoryAll();
                refreshHistory();
                break;
        }
    }

    /**
     * Searches for text: puts it in the box, keeps it in the history and loads the first page of
     * results in place of the hot searches and the history. Blank text only asks for input.
     */
    void search(String text) {
        if (isNull(text)) {
            showToast("请输入搜索内容");
            return;
        }
        // Trimmed before use, so "  java " is stored, shown and sent as "java".
        keywords = text.trim();
        // The box is rewritten only when it differs, as after a hot or history tap or for
        // untrimmed text; the cursor is then moved to the end.
        if (!keywords.equals(etSearch.getText().toString())) {
            etSearch.setText(keywords);
            etSearch.setSelection(keywords.length());
        }
        // Recorded before the request, so a search that finds nothing or fails still enters the
        // history.
        BaseApplication.getInstance().addSearchHistory(new SearchHistory(keywords));
        refreshHistory();
        KeyBoardUtils.hideInputForce(this);
        // The result list replaces the start panel before data arrives; pager is reset so the
        // callbacks treat the reply as a fresh first page.
        showStart(false);
        pager = 1;
        showLoading();
        getList(pager);
    }

    /**
     * true shows the hot searches and the history; false shows the result list.
     */
    void showStart(boolean start) {
        // Both views are set together so exactly one of them is visible.
        svStart.setVisibility(start ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(start ? View.GONE : View.VISIBLE);
    }

    /**
     * Reloads the history from BaseApplication. It is stored oldest first (a repeated search is
     * stored anew), so it is reversed to show the latest search on top.
     */
    void refreshHistory() {
        histories.clear();
        ArrayList<SearchHistory> list = BaseApplication.getInstance().getSearchHistory();
        // A null list from storage leaves the history empty instead of failing.
        if (list != null) {
            histories.addAll(list);
        }
        // Example: stored a, b, c is shown as c, b, a.
        Collections.reverse(histories);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the hot searches. It shows no loading dialog, so its failures are only logged.
     */
    void getHot() {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.HOT_SEARCH)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<TestType>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<TestType>>> model) {
                        // hots is cleared only on a success reply, so a failed load keeps any
                        // entries already shown.
                        if (model.isSuccess()) {
                            hots.clear();
                            if (model.getData() != null && model.getData().getListItems() != null) {
                                hots.addAll(model.getData().getListItems());
                            }
                            hotAdapter.notifyDataSetChanged();
                        } else {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * One page of 30 results for keywords. A page shorter than 30 ends the loading.
     */
    void getList(int page) {
        OKHttpUtils.newBuilder()
                .url(BaseConfig.SEARCH_LIST)
                .post()
                .addParam("title", keywords)
                .addParam("limit", "30")
                .addParam("page", page + "")
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Course>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Course>>> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            // The field pager, not the page argument, decides between replace and
                            // append. On page 1 the old results are cleared even when the new page
                            // is empty.
                            if (SearchActivity.this.pager == 1) {
                                datas.clear();
                                if (model.getData().getListItems() != null
                                        && model.getData().getListItems().size() > 0) {
                                    datas.addAll(model.getData().getListItems());
                                    // A full page of 30 leaves loading open; 12 items on page 1
                                    // end the refresh with the footer in its no-more-data state.
                                    if (model.getData().getListItems().size() < 30) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                } else {
                                    showToast("没有找到相关课程");
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                if (model.getData().getListItems() != null
                                        && model.getData().getListItems().size() > 0) {
                                    datas.addAll(model.getData().getListItems());
                                    if (model.getData().getListItems().size() < 30) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                } else {
                                    // An empty later page ends loading without a toast, and the
                                    // list keeps what it had.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // A server message containing a fixed phrase is swapped for a short
                            // login prompt; other messages are shown as received.
                            if (model.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(model.getMsg());
                            }
                            // On a refused reply the layout is still finished with true; only a
                            // later page steps pager back.
                            if (pager == 1) {
                                refreshLayout.finishRefresh(true);
                            } else {
                                pager--;
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                        // Runs for every success reply, refusals included, so the list matches
                        // datas.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        // Same rollback as on a refused reply, but the layout is finished as
                        // failed.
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
                        hideLoading();
                        // A network failure shows an error instead of a toast and rolls pager back
                        // in the same way.
                        showError("网络连接失败");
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
