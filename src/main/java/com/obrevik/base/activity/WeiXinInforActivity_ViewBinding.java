/*
 * Binds WeiXinInforActivity's views with ButterKnife. The constructor looks up each view by id in
 * a source view, which is the window's decor view by default, and stores it in the activity's
 * fields. Clicks on iv_left, tv_right and bt_ok are routed to the activity's onClick. unbind
 * undoes all of this, and it may run only once.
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

public class WeiXinInforActivity_ViewBinding implements Unbinder {
  private WeiXinInforActivity target;

  /**
   * These three clickable views are kept so that unbind can detach their listeners after the
   * activity's own fields have been cleared.
   */
  private View ivLeftClickView;

  private View tvRightClickView;

  private View btOkClickView;

  public WeiXinInforActivity_ViewBinding(WeiXinInforActivity target) {
    // Without an explicit source, ids are looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public WeiXinInforActivity_ViewBinding(final WeiXinInforActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // pending, so a fast double tap calls onClick once.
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
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeiXinInforActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvName = null;
    target.ivAvatar = null;
    target.btOk = null;

    // The listeners capture the activity, so they are cleared along with the stored views.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    btOkClickView.setOnClickListener(null);
    btOkClickView = null;
  }
}
