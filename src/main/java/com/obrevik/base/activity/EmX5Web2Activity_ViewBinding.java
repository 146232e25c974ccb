/*
 * Binds EmX5Web2Activity's back icon, title and web view from a root view. Only the back icon gets
 * a click listener, and it forwards to the activity's onClick. unbind runs once, nulling the three
 * fields and detaching that listener; a second call throws.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.X5WebView;

public class EmX5Web2Activity_ViewBinding implements Unbinder {
  private EmX5Web2Activity target;

  /**
   * Holds the back icon so unbind can detach its listener after the activity's ivLeft field has
   * been nulled.
   */
  private View ivLeftViewRef;

  public EmX5Web2Activity_ViewBinding(EmX5Web2Activity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EmX5Web2Activity_ViewBinding(final EmX5Web2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.x5WebView = Utils.findRequiredViewAsType(source, R.id.x5_webView, "field 'x5WebView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    EmX5Web2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.x5WebView = null;

    ivLeftViewRef.setOnClickListener(null);
    ivLeftViewRef = null;
  }
}
