/*
 * Binds TuiJianCourseListActivity's back arrow and title, the only two views the activity holds.
 * The constructor fills both fields and installs one listener, and unbind clears all of it.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;

/**
 * Binds TuiJianCourseListActivity's title bar; iv_left forwards its clicks to onClick.
 */
public class TuiJianCourseListActivity_ViewBinding implements Unbinder {
  private TuiJianCourseListActivity target;

  private View ivLeftClickView;

  @UiThread
  public TuiJianCourseListActivity_ViewBinding(TuiJianCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuiJianCourseListActivity_ViewBinding(final TuiJianCourseListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // The listener captures target, so the activity stays reachable from the view until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuiJianCourseListActivity target = this.target;
    // Only one unbind is allowed; a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;

    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
  }
}
