/*
 * Connects ShiMingActivity to its layout. It looks up each required view in the given root and
 * stores it in the activity's fields. The five clickable views get a debouncing listener that
 * forwards to the activity's onClick. unbind undoes all of this, and it may run only once.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.view.RoundedImageView;

public class ShiMingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already cleared.
   */
  private ShiMingActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the activity's fields
   * are nulled.
   */
  private View ivLeftView;
  private View tvRightView;
  private View ivAvatarView;
  private View ivAvatar2View;
  private View btOkView;

  public ShiMingActivity_ViewBinding(ShiMingActivity target) {
    // With no root given, the window's decor view is used, so every id is searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ShiMingActivity_ViewBinding(final ShiMingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing; the description string only names the field and
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // Clicks are debounced here before reaching onClick, which applies its own CheckDoubleClick
    // guard on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and state labels are not clickable, so they use a typed lookup with no listener
    // and no stored view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right gets a forwarding listener even though the activity's onClick has no case for it.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar2, "field 'ivAvatar2' and method 'onClick'");
    target.ivAvatar2 = Utils.castView(view, R.id.iv_avatar2, "field 'ivAvatar2'", RoundedImageView.class);
    ivAvatar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShiMingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivAvatar = null;
    target.tvState1 = null;
    target.ivAvatar2 = null;
    target.tvState2 = null;
    target.btOk = null;

    // Removing the listeners drops the views' references to the activity's onClick.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivAvatar2View.setOnClickListener(null);
    ivAvatar2View = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
