/*
 * Builds the four-tab order screen. initData pairs each tab title with an OrderFragment for one
 * order type and gives both lists to one adapter on the ViewPager2. A TabLayoutMediator then names
 * each tab from titles by page index. Because the adapter and the mediator read the same two
 * lists, they must stay the same length and in matching order. Only the back arrow acts on a
 * click: it finishes the activity.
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
import com.obrevik.base.R;
import com.obrevik.base.adapter.InforViewPagerAdapter;
import com.obrevik.base.fragment.OrderFragment;
import com.obrevik.base.utils.CheckDoubleClick;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders, a tab per order type. The type goes to OrderFragment, which sends it to
 * ORDER_LIST: "0" all, "1" unpaid, "2" completed, "4" closed (the states OrderAdapter shows).
 */
public class MyOrderListActivity extends BaseActivity {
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

    private InforViewPagerAdapter viewPagerAdapter;
    /**
     * These are the tab labels, parallel to fragments. initData only appends to them, so running
     * it twice would double the tabs.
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
        // This binds the annotated fields and hooks iv_left and tv_right to onClick. initData uses
        // those fields, so it relies on this binding having happened.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("我的订单");
        tvRight.setVisibility(View.GONE);
        titles.add("全部");
        fragments.add(OrderFragment.newInstance("0"));
        titles.add("待支付");
        fragments.add(OrderFragment.newInstance("1"));
        titles.add("已完成");
        fragments.add(OrderFragment.newInstance("2"));
        titles.add("已关闭");
        // The tab position and the order type are different numbers. The fourth tab, at position
        // 3, carries type "4", so a new tab must be placed by list order, not by its type value.
        fragments.add(OrderFragment.newInstance("4"));

        viewPagerAdapter = new InforViewPagerAdapter(mContext, fragments, titles);
        viewpager.setAdapter(viewPagerAdapter);
        // Every tab stays alive, so switching back does not reload its list.
        viewpager.setOffscreenPageLimit(titles.size());
        // In fixed mode all four tabs fit the strip's width evenly instead of scrolling.
        layoutTab.setTabMode(TabLayout.MODE_FIXED);
        // attach makes one tab per page and passes each tab's index to onConfigureTab. For
        // example, position 1 gets the second title, which matches OrderFragment "1".
        new TabLayoutMediator(layoutTab, viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(titles.get(position));
            }
        }).attach();
    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View view) {
        // A tap that CheckDoubleClick flags as a fast repeat is ignored before any case runs.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        // tv_right falls through with no case, so clicking it does nothing; it is hidden in
        // initData.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
