/*
 * Shows a news screen whose tabs come from the server. initData sets up the title bar, shows the
 * loading state and posts the type request. onSuccess turns each returned type into a tab title
 * and a ZiXunFragment at the same index of the parallel lists titles and fragments. It then hands
 * both lists to the pager and ties the tab strip to it. The views must be bound in onCreate before
 * initData touches them.
 */
package com.obrevik.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.adapter.InforViewPagerAdapter;
import com.obrevik.base.fragment.ZiXunFragment;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.Type;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * News: loads the article types from ZIXUN_TYPE and shows a tab per type, each a ZiXunFragment
 * listing that type's articles (the type id is its keytype).
 */
public class ZiXunListActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;

    /**
     * Rebuilt on every successful type response, replacing the pager's previous adapter.
     */
    private InforViewPagerAdapter viewPagerAdapter;
    /**
     * Parallel to fragments: index i holds the text of page i's tab, which the mediator reads back
     * when it labels tab i.
     */
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_list;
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
        tvTitle.setText("资讯");
        tvRight.setVisibility(View.GONE);
        showLoading();
        getTypes();
    }

    /**
     * Posts to ZIXUN_TYPE with no body parameters and handles the answer in the callback below.
     */
    void getTypes() {
        OKHttpUtils.newBuilder().url(BaseConfig.ZIXUN_TYPE)
                .post()
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Type>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Type>>> result) {
                        hideLoading();
                        if (result.isSuccess()) {
                            // Both lists are cleared before they are refilled, so a second
                            // response does not append duplicate tabs. A success with no data or
                            // no items leaves them empty and gives a pager with no pages.
                            titles.clear();
                            fragments.clear();
                            if (result.getData() != null && result.getData().getListItems() != null) {
                                for (Type type : result.getData().getListItems()) {
                                    titles.add(type.getName());
                                    // The type id goes to the fragment, which loads that type's
                                    // articles. Example: types {id 3, name A} and {id 7, name B}
                                    // give titles [A, B] and fragments for 3 and 7, in that order.
                                    fragments.add(ZiXunFragment.newInstance(type.getId()));
                                }
                            }
                            viewPagerAdapter = new InforViewPagerAdapter(mContext, fragments, titles);
                            viewpager.setAdapter(viewPagerAdapter);
                            // Every tab stays alive, so switching back does not reload its list.
                            if (titles.size() > 0) {
                                // ViewPager2 accepts only a limit of at least 1 or its default
                                // marker, so the size check keeps an empty list from passing 0.
                                viewpager.setOffscreenPageLimit(titles.size());
                            }
                            // The number of types is the server's, so the strip scrolls when they
                            // do not fit.
                            layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
                            // attach must come after setAdapter, since the mediator builds one tab
                            // for each page of the adapter it finds.
                            new TabLayoutMediator(layoutTab, viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
                                @Override
                                public void onConfigureTab(TabLayout.Tab tab, int position) {
                                    tab.setText(titles.get(position));
                                }
                            }).attach();
                        } else {
                            // A failure whose message mentions the login token becomes a log-in
                            // prompt; any other failure shows the server's message as it is.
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
                        // The numeric code from OKHttpCallBack is shown and logged unchanged.
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        // A transport failure shows the error view rather than a toast.
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View view) {
        // A tap that CheckDoubleClick counts as a fast repeat is dropped.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        // tv_right is routed here but has no case, so its taps do nothing; initData hides it
        // anyway.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
