/*
 * Binds the views of BijiListActivity's layout into that activity's fields, including the drawer,
 * search box, note list, refresh layout and course list. Four views get debounced click listeners
 * that forward to the activity's onClick, which switches on the view id. Every lookup is required,
 * so a missing id or wrong view class stops the bind. unbind undoes each field and listener, and a
 * second call throws.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BijiListActivity_ViewBinding implements Unbinder {
  private BijiListActivity target;

  private View ivLeftClickView;

  private View tvRightClickView;

  private View ivSelectClickView;

  private View tvRightSelectClickView;

  /**
   * Uses the decor view as the search root, so views anywhere in the window's content tree can be
   * found.
   */
  public BijiListActivity_ViewBinding(BijiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds views in a fixed order, and a missing one throws with a message naming the field. The
   * four clickable views are remembered so unbind can detach their listeners.
   */
  public BijiListActivity_ViewBinding(final BijiListActivity target, View source) {
    this.target = target;

    View view;
    target.drawerSelect = Utils.findRequiredViewAsType(source, R.id.drawer_select, "field 'drawerSelect'", LinearLayout.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", ImageView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // tv_right_select gets the same forwarding listener as the others, so its click reaches
    // onClick, which has no case for it.
    view = Utils.findRequiredView(source, R.id.tv_right_select, "field 'tvRightSelect' and method 'onClick'");
    target.tvRightSelect = Utils.castView(view, R.id.tv_right_select, "field 'tvRightSelect'", TextView.class);
    tvRightSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
  }

  /**
   * Nulling the target first makes a repeated unbind throw instead of clearing twice. The fields
   * are set to null so the activity no longer holds the views after unbinding.
   */
  @Override
  public void unbind() {
    BijiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerSelect = null;
    target.drawerlayout = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etSearch = null;
    target.ivSelect = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.tvRightSelect = null;
    target.rvCourse = null;

    // Detaching each listener stops clicks from reaching the released activity through the
    // debouncing wrapper.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    ivSelectClickView.setOnClickListener(null);
    ivSelectClickView = null;
    tvRightSelectClickView.setOnClickListener(null);
    tvRightSelectClickView = null;
  }
}
