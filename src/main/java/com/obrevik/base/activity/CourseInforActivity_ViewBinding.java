/*
 * Connects CourseInforActivity's view fields to views found under a root view, and sends taps on
 * eight of those views to its onClick. The constructor looks up each id, casts the view to the
 * field's type and stores it on the target. It also keeps each clickable view in its own field, so
 * that unbind can later remove the listener. unbind must run once, after binding: it nulls every
 * target field and detaches every listener, and a second call throws.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.google.android.material.tabs.TabLayout;

public class CourseInforActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" marker.
   */
  private CourseInforActivity target;

  /**
   * The clickable views are held here only so unbind can remove their listeners, because the
   * matching target fields are nulled first.
   */
  private View ivLeftClickView;

  private View tvReplyClickView;

  private View tvSaveClickView;

  private View tvShareClickView;

  private View ivImageClickView;

  private View ivReplyClickView;

  private View tvOkClickView;

  private View tvOk2ClickView;

  public CourseInforActivity_ViewBinding(CourseInforActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public CourseInforActivity_ViewBinding(final CourseInforActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with a message naming the field and method. A
    // layout without the view therefore fails here, not later on a null field.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // Repeated taps in quick succession reach onClick once. All eight listeners call the same
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler use a combined lookup-and-cast and are not kept for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onClick'");
    // tv_reply is cast to ImageView, so the layout must hold an ImageView or a subclass under that
    // id, or the cast throws.
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", ImageView.class);
    tvReplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", ImageView.class);
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", ImageView.class);
    tvShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.iv_reply, "field 'ivReply' and method 'onClick'");
    target.ivReply = Utils.castView(view, R.id.iv_reply, "field 'ivReply'", ImageView.class);
    ivReplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok2, "field 'tvOk2' and method 'onClick'");
    target.tvOk2 = Utils.castView(view, R.id.tv_ok2, "field 'tvOk2'", TextView.class);
    tvOk2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // lvBuy and lvXuexi are plain lookups, with no listener.
    target.lvBuy = Utils.findRequiredViewAsType(source, R.id.lv_buy, "field 'lvBuy'", LinearLayout.class);
    target.lvXuexi = Utils.findRequiredViewAsType(source, R.id.lv_xuexi, "field 'lvXuexi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseInforActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a failure partway through still
    // marks the bindings as cleared.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvReply = null;
    target.tvSave = null;
    target.tvShare = null;
    target.ivImage = null;
    target.layoutTab = null;
    target.viewpager = null;
    target.ivReply = null;
    target.tvPrice = null;
    target.tvOk = null;
    target.tvOk2 = null;
    target.lvBuy = null;
    target.lvXuexi = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable after unbind.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvReplyClickView.setOnClickListener(null);
    tvReplyClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
    tvShareClickView.setOnClickListener(null);
    tvShareClickView = null;
    ivImageClickView.setOnClickListener(null);
    ivImageClickView = null;
    ivReplyClickView.setOnClickListener(null);
    ivReplyClickView = null;
    tvOkClickView.setOnClickListener(null);
    tvOkClickView = null;
    tvOk2ClickView.setOnClickListener(null);
    tvOk2ClickView = null;
  }
}
