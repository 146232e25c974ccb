/*
 * Binds MyInforActivity's title bar, its avatar image and the layout that holds it, a column of
 * text views, and the bt_ok button to the activity's fields. Every one of these views except
 * tv_title also gets a debouncing listener that calls the activity's single onClick, so that
 * method has to tell twelve view ids apart. The constructor keeps each clickable view in its own
 * field because unbind must detach those listeners after it nulls the activity fields. unbind may
 * run only once.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.view.RoundedImageView;

public class MyInforActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and the null makes a second unbind throw.
   */
  private MyInforActivity target;

  /**
   * There is one field per clickable view, declared in no meaningful order. Each is kept only so
   * unbind can remove that view's listener.
   */
  private View tvSexViewRef;
  private View tvWeixinViewRef;
  private View tvQqViewRef;
  private View ivAvatarViewRef;
  private View lvAvatarViewRef;
  private View ivLeftViewRef;
  private View tvMobileViewRef;
  private View tvPasswordViewRef;
  private View tvMoreViewRef;
  private View tvNameViewRef;
  private View btOkViewRef;
  private View tvRightViewRef;

  public MyInforActivity_ViewBinding(MyInforActivity target) {
    // Lookups start from the window's decor view, so every id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MyInforActivity_ViewBinding(final MyInforActivity target, View source) {
    this.target = target;

    View view;
    // If a required id is absent, the lookup throws with this description, which names both the
    // field and onClick. The layout must therefore contain all thirteen ids.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftViewRef = view;
    // Each anonymous listener captures target. On a click, doClick passes the view itself, so
    // onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_title is only bound and never clickable, so it has no kept view and nothing to detach.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    // castView throws with the quoted description if the view with this id is not a
    // RoundedImageView. A plain ImageView under iv_avatar would fail here.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    ivAvatarViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lv_avatar is a RelativeLayout that is clickable in its own right. onClick must therefore
    // handle its id as well as iv_avatar's.
    view = Utils.findRequiredView(source, R.id.lv_avatar, "field 'lvAvatar' and method 'onClick'");
    target.lvAvatar = Utils.castView(view, R.id.lv_avatar, "field 'lvAvatar'", RelativeLayout.class);
    lvAvatarViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onClick'");
    target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    tvMobileViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin' and method 'onClick'");
    target.tvWeixin = Utils.castView(view, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    tvWeixinViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onClick'");
    target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
    tvQqViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password, "field 'tvPassword' and method 'onClick'");
    target.tvPassword = Utils.castView(view, R.id.tv_password, "field 'tvPassword'", TextView.class);
    tvPasswordViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
    // bt_ok is the only Button here. Like the others, it is cast and checked against its declared
    // type before it is stored.
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInforActivity target = this.target;
    // A repeat call fails at this check because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first, so the activity stops referring to the views
    // it was bound to.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.tvRight = null;
    target.ivAvatar = null;
    target.lvAvatar = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvSex = null;
    target.tvWeixin = null;
    target.tvQq = null;
    target.tvPassword = null;
    target.btOk = null;

    // The listeners are detached in a different order from the constructor's; each view is
    // independent, so the order has no effect. Every clickable view bound above must also appear
    // here, or its listener would keep holding the activity.
    tvSexViewRef.setOnClickListener(null);
    tvSexViewRef = null;
    tvWeixinViewRef.setOnClickListener(null);
    tvWeixinViewRef = null;
    tvQqViewRef.setOnClickListener(null);
    tvQqViewRef = null;
    ivAvatarViewRef.setOnClickListener(null);
    ivAvatarViewRef = null;
    lvAvatarViewRef.setOnClickListener(null);
    lvAvatarViewRef = null;
    ivLeftViewRef.setOnClickListener(null);
    ivLeftViewRef = null;
    tvMobileViewRef.setOnClickListener(null);
    tvMobileViewRef = null;
    tvPasswordViewRef.setOnClickListener(null);
    tvPasswordViewRef = null;
    tvMoreViewRef.setOnClickListener(null);
    tvMoreViewRef = null;
    tvNameViewRef.setOnClickListener(null);
    tvNameViewRef = null;
    btOkViewRef.setOnClickListener(null);
    btOkViewRef = null;
    tvRightViewRef.setOnClickListener(null);
    tvRightViewRef = null;
  }
}
