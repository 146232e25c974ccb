/*
 * Finds FaceVerifyActivity's back icon, title, photo view, tip text and confirm button in a root
 * view and points the two clickable ones at the activity's onClick. unbind may run once. It nulls
 * all five fields, then detaches the two listeners through the views kept here, since the
 * activity's fields are already null by then.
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

public class FaceVerifyActivity_ViewBinding implements Unbinder {
  private FaceVerifyActivity target;

  private View ivLeftViewRef;
  private View btOkViewRef;

  public FaceVerifyActivity_ViewBinding(FaceVerifyActivity target) {
    // The decor view can only be searched after the content view is set, so this binding must come
    // after it.
    this(target, target.getWindow().getDecorView());
  }

  public FaceVerifyActivity_ViewBinding(final FaceVerifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftViewRef = view;
    // The debouncing listener ignores clicks until a re-enable posted to the main thread has run,
    // so a double tap on the confirm button starts only one check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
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
    FaceVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.ivImage = null;
    target.tvTip = null;
    target.btOk = null;

    ivLeftViewRef.setOnClickListener(null);
    ivLeftViewRef = null;
    btOkViewRef.setOnClickListener(null);
    btOkViewRef = null;
  }
}
