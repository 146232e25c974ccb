/*
 * Loads the list of categories from the server and turns each one into a tab with its own page.
 * initData shows a loading indicator and starts getType. The success callback fills titles and
 * fragments in matching order, builds the pager adapter from them and links the tabs to the pages.
 * Every callback path hides the loading indicator again, and nothing appears in the pager until
 * the request answers.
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
import com.obrevik.base.fragment.TiKuCourseFragment;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.TestType;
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
 * The question bank: one tab per top-level category (EP TYPE_LIST1), each a TiKuCourseFragment
 * listing that category's courses with question banks.
 */
public class TypeActivity extends BaseActivity {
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
     * Index i of titles and of fragments always describes the same category; the adapter and the
     * tab labels both rely on that.
     */
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Rebuilt on every successful response, not reused.
     */
    InforViewPagerAdapter viewPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_type;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData reads tvTitle and tvRight, and it needs the layout
        // already in the window.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("题库");
        tvRight.setVisibility(View.GONE);
        // Paired with hideLoading in each of the three callbacks, so the indicator clears on
        // success, on a server error and on a network failure alike.
        showLoading();
        getType();
    }

    @OnClick({R.id.iv_left})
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

    /**
     * Builds the tabs once the categories arrive; a category's id is its fragment's type id.
     */
    void getType() {
        // Sent as a POST; no body parameters are added here.
        OKHttpUtils.newBuilder().url(BaseConfig.TYPE_LIST1)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<TestType>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<TestType>>> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            // Cleared before refilling, so a second successful response does not
                            // append duplicate tabs.
                            titles.clear();
                            fragments.clear();
                            // A missing data block or list leaves both lists empty, and the code
                            // still installs an adapter with zero pages.
                            if (model.getData() != null && model.getData().getListItems() != null) {
                                for (TestType type : model.getData().getListItems()) {
                                    titles.add(type.getName());
                                    // Each page is built for its category's own id, at the same
                                    // index as that category's title.
                                    fragments.add(TiKuCourseFragment.newInstance(type.getId()));
                                }
                            }
                            viewPagerAdapter = new InforViewPagerAdapter(mContext, fragments, titles);
                            viewpager.setAdapter(viewPagerAdapter);
                            // Many categories do not fit side by side, so the tabs scroll.
                            layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
                            // The mediator asks for one label per position and reads it from
                            // titles, so titles must be filled before attach.
                            new TabLayoutMediator(layoutTab, viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
                                @Override
                                public void onConfigureTab(TabLayout.Tab tab, int position) {
                                    tab.setText(titles.get(position));
                                }
                            }).attach();
                        } else {
                            // A server message that mentions the login token is replaced by a
                            // short request to log in. Any other message is shown as received.
                            if (model.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(model.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        // Shows the code to the user and logs it; no retry is made.
                        showToast("onError:" + code);
                        log_e("onError:" + code);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        // A transport failure shows the error state with a network message and
                        // logs the exception text.
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }
}
