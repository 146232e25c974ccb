/*
 * Connects StudyFragment's fields and its onClick to the views of the layout passed in as source.
 * The constructor must run after that layout is inflated. It looks up every id and fails fast if
 * one is missing. On each clickable view it installs a debouncing click listener and keeps that
 * view, so unbind can detach it. unbind reverses all of this and can run only once.
 */
package com.obrevik.base.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.AAChartCoreLib.AAChartCreator.AAChartView;
import com.obrevik.base.R;

/**
 * Binds StudyFragment's views from the inflated layout. The title bar's views, the three stat
 * numbers, the recent-courses header and the six shortcuts forward their clicks to its onClick.
 */
public class StudyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as released.
   */
  private StudyFragment target;
  /**
   * One field per clickable view, held only so that unbind can remove its listener; views that
   * take no clicks, such as chartLine and rvList, need none.
   */
  private View ivLeftClickView;
  private View tvRightClickView;
  private View tvTodayClickView;
  private View tvLianxuClickView;
  private View tvLeijiClickView;
  private View lvTuijianClickView;
  private View tvShoucangClickView;
  private View tvBijiClickView;
  private View tvFreeClickView;
  private View tvFufeeClickView;
  private View tvHuancunClickView;
  private View tvTiClickView;

  /**
   * There is no decor-view constructor here, so the caller supplies the fragment's inflated root
   * as source.
   */
  public StudyFragment_ViewBinding(final StudyFragment target, View source) {
    this.target = target;

    View view;
    // tvTitle is looked up and cast in one step, because it takes no clicks.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // Every listener calls the same onClick with the tapped view, so the fragment tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvToday is both a field and a click target, so it is found, cast and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onClick'");
    target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
    tvTodayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The chart is bound as an AAChartView; if the view at chart_line is of another class, the
    // cast fails here with the field named in the message.
    target.chartLine = Utils.findRequiredViewAsType(source, R.id.chart_line, "field 'chartLine'", AAChartView.class);
    view = Utils.findRequiredView(source, R.id.tv_lianxu, "field 'tvLianxu' and method 'onClick'");
    target.tvLianxu = Utils.castView(view, R.id.tv_lianxu, "field 'tvLianxu'", TextView.class);
    tvLianxuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leiji, "field 'tvLeiji' and method 'onClick'");
    target.tvLeiji = Utils.castView(view, R.id.tv_leiji, "field 'tvLeiji'", TextView.class);
    tvLeijiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lvTuijian is a LinearLayout, so the whole header row takes the tap, not just its text.
    view = Utils.findRequiredView(source, R.id.lv_tuijian, "field 'lvTuijian' and method 'onClick'");
    target.lvTuijian = Utils.castView(view, R.id.lv_tuijian, "field 'lvTuijian'", LinearLayout.class);
    lvTuijianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six shortcuts from tvShoucang to tvTi follow the same pattern, and each keeps its own
    // view field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_shoucang, "field 'tvShoucang' and method 'onClick'");
    target.tvShoucang = Utils.castView(view, R.id.tv_shoucang, "field 'tvShoucang'", TextView.class);
    tvShoucangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_biji, "field 'tvBiji' and method 'onClick'");
    target.tvBiji = Utils.castView(view, R.id.tv_biji, "field 'tvBiji'", TextView.class);
    tvBijiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free, "field 'tvFree' and method 'onClick'");
    target.tvFree = Utils.castView(view, R.id.tv_free, "field 'tvFree'", TextView.class);
    tvFreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fufee, "field 'tvFufee' and method 'onClick'");
    target.tvFufee = Utils.castView(view, R.id.tv_fufee, "field 'tvFufee'", TextView.class);
    tvFufeeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huancun, "field 'tvHuancun' and method 'onClick'");
    target.tvHuancun = Utils.castView(view, R.id.tv_huancun, "field 'tvHuancun'", TextView.class);
    tvHuancunClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ti, "field 'tvTi' and method 'onClick'");
    target.tvTi = Utils.castView(view, R.id.tv_ti, "field 'tvTi'", TextView.class);
    tvTiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is bound last and takes no clicks.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyFragment target = this.target;
    // A second call throws, since the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so that the fragment does not keep holding the old views
    // after they are gone.
    target.tvTitle = null;
    target.ivLeft = null;
    target.tvRight = null;
    target.tvToday = null;
    target.chartLine = null;
    target.tvLianxu = null;
    target.tvLeiji = null;
    target.lvTuijian = null;
    target.tvShoucang = null;
    target.tvBiji = null;
    target.tvFree = null;
    target.tvFufee = null;
    target.tvHuancun = null;
    target.tvTi = null;
    target.rvList = null;

    // Listeners are removed from the views as well, since each anonymous listener holds the
    // fragment through target.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    tvTodayClickView.setOnClickListener(null);
    tvTodayClickView = null;
    tvLianxuClickView.setOnClickListener(null);
    tvLianxuClickView = null;
    tvLeijiClickView.setOnClickListener(null);
    tvLeijiClickView = null;
    lvTuijianClickView.setOnClickListener(null);
    lvTuijianClickView = null;
    tvShoucangClickView.setOnClickListener(null);
    tvShoucangClickView = null;
    tvBijiClickView.setOnClickListener(null);
    tvBijiClickView = null;
    tvFreeClickView.setOnClickListener(null);
    tvFreeClickView = null;
    tvFufeeClickView.setOnClickListener(null);
    tvFufeeClickView = null;
    tvHuancunClickView.setOnClickListener(null);
    tvHuancunClickView = null;
    tvTiClickView.setOnClickListener(null);
    tvTiClickView = null;
  }
}
