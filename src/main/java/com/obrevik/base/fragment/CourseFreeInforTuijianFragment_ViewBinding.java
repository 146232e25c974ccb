/*
 * Binds CourseFreeInforTuijianFragment's list view and refresh layout from its root view and sets
 * both fields to null on unbind, as the Butterknife Unbinder interface requires.
 */
package com.obrevik.base.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseFreeInforTuijianFragment_ViewBinding implements Unbinder {
  private CourseFreeInforTuijianFragment target;

  public CourseFreeInforTuijianFragment_ViewBinding(CourseFreeInforTuijianFragment target,
      View source) {
    this.target = target;

    // Each required view is found by id and cast. Butterknife throws if one is missing, naming the
    // field in the message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseFreeInforTuijianFragment target = this.target;
    // Nulling target on the first unbind makes a second call throw, so bindings are cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
  }
}
