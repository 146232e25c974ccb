/*
 * Binds ShiMingInforActivity's views: a title bar, a face action, two avatar images and nine text
 * fields. Five views (tv_right, tv_face, both avatars and iv_left) get click listeners that all
 * call the activity's one onClick. The binding keeps each of them in a ViewRef field so unbind can
 * detach it. unbind nulls all fifteen view fields on the activity and may run only once.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.view.RoundedImageView;

/**
 * Every lookup in the constructor is required, so the layout must contain all fifteen ids;
 * otherwise construction throws partway, leaving the earlier fields already set on the activity.
 */
public class ShiMingInforActivity_ViewBinding implements Unbinder {
  private ShiMingInforActivity target;

  /**
   * The five ViewRef fields are non-null from construction until unbind, and unbind calls
   * setOnClickListener on each of them.
   */
  private View tvRightViewRef;
  private View ivLeftViewRef;
  private View ivAvatarViewRef;
  private View ivAvatar2ViewRef;
  private View tvFaceViewRef;

  public ShiMingInforActivity_ViewBinding(ShiMingInforActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShiMingInforActivity_ViewBinding(final ShiMingInforActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast for the activity's field, stored for unbind, then
    // given a listener; the same View object serves all three uses.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_face, "field 'tvFace' and method 'onClick'");
    target.tvFace = Utils.castView(view, R.id.tv_face, "field 'tvFace'", TextView.class);
    tvFaceViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both avatars are RoundedImageView and clickable; they share onClick with the other buttons,
    // so the activity must branch on the view id.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    ivAvatarViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar2, "field 'ivAvatar2' and method 'onClick'");
    target.ivAvatar2 = Utils.castView(view, R.id.iv_avatar2, "field 'ivAvatar2'", RoundedImageView.class);
    ivAvatar2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nine text fields are only displayed, so they are fetched with findRequiredViewAsType and
    // get no listener or ViewRef.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvMinzu = Utils.findRequiredViewAsType(source, R.id.tv_minzu, "field 'tvMinzu'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'tvIssue'", TextView.class);
    // iv_left is bound last, after the text fields; each lookup is independent of the others, so
    // only the presence of every id matters.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShiMingInforActivity target = this.target;
    // A null target means unbind already ran; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvTitle = null;
    target.tvFace = null;
    target.ivAvatar = null;
    target.ivAvatar2 = null;
    target.tvName = null;
    target.tvBirth = null;
    target.tvMinzu = null;
    target.tvNum = null;
    target.tvSex = null;
    target.tvAddress = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvIssue = null;
    target.ivLeft = null;

    // Listeners are detached in a different order than they were attached; each view is handled on
    // its own, so the order has no effect.
    tvRightViewRef.setOnClickListener(null);
    tvRightViewRef = null;
    ivLeftViewRef.setOnClickListener(null);
    ivLeftViewRef = null;
    ivAvatarViewRef.setOnClickListener(null);
    ivAvatarViewRef = null;
    ivAvatar2ViewRef.setOnClickListener(null);
    ivAvatar2ViewRef = null;
    tvFaceViewRef.setOnClickListener(null);
    tvFaceViewRef = null;
  }
}
