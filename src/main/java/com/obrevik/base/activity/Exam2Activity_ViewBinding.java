/*
 * Links Exam2Activity's fields to views of its layout by id. It routes clicks on the left icon,
 * the right text and the reset text to the activity's onClick through debouncing listeners. unbind
 * reverses this: it clears the fields, detaches the listeners and may run only once per binding.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;

public class Exam2Activity_ViewBinding implements Unbinder {
  private Exam2Activity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View ivLeftView;

  private View tvRightView;

  private View tvResetView;

  public Exam2Activity_ViewBinding(Exam2Activity target) {
    // Uses the window's decor view as the root, so the layout must already be set;
    // findRequiredView fails for any id it cannot find.
    this(target, target.getWindow().getDecorView());
  }

  public Exam2Activity_ViewBinding(final Exam2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    // The view found once serves both the field and the click listener.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, before onClick's
    // own CheckDoubleClick check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.tvYizuo = Utils.findRequiredViewAsType(source, R.id.tv_yizuo, "field 'tvYizuo'", TextView.class);
    target.tvYizuo2 = Utils.findRequiredViewAsType(source, R.id.tv_yizuo2, "field 'tvYizuo2'", TextView.class);
    target.rvKa = Utils.findRequiredViewAsType(source, R.id.rv_ka, "field 'rvKa'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.drawerSelect = Utils.findRequiredViewAsType(source, R.id.drawer_select, "field 'drawerSelect'", LinearLayout.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    Exam2Activity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewpager = null;
    target.tvYizuo = null;
    target.tvYizuo2 = null;
    target.rvKa = null;
    target.tvReset = null;
    target.drawerSelect = null;
    target.drawerlayout = null;

    // The clicked views come from this binding's own fields because the target's fields were
    // already nulled above. Detaching the listeners drops their references to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
