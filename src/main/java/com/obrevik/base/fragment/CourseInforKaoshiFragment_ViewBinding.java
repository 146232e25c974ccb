/*
 * Connects each view field of CourseInforKaoshiFragment to its view in the inflated layout and
 * routes clicks on the tag, retake, scholarship and certificate views to the fragment's onClick.
 * The constructor does all binding at once. unbind undoes it, and the four clickable views are
 * kept only so their listeners can be removed.
 */
package com.obrevik.base.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.circleprogressbar.CircleProgress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseInforKaoshiFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private CourseInforKaoshiFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewTag;

  private View viewReset;

  private View viewJiangxuejin;

  private View viewZhengshu;

  /**
   * Each required lookup throws IllegalStateException naming the field if its id is missing from
   * source, so the layout must contain all twelve ids.
   */
  public CourseInforKaoshiFragment_ViewBinding(final CourseInforKaoshiFragment target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onClick'");
    // The view is looked up once and then cast, because the same object is also kept for its
    // listener.
    target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", TextView.class);
    viewTag = view;
    // Each clickable view gets its own listener that ignores a click following another too closely
    // and forwards the clicked view to onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvKaoshi = Utils.findRequiredViewAsType(source, R.id.lv_kaoshi, "field 'lvKaoshi'", LinearLayout.class);
    target.lvKaoshiNo = Utils.findRequiredViewAsType(source, R.id.lv_kaoshi_no, "field 'lvKaoshiNo'", LinearLayout.class);
    target.circleprogress = Utils.findRequiredViewAsType(source, R.id.circleprogress, "field 'circleprogress'", CircleProgress.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.lvKaoshiYes = Utils.findRequiredViewAsType(source, R.id.lv_kaoshi_yes, "field 'lvKaoshiYes'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiangxuejin, "field 'tvJiangxuejin' and method 'onClick'");
    target.tvJiangxuejin = Utils.castView(view, R.id.tv_jiangxuejin, "field 'tvJiangxuejin'", TextView.class);
    viewJiangxuejin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvJiangxuejinState = Utils.findRequiredViewAsType(source, R.id.tv_jiangxuejin_state, "field 'tvJiangxuejinState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zhengshu, "field 'tvZhengshu' and method 'onClick'");
    target.tvZhengshu = Utils.castView(view, R.id.tv_zhengshu, "field 'tvZhengshu'", TextView.class);
    viewZhengshu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseInforKaoshiFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to these views.
    target.tvContent = null;
    target.tvTag = null;
    target.lvKaoshi = null;
    target.lvKaoshiNo = null;
    target.circleprogress = null;
    target.tvResult = null;
    target.lvKaoshiYes = null;
    target.tvReset = null;
    target.tvJiangxuejin = null;
    target.tvJiangxuejinState = null;
    target.tvZhengshu = null;
    target.refreshLayout = null;

    // Listeners are removed so the views no longer reference this binding or the fragment.
    viewTag.setOnClickListener(null);
    viewTag = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewJiangxuejin.setOnClickListener(null);
    viewJiangxuejin = null;
    viewZhengshu.setOnClickListener(null);
    viewZhengshu = null;
  }
}
