/*
 * Ties ZiXunInforActivity's fields to the views of its window and sends clicks on seven of them to
 * its onClick. Each clickable view is found once, stored both in the activity's field and in a
 * private field here, and given a listener. The other views are only looked up. unbind reverses
 * all of it, and the activity must not use its view fields afterwards.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.X5WebView;
import com.obrevik.base.view.RoundedImageView;

/**
 * Binds ZiXunInforActivity's views. iv_left, tv_guanzhu, tv_reply, tv_reply2, tv_right, tv_zan and
 * tv_save forward clicks to its onClick.
 */
public class ZiXunInforActivity_ViewBinding implements Unbinder {
  private ZiXunInforActivity target;

  /**
   * There is one field per clickable view, each holding the view whose listener unbind later
   * removes.
   */
  private View ivLeftClickView;

  private View tvGuanzhuClickView;

  private View tvReplyClickView;

  private View tvZanClickView;

  private View tvReply2ClickView;

  private View tvSaveClickView;

  private View tvRightClickView;

  public ZiXunInforActivity_ViewBinding(ZiXunInforActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ZiXunInforActivity_ViewBinding(final ZiXunInforActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with the field and the method named in its
    // message, so the layout must keep every id listed here.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // All seven listeners pass on the tapped view, so onClick has to tell them apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    // The avatar is bound as RoundedImageView, so that id must hold that type or the cast fails.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_guanzhu, "field 'tvGuanzhu' and method 'onClick'");
    target.tvGuanzhu = Utils.castView(view, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
    tvGuanzhuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The webView id is bound as a plain FrameLayout, while x5_webView below is bound separately
    // as X5WebView. Both ids must exist in the layout.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", FrameLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
    // scrollview, rvList and rvReply take no clicks here, so only their fields are set.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onClick'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
    tvReplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onClick'");
    target.tvZan = Utils.castView(view, R.id.tv_zan, "field 'tvZan'", TextView.class);
    tvZanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply2, "field 'tvReply2' and method 'onClick'");
    target.tvReply2 = Utils.castView(view, R.id.tv_reply2, "field 'tvReply2'", TextView.class);
    tvReply2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    // The activity declares tv_right as an ImageView, and the cast enforces that type.
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", ImageView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reply count and the X5WebView only get field links.
    target.tvReplyCount = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'tvReplyCount'", TextView.class);
    target.x5WebView = Utils.findRequiredViewAsType(source, R.id.x5_webView, "field 'x5WebView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    ZiXunInforActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eighteen view fields are nulled, so the activity's code must not reach its views after
    // this.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvTeacher = null;
    target.ivAvatar = null;
    target.tvTime = null;
    target.tvGuanzhu = null;
    target.webView = null;
    target.rvList = null;
    target.rvReply = null;
    target.scrollview = null;
    target.tvReply = null;
    target.tvZan = null;
    target.tvReply2 = null;
    target.tvSave = null;
    target.tvRight = null;
    target.tvReplyCount = null;
    target.x5WebView = null;

    // Each stored view loses its listener so it no longer calls into the activity.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvGuanzhuClickView.setOnClickListener(null);
    tvGuanzhuClickView = null;
    tvReplyClickView.setOnClickListener(null);
    tvReplyClickView = null;
    tvZanClickView.setOnClickListener(null);
    tvZanClickView = null;
    tvReply2ClickView.setOnClickListener(null);
    tvReply2ClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
  }
}
