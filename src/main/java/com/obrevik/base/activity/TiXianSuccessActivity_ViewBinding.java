/*
 * Connects TiXianSuccessActivity's six view fields to its layout and sends the clicks of three of
 * them to the activity's onClick. The constructor resolves each id under the given root view and
 * fills the activity's fields directly. unbind clears those fields and removes the listeners, and
 * it may run only once.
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
 * Binds TiXianSuccessActivity's title bar, texts and button. iv_left, tv_right and bt_ok forward
 * clicks to its onClick.
 */
public class TiXianSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it to mark the binding as spent.
   */
  private TiXianSuccessActivity target;

  private View ivLeftClickView;

  private View tvRightClickView;

  /**
   * Kept apart from target.btOk so unbind can still reach the view after the activity's fields are
   * nulled.
   */
  private View btOkClickView;

  public TiXianSuccessActivity_ViewBinding(TiXianSuccessActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public TiXianSuccessActivity_ViewBinding(final TiXianSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the root has no view with this id. The description text names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // Each listener forwards to the same onClick, so the activity must tell the three views apart
    // from the view it receives.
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
    // These two texts only get fields, no listener.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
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
    TiXianSuccessActivity target = this.target;
    // A second unbind throws rather than repeating the clean-up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvPrice = null;
    target.tvContent = null;
    target.btOk = null;

    // Detaching the listeners drops the anonymous classes that hold the activity.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    btOkClickView.setOnClickListener(null);
    btOkClickView = null;
  }
}
