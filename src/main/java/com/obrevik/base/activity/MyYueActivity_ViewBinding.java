/*
 * Looks up MyYueActivity's title bar, two display text views and two buttons, and stores each one
 * in the activity's matching field. Display-only views are fetched with a single typed lookup.
 * Clickable views are found, cast, remembered here and given a listener. The only state this class
 * holds is the activity reference and the four clickable views that unbind must detach. unbind can
 * run once only.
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

/**
 * Binds MyYueActivity's views. iv_left, tv_right, bt_chongzhi and bt_tixian forward clicks to its
 * onClick.
 */
public class MyYueActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null. A null here means the bindings are already cleared, and a further
   * unbind throws.
   */
  private MyYueActivity target;

  /**
   * The view is kept only so unbind can remove its listener, which captures target.
   */
  private View ivLeftClickView;

  private View tvRightClickView;

  private View btChongzhiClickView;

  private View btTixianClickView;

  public MyYueActivity_ViewBinding(MyYueActivity target) {
    // Lookups start from the window's decor view, so ids anywhere in the content are found.
    this(target, target.getWindow().getDecorView());
  }

  public MyYueActivity_ViewBinding(final MyYueActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with the quoted description, so every view listed here must be present
    // in the layout.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // The listener passes the clicked view to onClick, so onClick distinguishes iv_left, tv_right
    // and both buttons by id.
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
    // tv_price and tv_content get no listener, so taps on them never reach onClick and unbind has
    // nothing to detach for them.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_chongzhi, "field 'btChongzhi' and method 'onClick'");
    // castView throws if bt_chongzhi is not a Button; an ImageButton under that id would fail
    // here.
    target.btChongzhi = Utils.castView(view, R.id.bt_chongzhi, "field 'btChongzhi'", Button.class);
    btChongzhiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_tixian, "field 'btTixian' and method 'onClick'");
    target.btTixian = Utils.castView(view, R.id.bt_tixian, "field 'btTixian'", Button.class);
    btTixianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyYueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails at the check above even if this
    // call stops partway.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvPrice = null;
    target.tvContent = null;
    target.btChongzhi = null;
    target.btTixian = null;

    // Removing each listener drops its captured reference to the activity before the view itself
    // is forgotten.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    btChongzhiClickView.setOnClickListener(null);
    btChongzhiClickView = null;
    btTixianClickView.setOnClickListener(null);
    btTixianClickView = null;
  }
}
