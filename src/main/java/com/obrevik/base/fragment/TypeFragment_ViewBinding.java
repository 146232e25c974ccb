/*
 * Connects TypeFragment to its inflated layout: the constructor finds each required view by id,
 * stores it in the fragment's fields and routes clicks on the search field and notice icon to
 * onClick. unbind undoes all of that. A view that is absent or of another type makes the lookup
 * fail with the quoted field description.
 */
package com.obrevik.base.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;

public class TypeFragment_ViewBinding implements Unbinder {
  private TypeFragment target;

  /**
   * Kept so unbind can remove the click listeners from exactly these views.
   */
  private View etSearchClick;
  private View ivNoticeClick;

  public TypeFragment_ViewBinding(final TypeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchClick = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before forwarding to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'ivNotice' and method 'onClick'");
    target.ivNotice = Utils.castView(view, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    ivNoticeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'ivRedPoint'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rvList2 = Utils.findRequiredViewAsType(source, R.id.rv_list2, "field 'rvList2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TypeFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivNotice = null;
    target.ivRedPoint = null;
    target.rvList = null;
    target.rvList2 = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    etSearchClick.setOnClickListener(null);
    etSearchClick = null;
    ivNoticeClick.setOnClickListener(null);
    ivNoticeClick = null;
  }
}
