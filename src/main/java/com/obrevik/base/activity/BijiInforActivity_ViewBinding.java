/*
 * Binds the views of BijiInforActivity's layout into that activity's fields and routes clicks on
 * three of them to the activity's single onClick method. Each lookup is required, so a missing id
 * or a view of the wrong class fails the whole bind. Each click listener is a debouncing one that
 * forwards the clicked view, so the activity tells the sources apart by id. unbind clears every
 * field and listener it set, and a second call throws.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;

public class BijiInforActivity_ViewBinding implements Unbinder {
  private BijiInforActivity target;

  private View ivLeftClickView;

  private View tvRightClickView;

  private View ivImageClickView;

  /**
   * Binds against the window's decor view, so it covers the whole content tree of the activity.
   */
  public BijiInforActivity_ViewBinding(BijiInforActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each view in source in turn, and a missing or mistyped view throws before any later
   * field is set. The three clickable views are kept in fields so unbind can detach their
   * listeners.
   */
  public BijiInforActivity_ViewBinding(final BijiInforActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // The debouncing listener drops a click that comes too soon after another, then hands the view
    // to the activity, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", ImageView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  /**
   * The target is nulled first, so a repeated call finds it empty and throws instead of clearing
   * twice. Listeners are removed after the fields so the views stop calling into the released
   * activity.
   */
  @Override
  public void unbind() {
    BijiInforActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivImage = null;
    target.tvContent = null;

    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    ivImageClickView.setOnClickListener(null);
    ivImageClickView = null;
  }
}
