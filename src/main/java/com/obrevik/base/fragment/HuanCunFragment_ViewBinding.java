/*
 * Binds HuanCunFragment's list, select-all box, bottom bar and OK button from an inflated layout.
 * It wires the OK button through a debounced listener to the fragment's no-argument onClick().
 * unbind() nulls the four fields and detaches that listener, and can run only once.
 */
package com.obrevik.base.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;

public class HuanCunFragment_ViewBinding implements Unbinder {
  private HuanCunFragment target;

  /**
   * Kept separately so unbind() can still detach the listener after target.tvOk has been set to
   * null.
   */
  private View tvOkClickView;

  public HuanCunFragment_ViewBinding(final HuanCunFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.lvB = Utils.findRequiredViewAsType(source, R.id.lv_b, "field 'lvB'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HuanCunFragment target = this.target;
    // A second unbind() throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.cbAll = null;
    target.tvOk = null;
    target.lvB = null;

    tvOkClickView.setOnClickListener(null);
    tvOkClickView = null;
  }
}
