/*
 * Binds CourseIngListActivity's view fields to views under a root view and sends clicks on ivLeft,
 * tvRight and tvOk to its onClick. There they close the screen, toggle edit mode or submit the
 * removal. The clickable views are also kept in private fields so unbind can detach their
 * listeners after nulling the activity's fields; unbind can succeed only once, and a second call
 * throws.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseIngListActivity_ViewBinding implements Unbinder {
  private CourseIngListActivity target;

  private View ivLeftClickable;

  private View tvRightClickable;

  private View tvOkClickable;

  public CourseIngListActivity_ViewBinding(CourseIngListActivity target) {
    // Searches from the decor view, so the layout must already be set on the window; any missing
    // required id makes binding throw.
    this(target, target.getWindow().getDecorView());
  }

  public CourseIngListActivity_ViewBinding(final CourseIngListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickable = view;
    // The debounced listener forwards to target.onClick, which applies its own CheckDoubleClick
    // test as a second filter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // cbAll gets no click binding here; the activity installs its checked-change listener itself
    // in initData.
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvB = Utils.findRequiredViewAsType(source, R.id.lv_b, "field 'lvB'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseIngListActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.cbAll = null;
    target.tvOk = null;
    target.lvB = null;

    // Each anonymous listener holds target, so leaving these attached would keep the activity
    // reachable from its views.
    ivLeftClickable.setOnClickListener(null);
    ivLeftClickable = null;
    tvRightClickable.setOnClickListener(null);
    tvRightClickable = null;
    tvOkClickable.setOnClickListener(null);
    tvOkClickable = null;
  }
}
