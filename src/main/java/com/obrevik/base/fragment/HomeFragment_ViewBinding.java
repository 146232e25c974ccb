/*
 * Binds the home screen's views from an inflated layout to the fields of a HomeFragment and routes
 * clicks back to it. The constructor looks up each view by resource id under the given root and
 * stores it on the target. For the twelve clickable views it also keeps its own reference and
 * attaches a debounced listener that calls target.onClick(View). unbind() reverses both steps and
 * works only once per binding.
 */
package com.obrevik.base.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null to tell that the bindings are
   * already gone.
   */
  private HomeFragment target;

  /**
   * Each click-view field is a second reference to a view that also sits in a target field.
   * unbind() nulls the target's fields first, so these are what let it still reach the views and
   * detach their listeners.
   */
  private View etSearchClickView;
  private View ivNoticeClickView;
  private View tvTuijianClickView;
  private View tvGongyiClickView;
  private View tvZuixinClickView;
  private View tvWeiClickView;
  private View lvTuijianClickView;
  private View lvJingxuanClickView;
  private View lvNewClickView;
  private View lvGongyiClickView;
  private View lvWeiClickView;
  private View lvTeacherClickView;

  /**
   * source must contain every id looked up here. A missing id, or a view of the wrong class, makes
   * the Butter Knife Utils call throw, with the quoted field description in the message, and
   * binding stops at that point.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view, so the same View object goes into the target
    // field, the click-view field and the listener setup.
    View view;
    // Views with no click handler use the one-step lookup-and-cast and get no saved click-view
    // reference.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'ivRedPoint'", ImageView.class);
    // Clickable views use a two-step lookup: find the view first, then cast it, because the
    // untyped View is also needed for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchClickView = view;
    // Every listener passes the clicked view on to the same target.onClick(View), so the fragment
    // has to tell the views apart by their id. The debouncing base class drops clicks that come in
    // rapid succession before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'ivNotice' and method 'onClick'");
    target.ivNotice = Utils.castView(view, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    ivNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuijian, "field 'tvTuijian' and method 'onClick'");
    target.tvTuijian = Utils.castView(view, R.id.tv_tuijian, "field 'tvTuijian'", TextView.class);
    tvTuijianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gongyi, "field 'tvGongyi' and method 'onClick'");
    target.tvGongyi = Utils.castView(view, R.id.tv_gongyi, "field 'tvGongyi'", TextView.class);
    tvGongyiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zuixin, "field 'tvZuixin' and method 'onClick'");
    target.tvZuixin = Utils.castView(view, R.id.tv_zuixin, "field 'tvZuixin'", TextView.class);
    tvZuixinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wei, "field 'tvWei' and method 'onClick'");
    target.tvWei = Utils.castView(view, R.id.tv_wei, "field 'tvWei'", TextView.class);
    tvWeiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_tuijian, "field 'lvTuijian' and method 'onClick'");
    target.lvTuijian = Utils.castView(view, R.id.lv_tuijian, "field 'lvTuijian'", LinearLayout.class);
    lvTuijianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each RecyclerView follows its clickable LinearLayout header but is bound only as a field,
    // with no listener.
    target.rvListTuijian = Utils.findRequiredViewAsType(source, R.id.rv_list_tuijian, "field 'rvListTuijian'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lv_jingxuan, "field 'lvJingxuan' and method 'onClick'");
    target.lvJingxuan = Utils.castView(view, R.id.lv_jingxuan, "field 'lvJingxuan'", LinearLayout.class);
    lvJingxuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvListJing = Utils.findRequiredViewAsType(source, R.id.rv_list_jing, "field 'rvListJing'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lv_new, "field 'lvNew' and method 'onClick'");
    target.lvNew = Utils.castView(view, R.id.lv_new, "field 'lvNew'", LinearLayout.class);
    lvNewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvListNew = Utils.findRequiredViewAsType(source, R.id.rv_list_new, "field 'rvListNew'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lv_gongyi, "field 'lvGongyi' and method 'onClick'");
    target.lvGongyi = Utils.castView(view, R.id.lv_gongyi, "field 'lvGongyi'", LinearLayout.class);
    lvGongyiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvListGongyi = Utils.findRequiredViewAsType(source, R.id.rv_list_gongyi, "field 'rvListGongyi'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lv_wei, "field 'lvWei' and method 'onClick'");
    target.lvWei = Utils.castView(view, R.id.lv_wei, "field 'lvWei'", LinearLayout.class);
    lvWeiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvListWei = Utils.findRequiredViewAsType(source, R.id.rv_list_wei, "field 'rvListWei'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lv_teacher, "field 'lvTeacher' and method 'onClick'");
    target.lvTeacher = Utils.castView(view, R.id.lv_teacher, "field 'lvTeacher'", LinearLayout.class);
    lvTeacherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvListTeacher = Utils.findRequiredViewAsType(source, R.id.rv_list_teacher, "field 'rvListTeacher'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws instead of failing quietly, because target was already set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later line fails the binding counts as
    // released.
    this.target = null;

    target.mBanner = null;
    target.refreshLayout = null;
    target.ivRedPoint = null;
    target.etSearch = null;
    target.ivNotice = null;
    target.tvTuijian = null;
    target.tvGongyi = null;
    target.tvZuixin = null;
    target.tvWei = null;
    target.lvTuijian = null;
    target.rvListTuijian = null;
    target.lvJingxuan = null;
    target.rvListJing = null;
    target.lvNew = null;
    target.rvListNew = null;
    target.lvGongyi = null;
    target.rvListGongyi = null;
    target.lvWei = null;
    target.rvListWei = null;
    target.lvTeacher = null;
    target.rvListTeacher = null;

    // Removing each listener stops a click that arrives after unbind from calling onClick on a
    // fragment whose fields are now null.
    etSearchClickView.setOnClickListener(null);
    etSearchClickView = null;
    ivNoticeClickView.setOnClickListener(null);
    ivNoticeClickView = null;
    tvTuijianClickView.setOnClickListener(null);
    tvTuijianClickView = null;
    tvGongyiClickView.setOnClickListener(null);
    tvGongyiClickView = null;
    tvZuixinClickView.setOnClickListener(null);
    tvZuixinClickView = null;
    tvWeiClickView.setOnClickListener(null);
    tvWeiClickView = null;
    lvTuijianClickView.setOnClickListener(null);
    lvTuijianClickView = null;
    lvJingxuanClickView.setOnClickListener(null);
    lvJingxuanClickView = null;
    lvNewClickView.setOnClickListener(null);
    lvNewClickView = null;
    lvGongyiClickView.setOnClickListener(null);
    lvGongyiClickView = null;
    lvWeiClickView.setOnClickListener(null);
    lvWeiClickView = null;
    lvTeacherClickView.setOnClickListener(null);
    lvTeacherClickView = null;
  }
}
