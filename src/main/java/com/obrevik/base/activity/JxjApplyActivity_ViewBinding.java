/*
 * Binds JxjApplyActivity's eight views by id from a root view and sends clicks on the back icon
 * and the submit button to its onClick; unbind undoes this and may run only once.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;

/**
 * Binds JxjApplyActivity's title bar, score text, form fields and submit button. iv_left and
 * bt_ok forward clicks to its onClick.
 */
public class JxjApplyActivity_ViewBinding implements Unbinder {
  private JxjApplyActivity target;

  /**
   * Clickable views are held in fields only so unbind can detach their listeners.
   */
  private View ivLeftClickView;

  private View btOkClickView;

  public JxjApplyActivity_ViewBinding(JxjApplyActivity target) {
    // Looks the views up in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public JxjApplyActivity_ViewBinding(final JxjApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. Each clickable view is kept so unbind
    // can detach its listener; every listener forwards to target.onClick.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right and tv_num get no listeners; the activity hides the first and writes the score into
    // the second.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The three inputs must be EditText views, since the activity reads their text on submit.
    target.evName = Utils.findRequiredViewAsType(source, R.id.ev_name, "field 'evName'", EditText.class);
    target.evPhone = Utils.findRequiredViewAsType(source, R.id.ev_phone, "field 'evPhone'", EditText.class);
    target.evContent = Utils.findRequiredViewAsType(source, R.id.ev_content, "field 'evContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
    // bt_ok is cast to TextView, matching the field type, so a Button in the layout also passes,
    // being a TextView subclass.
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", TextView.class);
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
    JxjApplyActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The eight fields are nulled so the activity no longer holds views of its layout.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvNum = null;
    target.evName = null;
    target.evPhone = null;
    target.evContent = null;
    target.btOk = null;

    // Both listeners capture target; removing them lets the views stop holding the activity.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    btOkClickView.setOnClickListener(null);
    btOkClickView = null;
  }
}
