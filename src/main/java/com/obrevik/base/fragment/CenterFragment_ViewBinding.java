/*
 * Connects CenterFragment to its inflated layout for ButterKnife. The constructor looks up each
 * required id in the source view, casts it to the field's type and assigns it on the target. For
 * the sixteen ids handled by onClick it also installs a DebouncingOnClickListener that forwards
 * the tapped view to target.onClick, and keeps that view in its own field here. unbind must run
 * once, at the end: it nulls every view field on the fragment, detaches each stored listener, and
 * throws if called again.
 */
package com.obrevik.base.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.view.RoundedImageView;

/**
 * Holds the fragment only between construction and unbind. A null target marks the bindings as
 * already cleared.
 */
public class CenterFragment_ViewBinding implements Unbinder {
  private CenterFragment target;

  /**
   * One field per view that got a click listener, matching the sixteen ids in onClick's
   * annotation. They exist so unbind can still reach each view after the fragment's own fields are
   * nulled.
   */
  private View avatarClickView;
  private View nameClickView;
  private View rankClickView;
  private View noticeClickView;
  private View guanzhuClickView;
  private View couponClickView;
  private View helpClickView;
  private View setClickView;
  private View okClickView;
  private View orderClickView;
  private View myOrderClickView;
  private View myScoreClickView;
  private View myYueClickView;
  private View shimingClickView;
  private View ivShimingClickView;
  private View xueshengClickView;

  /**
   * The layout must define every id. If a view is missing, or its type does not match the field,
   * Utils throws, and the quoted description names the field and method involved. Nothing is
   * partly bound on success: every field and every listener is set before the constructor returns.
   */
  public CenterFragment_ViewBinding(final CenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where one view both fills a field and needs a
    // listener. The same View object then goes into the fragment field and into the matching
    // ClickView field here.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    avatarClickView = view;
    // Each listener only forwards the view to target.onClick, which tells the sources apart by
    // view id. DebouncingOnClickListener filters rapid repeat clicks before the CheckDoubleClick
    // test inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank, "field 'tvRank' and method 'onClick'");
    target.tvRank = Utils.castView(view, R.id.tv_rank, "field 'tvRank'", TextView.class);
    rankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'ivNotice' and method 'onClick'");
    target.ivNotice = Utils.castView(view, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    noticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step by findRequiredViewAsType and are
    // not kept in this class.
    target.lvAvatar = Utils.findRequiredViewAsType(source, R.id.lv_avatar, "field 'lvAvatar'", LinearLayout.class);
    target.tvMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_my_order, "field 'tvMyOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_guanzhu, "field 'tvMyGuanzhu' and method 'onClick'");
    target.tvMyGuanzhu = Utils.castView(view, R.id.tv_my_guanzhu, "field 'tvMyGuanzhu'", TextView.class);
    guanzhuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMyYue = Utils.findRequiredViewAsType(source, R.id.tv_my_yue, "field 'tvMyYue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onClick'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    couponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onClick'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    helpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onClick'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    setClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvA is bound like the other text fields, though CenterFragment's shown code never reads it.
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tvA'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_order, "field 'lvOrder' and method 'onClick'");
    target.lvOrder = Utils.castView(view, R.id.lv_order, "field 'lvOrder'", LinearLayout.class);
    orderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_my_order, "field 'lvMyOrder' and method 'onClick'");
    target.lvMyOrder = Utils.castView(view, R.id.lv_my_order, "field 'lvMyOrder'", LinearLayout.class);
    myOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'tvMyScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_my_score, "field 'lvMyScore' and method 'onClick'");
    target.lvMyScore = Utils.castView(view, R.id.lv_my_score, "field 'lvMyScore'", LinearLayout.class);
    myScoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_my_yue, "field 'lvMyYue' and method 'onClick'");
    target.lvMyYue = Utils.castView(view, R.id.lv_my_yue, "field 'lvMyYue'", LinearLayout.class);
    myYueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lvOrderLogin gets no listener here; CenterFragment only toggles its visibility against
    // lvOrder.
    target.lvOrderLogin = Utils.findRequiredViewAsType(source, R.id.lv_order_login, "field 'lvOrderLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shiming, "field 'tvShiming' and method 'onClick'");
    target.tvShiming = Utils.castView(view, R.id.tv_shiming, "field 'tvShiming'", TextView.class);
    shimingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only looked up here; its refresh listener is installed later by CenterFragment.init through
    // this field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shiming, "field 'ivShiming' and method 'onClick'");
    target.ivShiming = Utils.castView(view, R.id.iv_shiming, "field 'ivShiming'", ImageView.class);
    ivShimingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xuesheng, "field 'ivXuesheng' and method 'onClick'");
    target.ivXuesheng = Utils.castView(view, R.id.iv_xuesheng, "field 'ivXuesheng'", ImageView.class);
    xueshengClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reads target into a local before clearing the field, so the views can still be nulled on it.
   * Clearing the field first means a repeated call reaches the IllegalStateException instead of
   * touching the fragment again.
   */
  @Override
  public void unbind() {
    CenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the inflated tree, so those views
    // can be freed while the fragment object lives on.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvRank = null;
    target.ivNotice = null;
    target.lvAvatar = null;
    target.tvMyOrder = null;
    target.tvMyGuanzhu = null;
    target.tvMyYue = null;
    target.tvCoupon = null;
    target.tvHelp = null;
    target.tvSet = null;
    target.btOk = null;
    target.tvA = null;
    target.lvOrder = null;
    target.lvMyOrder = null;
    target.tvMyScore = null;
    target.lvMyScore = null;
    target.lvMyYue = null;
    target.lvOrderLogin = null;
    target.tvShiming = null;
    target.refreshLayout = null;
    target.ivShiming = null;
    target.ivXuesheng = null;

    // Listeners are removed through the views stored here, because the fragment fields pointing at
    // the same views are already null by now. Each stored reference is then cleared too, so this
    // object holds no views afterwards.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    rankClickView.setOnClickListener(null);
    rankClickView = null;
    noticeClickView.setOnClickListener(null);
    noticeClickView = null;
    guanzhuClickView.setOnClickListener(null);
    guanzhuClickView = null;
    couponClickView.setOnClickListener(null);
    couponClickView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
    setClickView.setOnClickListener(null);
    setClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
    orderClickView.setOnClickListener(null);
    orderClickView = null;
    myOrderClickView.setOnClickListener(null);
    myOrderClickView = null;
    myScoreClickView.setOnClickListener(null);
    myScoreClickView = null;
    myYueClickView.setOnClickListener(null);
    myYueClickView = null;
    shimingClickView.setOnClickListener(null);
    shimingClickView = null;
    ivShimingClickView.setOnClickListener(null);
    ivShimingClickView = null;
    xueshengClickView.setOnClickListener(null);
    xueshengClickView = null;
  }
}
