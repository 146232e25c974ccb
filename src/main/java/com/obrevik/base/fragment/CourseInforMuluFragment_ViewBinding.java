/*
 * Binds the fragment's list and refresh layout by view id, and clears both fields again on unbind.
 */
package com.obrevik.base.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseInforMuluFragment_ViewBinding implements Unbinder {
  private CourseInforMuluFragment target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails here, before init
   * touches the fields.
   */
  public CourseInforMuluFragment_ViewBinding(CourseInforMuluFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseInforMuluFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
  }
}
