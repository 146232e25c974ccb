/*
 * Builds its tabs straight from intent extras, with no request of its own: every sub-type passed
 * in becomes a tab label and a page. initData copies the extras into fields and builds titles and
 * fragments in step. It then installs the adapter, links the tabs and jumps to the requested page.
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
import com.obrevik.base.fragment.TypeCourseFragment;
import com.obrevik.base.model.TestType;
import com.obrevik.base.utils.CheckDoubleClick;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * Courses of one category, opened from the category tab with the extras "title" (the category
 * name), "types" (its sub-types, an ArrayList of TestType) and "position" (the sub-type tapped).
 * Each sub-type gets a tab with a TypeCourseFragment for its id; the screen opens on "position".
 */
public class TypeCourseListActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;

    private InforViewPagerAdapter viewPagerAdapter;
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    ArrayList<TestType> types = new ArrayList<>();
    /**
     * The requested start page. initData reads it and uses it only for the jump at the end of that
     * method.
     */
    int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_type_course_list;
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
    @SuppressWarnings("unchecked")
    protected void initData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The extra comes back as a Serializable. The cast fails at once if it is not an
        // ArrayList, but element types are not checked until a TestType is read.
        ArrayList<TestType> extra = (ArrayList<TestType>) getIntent().getSerializableExtra("types");
        if (extra != null) {
            // Copied into the field's own list. A missing extra leaves the list empty, and the
            // screen then shows no tabs.
            types.addAll(extra);
        }
        // Defaults to 0, the first tab, when the extra is absent.
        position = getIntent().getIntExtra("position", 0);

        // Titles and fragments are filled in the same order, so tab i shows the courses of
        // types.get(i).
        for (TestType type : types) {
            titles.add(type.getName());
            fragments.add(TypeCourseFragment.newInstance(type.getId()));
        }
        // The adapter receives both lists, and nothing adds to them later, so they must be
        // complete before this line.
        viewPagerAdapter = new InforViewPagerAdapter(mContext, fragments, titles);
        viewpager.setAdapter(viewPagerAdapter);
        layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        new TabLayoutMediator(layoutTab, viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // This position parameter is the tab index and hides the field of the same name.
                tab.setText(titles.get(position));
            }
        }).attach();
        // Only an in-range index other than 0 moves the pager. With three types, 2 opens the third
        // tab, while 5 or -1 leave it on the first. false skips the scroll animation.
        if (position > 0 && position < fragments.size()) {
            viewpager.setCurrentItem(position, false);
        }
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
}
