/*
 * Binds the review fragment's list, its two summary text views, the five star rows with their
 * progress bars, and the refresh layout by view id. unbind clears every one of them again. The
 * fields set here match the @BindView annotations on the fragment one for one, fourteen in all.
 */
package com.obrevik.base.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.view.StarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseInforPingJiaFragment_ViewBinding implements Unbinder {
  private CourseInforPingJiaFragment target;

  /**
   * Looks up each view in source by its id and casts it to the field's type. Adding a bound view
   * to the fragment needs a matching line here and in unbind.
   */
  public CourseInforPingJiaFragment_ViewBinding(CourseInforPingJiaFragment target, View source) {
    this.target = target;

    // A required lookup fails at once if the layout lacks the id or holds another view type, so a
    // mismatched layout is caught at bind time rather than on first use.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.starView5 = Utils.findRequiredViewAsType(source, R.id.star_view5, "field 'starView5'", StarView.class);
    target.progress5 = Utils.findRequiredViewAsType(source, R.id.progress5, "field 'progress5'", ProgressBar.class);
    target.starView4 = Utils.findRequiredViewAsType(source, R.id.star_view4, "field 'starView4'", StarView.class);
    target.progress4 = Utils.findRequiredViewAsType(source, R.id.progress4, "field 'progress4'", ProgressBar.class);
    target.starView3 = Utils.findRequiredViewAsType(source, R.id.star_view3, "field 'starView3'", StarView.class);
    target.progress3 = Utils.findRequiredViewAsType(source, R.id.progress3, "field 'progress3'", ProgressBar.class);
    target.starView2 = Utils.findRequiredViewAsType(source, R.id.star_view2, "field 'starView2'", StarView.class);
    target.progress2 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progress2'", ProgressBar.class);
    target.starView1 = Utils.findRequiredViewAsType(source, R.id.star_view1, "field 'starView1'", StarView.class);
    target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseInforPingJiaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvCount = null;
    target.tvScore = null;
    target.starView5 = null;
    target.progress5 = null;
    target.starView4 = null;
    target.progress4 = null;
    target.starView3 = null;
    target.progress3 = null;
    target.starView2 = null;
    target.progress2 = null;
    target.starView1 = null;
    target.progress1 = null;
    target.refreshLayout = null;
  }
}
