/*
 * Binds HuanCunActivity's four views by id from a root view and sends back-icon clicks to its
 * onClick; unbind clears them again and may be called only once.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;

/**
 * Binds HuanCunActivity's title bar and lesson list. iv_left forwards clicks to its onClick.
 */
public class HuanCunActivity_ViewBinding implements Unbinder {
  private HuanCunActivity target;

  private View ivLeftClickView;

  public HuanCunActivity_ViewBinding(HuanCunActivity target) {
    // Looks the views up in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public HuanCunActivity_ViewBinding(final HuanCunActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. Each clickable view is kept so unbind
    // can detach its listener; every listener forwards to target.onClick.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right is bound without a listener; the activity only hides it.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // rv_list must be a RecyclerView, or the typed lookup throws.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HuanCunActivity target = this.target;
    // target is cleared before the fields, so a second call throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from pointing at views of a torn-down layout.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvList = null;

    // The listener captures target, so it is removed to stop the view from holding the activity.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
  }
}
