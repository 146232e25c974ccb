/*
 * Hosts a single course-list fragment under a fixed title. The activity adds only the back arrow
 * and leaves all list loading to the fragment.
 */
package com.obrevik.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.R;
import com.obrevik.base.fragment.NewCourseFragment;
import com.obrevik.base.utils.CheckDoubleClick;

/**
 * Recommended courses, opened from the home tab. The list itself is a NewCourseFragment with keytype
 * "1", placed in fl_content.
 */
public class TuiJianCourseListActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tui_jian_course_list;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set by the base class before this lookup, since the views are found
        // in the window.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("推荐课程");
        // replace removes anything already in fl_content, so running initData again swaps the list
        // instead of stacking a second one. commit only schedules the change, so the fragment is
        // not yet attached when this method returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, NewCourseFragment.newInstance("1"))
                .commit();
    }

    @OnClick({R.id.iv_left})
    public void onClick(View view) {
        // Fast repeat taps are dropped before finish is reached.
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
