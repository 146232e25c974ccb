/*
 * Connects ChangeMobile1Activity's annotated fields and click handler to the views of its layout,
 * and undoes that in unbind. The one-argument constructor binds against the window's decor view,
 * so the content view has to be set first. A required view missing from the layout, or of the
 * wrong class, throws with a message naming the field. unbind clears the fields and listeners once
 * and throws if called a second time.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;

public class ChangeMobile1Activity_ViewBinding implements Unbinder {
  private ChangeMobile1Activity target;

  /**
   * Kept only so unbind can remove the click listeners from the same four views.
   */
  private View ivLeftViewRef;
  private View btCodeViewRef;
  private View btCode2ViewRef;
  private View btOkViewRef;

  public ChangeMobile1Activity_ViewBinding(ChangeMobile1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeMobile1Activity_ViewBinding(final ChangeMobile1Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftViewRef = view;
    // All four clickable views forward to the single onClick, which tells them apart by id; the
    // debouncing listener adds a guard against repeated taps on top of the screen's own check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast to their field types.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvOld = Utils.findRequiredViewAsType(source, R.id.lv_old, "field 'lvOld'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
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
    target.lvNew = Utils.findRequiredViewAsType(source, R.id.lv_new, "field 'lvNew'", LinearLayout.class);
    target.evName = Utils.findRequiredViewAsType(source, R.id.ev_name, "field 'evName'", EditText.class);
    target.evCode2 = Utils.findRequiredViewAsType(source, R.id.ev_code2, "field 'evCode2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_code2, "field 'btCode2' and method 'onClick'");
    target.btCode2 = Utils.castView(view, R.id.bt_code2, "field 'btCode2'", Button.class);
    btCode2ViewRef = view;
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
    ChangeMobile1Activity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the layout's views.
    target.ivLeft = null;
    target.tvTitle = null;
    target.lvOld = null;
    target.tvName = null;
    target.evCode = null;
    target.btCode = null;
    target.lvNew = null;
    target.evName = null;
    target.evCode2 = null;
    target.btCode2 = null;
    target.btOk = null;

    // Removing the listeners breaks each view's reference back to the activity through the
    // anonymous listener that captured target.
    ivLeftViewRef.setOnClickListener(null);
    ivLeftViewRef = null;
    btCodeViewRef.setOnClickListener(null);
    btCodeViewRef = null;
    btCode2ViewRef.setOnClickListener(null);
    btCode2ViewRef = null;
    btOkViewRef.setOnClickListener(null);
    btOkViewRef = null;
  }
}
