/*
 * Builds a two-page ViewPager2 of HuanCunFragment instances, labels its tabs from titles and keeps
 * both pages in memory. Edit mode is a single boolean held here. Each tap on the right text flips
 * it, relabels the text and posts the new state over EventBus rather than calling the fragments
 * directly.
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
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.adapter.InforViewPagerAdapter;
import com.obrevik.base.fragment.HuanCunFragment;
import com.obrevik.base.utils.CheckDoubleClick;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads: a HuanCunFragment tab for finished courses (keytype "1") and one for unfinished
 * ones ("2"). The title bar's right text toggles edit mode in both tabs through DOWNLOAD_EDIT
 * (code 1 on, 0 off).
 */
public class HuanCunListActivity extends BaseActivity {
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

    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    InforViewPagerAdapter viewPagerAdapter;
    /**
     * Starts false to match the right text's initial label set in initData.
     */
    boolean isEdit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huancun_list;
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
        tvTitle.setText("我的缓存");
        tvRight.setText("编辑");
        titles.add("已完成");
        titles.add("未完成");
        // Fragment order must match titles: page 0 is keytype "1", page 1 is keytype "2".
        fragments.add(HuanCunFragment.newInstance("1"));
        fragments.add(HuanCunFragment.newInstance("2"));
        viewPagerAdapter = new InforViewPagerAdapter(mContext, fragments, titles);
        viewpager.setAdapter(viewPagerAdapter);
        // Both tabs stay alive, so both receive DOWNLOAD_EDIT and DOWNLOAD_SUCCESS.
        viewpager.setOffscreenPageLimit(titles.size());
        // Fixed mode shows both tabs at once without scrolling.
        layoutTab.setTabMode(TabLayout.MODE_FIXED);
        // The mediator needs the pager's adapter already set, which is why it is attached last;
        // tab i takes titles.get(i).
        new TabLayoutMediator(layoutTab, viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(titles.get(position));
            }
        }).attach();
    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View view) {
        // A too-fast repeat tap is dropped, so a double tap cannot flip edit mode twice.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // Example: starting from false, the first tap sets true, switches to the done
                // label and posts code 1; the next tap posts 0.
                isEdit = !isEdit;
                tvRight.setText(isEdit ? "完成" : "编辑");
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.DOWNLOAD_EDIT, isEdit ? 1 : 0));
                break;
        }
    }
}
