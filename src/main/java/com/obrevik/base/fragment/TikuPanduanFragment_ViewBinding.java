/*
 * Wires the true/false fragment to its layout. The constructor looks up each required view by id
 * and casts it into the fragment's field. It also attaches debouncing click listeners to the
 * analysis and answer-sheet views, and both forward to the fragment's single onClick, which
 * branches on the view id. unbind reverses this by nulling every field and detaching both
 * listeners, and may run only once.
 */
package com.obrevik.base.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;

public class TikuPanduanFragment_ViewBinding implements Unbinder {
  private TikuPanduanFragment target;

  private View tvJiexiView;
  private View tvDatikaView;

  public TikuPanduanFragment_ViewBinding(final TikuPanduanFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes the lookup throw with the quoted field name in its
    // message, so the layout must contain every one of these ids.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvDanxuan = Utils.findRequiredViewAsType(source, R.id.tv_danxuan, "field 'tvDanxuan'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // The two clickable views are also kept in fields of their own, so unbind can still detach
    // their listeners after the fragment's references are cleared.
    view = Utils.findRequiredView(source, R.id.tv_jiexi, "field 'tvJiexi' and method 'onClick'");
    target.tvJiexi = Utils.castView(view, R.id.tv_jiexi, "field 'tvJiexi'", TextView.class);
    tvJiexiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDaan = Utils.findRequiredViewAsType(source, R.id.tv_daan, "field 'tvDaan'", TextView.class);
    target.tvDaan2 = Utils.findRequiredViewAsType(source, R.id.tv_daan2, "field 'tvDaan2'", TextView.class);
    target.lvJiexi = Utils.findRequiredViewAsType(source, R.id.lv_jiexi, "field 'lvJiexi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_datika, "field 'tvDatika' and method 'onClick'");
    target.tvDatika = Utils.castView(view, R.id.tv_datika, "field 'tvDatika'", TextView.class);
    tvDatikaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TikuPanduanFragment target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvDanxuan = null;
    target.tvScore = null;
    target.tvName = null;
    target.rvList = null;
    target.tvJiexi = null;
    target.tvDaan = null;
    target.tvDaan2 = null;
    target.lvJiexi = null;
    target.tvDatika = null;

    tvJiexiView.setOnClickListener(null);
    tvJiexiView = null;
    tvDatikaView.setOnClickListener(null);
    tvDatikaView = null;
  }
}
