/*
 * Binds the views of an order-details screen to fields of OrderInforActivity and routes clicks
 * back to it. The constructors look up each view by resource id under a root view, cast it to the
 * field's type, and store it on the activity. Five of those views also get a click listener that
 * calls the activity's single onClick. unbind() reverses all of this, so the bindings must exist
 * before unbind() is called, and unbind() can run only once.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.view.RoundedImageView;

public class OrderInforActivity_ViewBinding implements Unbinder {
  private OrderInforActivity target;

  /**
   * Keeps the views that got click listeners so unbind() can detach those listeners after the
   * activity's own fields are nulled.
   */
  private View ivLeftClickable;
  private View tvRightClickable;
  private View tvOrderIdCopyClickable;
  private View tvOrderId2CopyClickable;
  private View lvCourseClickable;

  public OrderInforActivity_ViewBinding(OrderInforActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public OrderInforActivity_ViewBinding(final OrderInforActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description names both the
    // field and the click method so the error message points to the failing binding.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickable = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners call the same target.onClick, so that method has to branch on the
        // clicked view, for example by its id.
        target.onClick(clicked);
      }
    });
    // Views without click handling are looked up and cast in one call; a missing id or a
    // mismatched view class throws here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", ImageView.class);
    tvRightClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvZongji = Utils.findRequiredViewAsType(source, R.id.tv_zongji, "field 'tvZongji'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvShifu = Utils.findRequiredViewAsType(source, R.id.tv_shifu, "field 'tvShifu'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_id_copy, "field 'tvOrderIdCopy' and method 'onClick'");
    target.tvOrderIdCopy = Utils.castView(view, R.id.tv_order_id_copy, "field 'tvOrderIdCopy'", TextView.class);
    tvOrderIdCopyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tvPaytype'", TextView.class);
    target.tvOrderId2 = Utils.findRequiredViewAsType(source, R.id.tv_order_id2, "field 'tvOrderId2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_id2_copy, "field 'tvOrderId2Copy' and method 'onClick'");
    target.tvOrderId2Copy = Utils.castView(view, R.id.tv_order_id2_copy, "field 'tvOrderId2Copy'", TextView.class);
    tvOrderId2CopyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.lv_course, "field 'lvCourse' and method 'onClick'");
    target.lvCourse = Utils.castView(view, R.id.lv_course, "field 'lvCourse'", LinearLayout.class);
    lvCourseClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderInforActivity target = this.target;
    // this.target doubles as the bound flag; a second unbind() finds null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree, so the views can
    // be collected after the screen is gone.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvZongji = null;
    target.tvCoupon = null;
    target.tvShifu = null;
    target.tvOrderId = null;
    target.tvOrderIdCopy = null;
    target.tvPaytype = null;
    target.tvOrderId2 = null;
    target.tvOrderId2Copy = null;
    target.tvOrderTime = null;
    target.tvPayTime = null;
    target.scrollview = null;
    target.lvCourse = null;

    // The anonymous listeners capture target, so removing them breaks the path from these views
    // back to the activity.
    ivLeftClickable.setOnClickListener(null);
    ivLeftClickable = null;
    tvRightClickable.setOnClickListener(null);
    tvRightClickable = null;
    tvOrderIdCopyClickable.setOnClickListener(null);
    tvOrderIdCopyClickable = null;
    tvOrderId2CopyClickable.setOnClickListener(null);
    tvOrderId2CopyClickable = null;
    lvCourseClickable.setOnClickListener(null);
    lvCourseClickable = null;
  }
}
