/*
 * Assigns ZiXunFragment's list and refresh layout from the inflated view by id, failing with the
 * quoted field description if either is absent or of another type. unbind nulls both fields and
 * throws if called a second time.
 */
package com.obrevik.base.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZiXunFragment_ViewBinding implements Unbinder {
  private ZiXunFragment target;

  public ZiXunFragment_ViewBinding(ZiXunFragment target, View source) {
    this.target = target;

    // No click listeners are bound here, so unbind only has fields to clear.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZiXunFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
  }
}
