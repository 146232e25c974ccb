/*
 * Connects ZiXunListActivity's annotated fields and its onClick to the views of its window. The
 * constructor looks up each id, fails if one is missing and installs the click listeners. unbind
 * undoes all of this and may run only once.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds ZiXunListActivity's title bar, tab strip and pages. iv_left and tv_right forward clicks to
 * its onClick.
 */
public class ZiXunListActivity_ViewBinding implements Unbinder {
  private ZiXunListActivity target;

  /**
   * Kept so that unbind can remove the listener installed on this view; the same holds for
   * tvRightClickView.
   */
  private View ivLeftClickView;

  private View tvRightClickView;

  public ZiXunListActivity_ViewBinding(ZiXunListActivity target) {
    // Binds against the decor view, so views anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  public ZiXunListActivity_ViewBinding(final ZiXunListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so a layout without
    // iv_left fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // ButterKnife's debouncing listener drops further clicks until its posted reset runs, on top
    // of the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    ZiXunListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so they no longer point at the views once unbinding is
    // done.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.layoutTab = null;
    target.viewpager = null;

    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
  }
}
