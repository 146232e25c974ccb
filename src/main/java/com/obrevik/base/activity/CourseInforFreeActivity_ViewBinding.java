/*
 * Binds the views of a CourseInforFreeActivity layout to the activity's fields and sends clicks on
 * seven of them to its onClick method. The two-argument constructor looks up each id under a root
 * view and casts it to the field's type. For each clickable view it also keeps the view in a
 * private field and installs a debouncing listener. unbind reverses this: it nulls the activity's
 * fields, detaches the seven listeners and drops every reference, so it must follow construction
 * and can succeed only once.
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

public class CourseInforFreeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is how unbind recognises a
   * second call.
   */
  private CourseInforFreeActivity target;

  /**
   * Each ...Clickable field keeps the view that received a listener, so unbind can still detach it
   * after the activity's own field for that view has been nulled.
   */
  private View ivLeftClickable;

  private View tvReplyClickable;

  private View tvSaveClickable;

  private View tvShareClickable;

  private View ivImageClickable;

  private View ivReplyClickable;

  private View tvOkClickable;

  public CourseInforFreeActivity_ViewBinding(CourseInforFreeActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set;
    // otherwise each required lookup below fails with an exception.
    this(target, target.getWindow().getDecorView());
  }

  public CourseInforFreeActivity_ViewBinding(final CourseInforFreeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the description string, when the id is absent under source;
    // castView then checks that the found view really is an ImageView before assigning it.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickable = view;
    // The anonymous listener captures target, which is why unbind must remove it;
    // DebouncingOnClickListener drops a repeat click that arrives before it re-arms, then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click binding use findRequiredViewAsType, which looks up and casts in one step
    // and keeps no extra reference in this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onClick'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", ImageView.class);
    tvReplyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", ImageView.class);
    tvSaveClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", ImageView.class);
    tvShareClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageClickable = view;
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
    ivReplyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseInforFreeActivity target = this.target;
    // A second unbind fails here rather than dereferencing the listener fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that touches these fields gets a NullPointerException
    // instead of reaching views that may no longer be attached.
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

    // Removing each listener breaks the chain from view to listener to activity, so views that
    // outlive the activity do not keep it reachable.
    ivLeftClickable.setOnClickListener(null);
    ivLeftClickable = null;
    tvReplyClickable.setOnClickListener(null);
    tvReplyClickable = null;
    tvSaveClickable.setOnClickListener(null);
    tvSaveClickable = null;
    tvShareClickable.setOnClickListener(null);
    tvShareClickable = null;
    ivImageClickable.setOnClickListener(null);
    ivImageClickable = null;
    ivReplyClickable.setOnClickListener(null);
    ivReplyClickable = null;
    tvOkClickable.setOnClickListener(null);
    tvOkClickable = null;
  }
}
