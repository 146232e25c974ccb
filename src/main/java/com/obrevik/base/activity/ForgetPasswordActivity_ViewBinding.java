/*
 * Connects ForgetPasswordActivity's nine view fields to the layout and routes five of them to its
 * onClick. For each clickable view, the constructor finds it, casts it to the field's declared
 * type and remembers it in a matching ClickView field. It then sets a DebouncingOnClickListener
 * that calls target.onClick with the tapped view. The title and the three text fields are only
 * looked up and cast. unbind first clears the target's fields and then removes every listener.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View ivLeftClickView;

  private View tvRightClickView;

  private View ivDeleteClickView;

  private View btCodeClickView;

  private View btOkClickView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, and castView throws when the view is not the
    // given class; for example, tv_right must be a TextView here.
    View view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // The debouncing listener drops clicks that follow too closely, and the activity's onClick
    // adds its own double-click check on top.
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
    target.evMobile = Utils.findRequiredViewAsType(source, R.id.ev_name, "field 'evMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.evCode = Utils.findRequiredViewAsType(source, R.id.ev_code, "field 'evCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onClick'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", Button.class);
    btCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.evPsd = Utils.findRequiredViewAsType(source, R.id.ev_psd, "field 'evPsd'", EditText.class);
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
    ForgetPasswordActivity target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.evMobile = null;
    target.ivDelete = null;
    target.evCode = null;
    target.btCode = null;
    target.evPsd = null;
    target.btOk = null;

    // The ClickView fields hold their own references to the views, so the listeners can still be
    // removed after the target's fields have been nulled.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    ivDeleteClickView.setOnClickListener(null);
    ivDeleteClickView = null;
    btCodeClickView.setOnClickListener(null);
    btCodeClickView = null;
    btOkClickView.setOnClickListener(null);
    btOkClickView = null;
  }
}
