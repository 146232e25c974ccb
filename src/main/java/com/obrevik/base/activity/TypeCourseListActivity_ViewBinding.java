/*
 * Binds TypeCourseListActivity's four views to its layout and connects the back arrow to the
 * activity's onClick. The constructor sets everything, and unbind, called once, takes it all down.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds TypeCourseListActivity's title bar, tabs and pager; iv_left forwards its clicks to
 * onClick.
 */
public class TypeCourseListActivity_ViewBinding implements Unbinder {
  private TypeCourseListActivity target;

  private View ivLeftClickView;

  /**
   * Main thread only. The views are looked up in the decor view, which requires the content view
   * to be set.
   */
  @UiThread
  public TypeCourseListActivity_ViewBinding(TypeCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeCourseListActivity_ViewBinding(final TypeCourseListActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if iv_left is absent, so a layout mismatch surfaces as soon as
    // the activity binds.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The tab strip and the pager are checked against TabLayout and ViewPager2, the types the
    // activity pairs in TabLayoutMediator.
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
  }

  /**
   * Overrides must call super, or the fields and the listener stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    TypeCourseListActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.layoutTab = null;
    target.viewpager = null;

    // Drops the listener, and with it the captured activity.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
  }
}
