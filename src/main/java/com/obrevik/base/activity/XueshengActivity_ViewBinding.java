/*
 * Connects XueshengActivity's fields to the views of its layout and routes clicks on the back
 * arrow, the three photo slots and the submit button to its onClick. The constructor must run
 * before the activity touches any bound field. unbind undoes both the field links and the
 * listeners.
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

public class XueshengActivity_ViewBinding implements Unbinder {
  private XueshengActivity target;

  /**
   * The five clickable views are kept here because unbind must still remove their listeners after
   * the activity's fields are nulled.
   */
  private View ivLeftViewRef;
  private View ivCard1ViewRef;
  private View ivCard2ViewRef;
  private View ivCard3ViewRef;
  private View btOkViewRef;

  /**
   * Looks the views up in the window's decor view, which covers the activity's whole content.
   */
  public XueshengActivity_ViewBinding(XueshengActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XueshengActivity_ViewBinding(final XueshengActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is absent, and castView
    // checks the view's type. A layout change therefore shows up at binding time, not as a later
    // null.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftViewRef = view;
    // Each listener passes on the tapped view itself, so onClick tells the five apart by getId.
    // DebouncingOnClickListener filters rapid repeats before onClick applies its own
    // CheckDoubleClick gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, the state line and the two text fields take no clicks, so only their fields are
    // set.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.evSchool = Utils.findRequiredViewAsType(source, R.id.ev_school, "field 'evSchool'", EditText.class);
    target.evNum = Utils.findRequiredViewAsType(source, R.id.ev_num, "field 'evNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_card1, "field 'ivCard1' and method 'onClick'");
    target.ivCard1 = Utils.castView(view, R.id.iv_card1, "field 'ivCard1'", ImageView.class);
    ivCard1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card2, "field 'ivCard2' and method 'onClick'");
    target.ivCard2 = Utils.castView(view, R.id.iv_card2, "field 'ivCard2'", ImageView.class);
    ivCard2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card3, "field 'ivCard3' and method 'onClick'");
    target.ivCard3 = Utils.castView(view, R.id.iv_card3, "field 'ivCard3'", ImageView.class);
    ivCard3ViewRef = view;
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
    XueshengActivity target = this.target;
    // A second call throws because target is cleared on the first. The field is cleared before any
    // view is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvState = null;
    target.evSchool = null;
    target.evNum = null;
    target.ivCard1 = null;
    target.ivCard2 = null;
    target.ivCard3 = null;
    target.btOk = null;

    // The listeners are removed so these views no longer reach the activity through the anonymous
    // listeners.
    ivLeftViewRef.setOnClickListener(null);
    ivLeftViewRef = null;
    ivCard1ViewRef.setOnClickListener(null);
    ivCard1ViewRef = null;
    ivCard2ViewRef.setOnClickListener(null);
    ivCard2ViewRef = null;
    ivCard3ViewRef.setOnClickListener(null);
    ivCard3ViewRef = null;
    btOkViewRef.setOnClickListener(null);
    btOkViewRef = null;
  }
}
