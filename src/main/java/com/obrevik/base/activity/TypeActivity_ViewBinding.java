/*
 * Binds TypeActivity's five views to its layout and hooks the back arrow to the activity's
 * onClick. The constructor fills the fields in one pass. unbind empties them, detaches the one
 * listener and refuses to run twice.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds TypeActivity's title bar, tabs and pager. iv_left forwards clicks to its onClick.
 */
public class TypeActivity_ViewBinding implements Unbinder {
  private TypeActivity target;

  /**
   * The only click view, stored so unbind can clear its listener after ivLeft is nulled.
   */
  private View ivLeftClickView;

  public TypeActivity_ViewBinding(TypeActivity target) {
    // Looks the views up in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public TypeActivity_ViewBinding(final TypeActivity target, View source) {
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
    // tv_right is bound only as a field, and no click is wired to it; the activity hides it.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The view under layout_tab must be a Material TabLayout, since TypeActivity hands it to
    // TabLayoutMediator.
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    TypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.layoutTab = null;
    target.viewpager = null;

    // Removes the listener that captures the activity.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
  }
}
