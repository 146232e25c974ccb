/*
 * Connects RegisterActivity's fields to the views of its layout and sends clicks on iv_left,
 * iv_delete, bt_code and bt_ok to its onClick. The constructor finds each id under a root view and
 * stores the typed view in the activity's field. For the four clickable views it also keeps the
 * view here and attaches a listener. unbind undoes both steps and may run only once per binding.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a second unbind finds it null and throws.
   */
  private RegisterActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners.
   */
  private View ivLeftViewRef;
  private View ivDeleteViewRef;
  private View btCodeViewRef;
  private View btOkViewRef;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftViewRef = view;
    // The debouncing listener calls doClick only for a click that is not a repeat inside its
    // debounce window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.evName = Utils.findRequiredViewAsType(source, R.id.ev_name, "field 'evName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.evCode = Utils.findRequiredViewAsType(source, R.id.ev_code, "field 'evCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onClick'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", Button.class);
    btCodeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.evPsd = Utils.findRequiredViewAsType(source, R.id.ev_psd, "field 'evPsd'", EditText.class);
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind stops at the guard above.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.evName = null;
    target.ivDelete = null;
    target.evCode = null;
    target.btCode = null;
    target.evPsd = null;
    target.btOk = null;

    // Detaching drops the anonymous listeners that hold the activity, so these views stop
    // referencing it.
    ivLeftViewRef.setOnClickListener(null);
    ivLeftViewRef = null;
    ivDeleteViewRef.setOnClickListener(null);
    ivDeleteViewRef = null;
    btCodeViewRef.setOnClickListener(null);
    btCodeViewRef = null;
    btOkViewRef.setOnClickListener(null);
    btOkViewRef = null;
  }
}
