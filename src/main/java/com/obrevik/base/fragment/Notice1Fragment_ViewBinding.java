/*
 * Connects Notice1Fragment's rvList and refreshLayout fields to views in source. The constructor
 * fails if either id is missing or has the wrong type, and unbind sets both fields back to null.
 */
package com.obrevik.base.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Notice1Fragment_ViewBinding implements Unbinder {
  private Notice1Fragment target;

  public Notice1Fragment_ViewBinding(Notice1Fragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Notice1Fragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
  }
}
