/*
 * Looks up WanShanInforActivity's views under a root view, stores them in its fields, and sends
 * clicks on iv_left, iv_image and bt_ok to its onClick. unbind undoes both steps, and calling it a
 * second time throws.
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

public class WanShanInforActivity_ViewBinding implements Unbinder {
  private WanShanInforActivity target;

  /**
   * Kept only so that unbind can detach the listeners from these three views.
   */
  private View ivLeftViewRef;
  private View ivImageViewRef;
  private View btOkViewRef;

  public WanShanInforActivity_ViewBinding(WanShanInforActivity target) {
    // Uses the window's decor view as the root. It must run after the content view is set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public WanShanInforActivity_ViewBinding(final WanShanInforActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftViewRef = view;
    // The debouncing listener ignores further clicks on bound views until the re-enable it posts
    // to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType also throws when the view found is not of the given class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.evProvince = Utils.findRequiredViewAsType(source, R.id.ev_province, "field 'evProvince'", EditText.class);
    target.evArea = Utils.findRequiredViewAsType(source, R.id.ev_area, "field 'evArea'", EditText.class);
    target.evCounty = Utils.findRequiredViewAsType(source, R.id.ev_county, "field 'evCounty'", EditText.class);
    target.evMajor = Utils.findRequiredViewAsType(source, R.id.ev_major, "field 'evMajor'", EditText.class);
    target.evAge = Utils.findRequiredViewAsType(source, R.id.ev_age, "field 'evAge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    WanShanInforActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.evProvince = null;
    target.evArea = null;
    target.evCounty = null;
    target.evMajor = null;
    target.evAge = null;
    target.ivImage = null;
    target.btOk = null;

    // Removing the listeners ends their hold on the activity through the captured target.
    ivLeftViewRef.setOnClickListener(null);
    ivLeftViewRef = null;
    ivImageViewRef.setOnClickListener(null);
    ivImageViewRef = null;
    btOkViewRef.setOnClickListener(null);
    btOkViewRef = null;
  }
}
