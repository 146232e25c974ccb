/*
 * Connects ChangePsd1Activity to its layout: each field is found by id in a root view and cast to
 * its declared type, and the back icon and the confirm button send clicks to the activity's
 * onClick. The constructor must run after the content view is set. unbind undoes this once,
 * nulling the fields and detaching both listeners.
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

public class ChangePsd1Activity_ViewBinding implements Unbinder {
  private ChangePsd1Activity target;

  /**
   * The two clickable views are kept here so that unbind can still reach them to remove their
   * listeners after the activity's fields are nulled.
   */
  private View ivLeftViewRef;
  private View btOkViewRef;

  public ChangePsd1Activity_ViewBinding(ChangePsd1Activity target) {
    // When only the activity is given, its window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePsd1Activity_ViewBinding(final ChangePsd1Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftViewRef = view;
    // ButterKnife's debouncing listener ignores further clicks on any bound view until a re-enable
    // posted to the main thread has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.evPsdOld = Utils.findRequiredViewAsType(source, R.id.ev_psd_old, "field 'evPsdOld'", EditText.class);
    target.evPsd = Utils.findRequiredViewAsType(source, R.id.ev_psd, "field 'evPsd'", EditText.class);
    target.evPsd2 = Utils.findRequiredViewAsType(source, R.id.ev_psd2, "field 'evPsd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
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
    ChangePsd1Activity target = this.target;
    // A second unbind throws here instead of running against references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.evPsdOld = null;
    target.evPsd = null;
    target.evPsd2 = null;
    target.btOk = null;

    ivLeftViewRef.setOnClickListener(null);
    ivLeftViewRef = null;
    btOkViewRef.setOnClickListener(null);
    btOkViewRef = null;
  }
}
