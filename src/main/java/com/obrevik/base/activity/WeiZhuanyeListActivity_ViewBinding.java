/*
 * Fills WeiZhuanyeListActivity's fields from the views under a root view and routes three of them
 * to onClick through debouncing listeners. unbind nulls every field and detaches those listeners.
 * Every view is required: a missing id or a view of the wrong class throws during construction.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds WeiZhuanyeListActivity's title bar, search row, list, refresh layout and category drawer.
 * iv_left, tv_right and tv_search forward their clicks to its onClick.
 */
public class WeiZhuanyeListActivity_ViewBinding implements Unbinder {
  private WeiZhuanyeListActivity target;

  /**
   * These three views are kept so unbind can remove their listeners; views without a click handler
   * are not kept.
   */
  private View ivLeftClickView;

  private View tvRightClickView;

  private View tvSearchClickView;

  /**
   * Takes the window's decor view as its root, so it only works once the activity's content view
   * is set.
   */
  @UiThread
  public WeiZhuanyeListActivity_ViewBinding(WeiZhuanyeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeiZhuanyeListActivity_ViewBinding(final WeiZhuanyeListActivity target, View source) {
    this.target = target;

    View view;
    // If iv_left is absent, the lookup throws with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // Clicks on bound views are ignored until the listener's posted re-enable has run on the main
    // thread.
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
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are only stored, with no click wiring.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.drawerSelect = Utils.findRequiredViewAsType(source, R.id.drawer_select, "field 'drawerSelect'", LinearLayout.class);
    target.tvRightSelect = Utils.findRequiredViewAsType(source, R.id.tv_right_select, "field 'tvRightSelect'", TextView.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
  }

  /**
   * CallSuper marks that any override must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    WeiZhuanyeListActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that a repeated call hits the check above.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.refreshLayout = null;
    target.rvList = null;
    target.rvType = null;
    target.drawerSelect = null;
    target.tvRightSelect = null;
    target.drawerlayout = null;

    // Detaching the listeners stops these anonymous listeners, which capture target, from holding
    // on to the activity.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
  }
}
