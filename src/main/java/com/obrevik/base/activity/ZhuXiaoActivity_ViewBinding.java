/*
 * Connects ZhuXiaoActivity's fields to views found under a root view and routes four clickable
 * views to its onClick. The one-argument constructor uses the activity's decor view as that root.
 * The two-argument constructor looks up each id, fails when a required view is missing or has the
 * wrong type, and keeps the clickable views so unbind can detach their listeners. unbind clears
 * every field and listener and may be called only once.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;

public class ZhuXiaoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private ZhuXiaoActivity target;

  /**
   * Kept only so unbind can remove this view's click listener later.
   */
  private View ivLeftView;

  private View tvRightView;

  private View btCodeView;

  private View btOkView;

  public ZhuXiaoActivity_ViewBinding(ZhuXiaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhuXiaoActivity_ViewBinding(final ZhuXiaoActivity target, View source) {
    this.target = target;

    View view;
    // The description text appears in the error raised when the id is missing or the view cannot
    // be cast.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // Each click is debounced here before it reaches onClick, which applies its own double-click
    // check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are found and cast in a single step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.evCode = Utils.findRequiredViewAsType(source, R.id.ev_code, "field 'evCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onClick'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", Button.class);
    btCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ZhuXiaoActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvName = null;
    target.evCode = null;
    target.btCode = null;
    target.btOk = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listener classes.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btCodeView.setOnClickListener(null);
    btCodeView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
