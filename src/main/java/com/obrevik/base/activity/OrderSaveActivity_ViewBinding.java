/*
 * Attaches OrderSaveActivity to its layout. The constructor finds every bound view under a root
 * view and casts it into the activity's field. For the eight tappable views it also installs a
 * debouncing listener that calls the activity's onClick with the tapped view. Each tappable view
 * is kept in its own field here, because unbind needs it after the activity's fields are cleared;
 * unbind nulls the target, clears every field, then detaches each listener.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.view.RoundedImageView;

/**
 * Binds OrderSaveActivity's views. Its @OnClick names iv_left, tv_right,
 * iv_avatar, lv_coupon, tv_yue, tv_ali, tv_wechat and tv_ok; each forwards clicks to its onClick.
 */
public class OrderSaveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means this binding has already been
   * released.
   */
  private OrderSaveActivity target;

  private View ivLeftClickView;

  private View tvRightClickView;

  private View tvYueClickView;

  private View tvAliClickView;

  private View tvWechatClickView;

  private View tvOkClickView;

  private View ivAvatarClickView;

  private View lvCouponClickView;

  /**
   * Roots the lookup at the window's decor view, so the activity's content view has to be set
   * before this is called.
   */
  public OrderSaveActivity_ViewBinding(OrderSaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSaveActivity_ViewBinding(final OrderSaveActivity target, View source) {
    this.target = target;

    // view is a scratch variable reused for each tappable view in turn; each listener attached
    // right after a lookup belongs to the view just found.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick burst reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yue, "field 'tvYue' and method 'onClick'");
    target.tvYue = Utils.castView(view, R.id.tv_yue, "field 'tvYue'", TextView.class);
    tvYueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ali, "field 'tvAli' and method 'onClick'");
    target.tvAli = Utils.castView(view, R.id.tv_ali, "field 'tvAli'", TextView.class);
    tvAliClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onClick'");
    target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    tvWechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only display data are looked up with findRequiredViewAsType and get no listener.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvZongji = Utils.findRequiredViewAsType(source, R.id.tv_zongji, "field 'tvZongji'", TextView.class);
    target.tvCoupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tvCoupon2'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvShifu = Utils.findRequiredViewAsType(source, R.id.tv_shifu, "field 'tvShifu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar is both a field and a click target, so it goes through the find, cast and
    // listener sequence.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    ivAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // lv_course is cast to RelativeLayout here, so the activity's field has to be that type or a
    // supertype for this assignment to compile.
    target.lvCourse = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'lvCourse'", RelativeLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    // lv_coupon's listener is the last one set. Any view added to the activity's @OnClick needs
    // the same three steps here and a matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.lv_coupon, "field 'lvCoupon' and method 'onClick'");
    target.lvCoupon = Utils.castView(view, R.id.lv_coupon, "field 'lvCoupon'", LinearLayout.class);
    lvCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderSaveActivity target = this.target;
    // Guards against a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases the views; after this the activity must not touch
    // them.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvYue = null;
    target.tvAli = null;
    target.tvWechat = null;
    target.tvPrice = null;
    target.tvZongji = null;
    target.tvCoupon2 = null;
    target.tvPrice2 = null;
    target.tvShifu = null;
    target.tvOk = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvName2 = null;
    target.rvList = null;
    target.lvCourse = null;
    target.tvCoupon = null;
    target.lvCoupon = null;

    // Listeners are removed through the saved click views, since the activity's fields were nulled
    // above; each saved view is then dropped.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    tvYueClickView.setOnClickListener(null);
    tvYueClickView = null;
    tvAliClickView.setOnClickListener(null);
    tvAliClickView = null;
    tvWechatClickView.setOnClickListener(null);
    tvWechatClickView = null;
    tvOkClickView.setOnClickListener(null);
    tvOkClickView = null;
    ivAvatarClickView.setOnClickListener(null);
    ivAvatarClickView = null;
    lvCouponClickView.setOnClickListener(null);
    lvCouponClickView = null;
  }
}
