/*
 * Connects Tiku2Activity's ten view fields to the ids in its layout, including its topic pager,
 * its drawer and its answer-card list, and routes three of them to its single click handler. The
 * constructor must finish before the activity touches any of these fields. unbind reverses
 * everything the constructor did: it nulls each field that was set, and it removes each listener
 * through the view stored for that purpose.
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

/**
 * Binds Tiku2Activity's title bar, topic pager and answer-card drawer. iv_left, tv_reset and
 * tv_right forward clicks to its onClick.
 */
public class Tiku2Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the binding is already released.
   */
  private Tiku2Activity target;

  /**
   * These stored views serve unbind, which cannot use the activity's fields because it nulls those
   * first.
   */
  private View ivLeftClickView;

  private View tvResetClickView;

  private View tvRightClickView;

  public Tiku2Activity_ViewBinding(Tiku2Activity target) {
    // Looks the views up in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public Tiku2Activity_ViewBinding(final Tiku2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. Each clickable view is kept so unbind
    // can detach its listener; every listener forwards to target.onClick.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    // castView throws if the view under iv_left is not an ImageView.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // ButterKnife debounces this listener, so quick repeated taps do not reach onClick back to
    // back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_right is both a field and a click source. Removing its click binding here would also mean
    // removing its detach in unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager, the drawer, the answer-card list and the drawer panel are each found and
    // type-checked in one call. A layout that uses the older ViewPager instead of ViewPager2 under
    // viewpager fails here.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    target.rvKa = Utils.findRequiredViewAsType(source, R.id.rv_ka, "field 'rvKa'", RecyclerView.class);
    // The view under drawer_select must be a LinearLayout; any other container type under that id
    // throws at bind time.
    target.drawerSelect = Utils.findRequiredViewAsType(source, R.id.drawer_select, "field 'drawerSelect'", LinearLayout.class);
    target.tvYizuo = Utils.findRequiredViewAsType(source, R.id.tv_yizuo, "field 'tvYizuo'", TextView.class);
    target.tvYizuo2 = Utils.findRequiredViewAsType(source, R.id.tv_yizuo2, "field 'tvYizuo2'", TextView.class);
  }

  @Override
  public void unbind() {
    Tiku2Activity target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity throws a NullPointerException.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvReset = null;
    target.tvRight = null;
    target.viewpager = null;
    target.drawerlayout = null;
    target.rvKa = null;
    target.drawerSelect = null;
    target.tvYizuo = null;
    target.tvYizuo2 = null;

    // Clearing the listeners means the views no longer reference the activity through the captured
    // target.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvResetClickView.setOnClickListener(null);
    tvResetClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
  }
}
