/*
 * Connects the teacher detail screen's views to its fields using ButterKnife and sends their
 * clicks to the activity. The constructor looks up each required view by id inside the given root,
 * stores it in the matching field of the activity, and gives the five clickable views a debouncing
 * listener that calls the activity's single onClick. Those five views are also kept here so unbind
 * can clear the activity's fields and detach every listener. Unbind may run only once per binding.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.view.RoundedImageView;
import com.google.android.material.tabs.TabLayout;

public class TeacherInforActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how unbind detects a second
   * call.
   */
  private TeacherInforActivity target;

  /**
   * Each *ClickView field keeps the clickable view itself, so unbind can detach its listener after
   * the activity's field has been set to null.
   */
  private View ivLeftClickView;

  private View tvReplyClickView;

  private View tvSaveClickView;

  private View tvShareClickView;

  private View tvGuanzhuClickView;

  @UiThread
  public TeacherInforActivity_ViewBinding(TeacherInforActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherInforActivity_ViewBinding(final TeacherInforActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception whose message includes this description when the id
    // is missing, so a layout without iv_left stops binding here.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // Every clickable view sends the clicked view to the same onClick, so the activity tells them
    // apart by id. The debouncing base class drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept in a field
    // here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onClick'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", ImageView.class);
    tvReplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", ImageView.class);
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", ImageView.class);
    tvShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining image, tabs, pager, avatar and text views are bound for display only.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    // tv_guanzhu is the one clickable view bound as a TextView; it shares onClick with the image
    // buttons.
    view = Utils.findRequiredView(source, R.id.tv_guanzhu, "field 'tvGuanzhu' and method 'onClick'");
    target.tvGuanzhu = Utils.castView(view, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
    tvGuanzhuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherInforActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so this binding no longer refers to the activity.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvReply = null;
    target.tvSave = null;
    target.tvShare = null;
    target.ivImage = null;
    target.layoutTab = null;
    target.viewpager = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvWork = null;
    target.tvFans = null;
    target.tvGuanzhu = null;

    // Removing each listener drops the anonymous class's reference to the activity, which could
    // otherwise outlive the screen through the view.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvReplyClickView.setOnClickListener(null);
    tvReplyClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
    tvShareClickView.setOnClickListener(null);
    tvShareClickView = null;
    tvGuanzhuClickView.setOnClickListener(null);
    tvGuanzhuClickView = null;
  }
}
