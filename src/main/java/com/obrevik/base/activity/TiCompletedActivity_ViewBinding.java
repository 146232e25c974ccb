/*
 * Wires TiCompletedActivity's fourteen view fields to the ids in its layout and routes five of
 * them to one click handler. The constructor does every lookup in a fixed order and stores each
 * view straight into the activity's package-visible fields. unbind undoes both the field
 * assignments and the listeners. The two halves must stay in step: every view that gets a listener
 * in the constructor needs a matching detach in unbind, and every field set here must be cleared
 * there.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.circleprogressbar.CircleProgress;

/**
 * Binds TiCompletedActivity's title bar, score circle, counts and answer card. iv_left, tv_ok,
 * tv_right, tv_reset and tv_reset2 forward clicks to its onClick.
 */
public class TiCompletedActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private TiCompletedActivity target;

  /**
   * Held only so unbind can clear this view's listener. unbind nulls the activity's own ivLeft
   * field first, so it cannot use that field for the detach.
   */
  private View ivLeftClickView;

  private View tvRightClickView;

  private View tvOkClickView;

  private View tvResetClickView;

  private View tvReset2ClickView;

  public TiCompletedActivity_ViewBinding(TiCompletedActivity target) {
    // Looks the views up in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public TiCompletedActivity_ViewBinding(final TiCompletedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. Each clickable view is kept so unbind
    // can detach its listener; every listener forwards to target.onClick.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws with the given description if
    // the layout uses another type, so a layout change shows up at bind time.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow too closely on an earlier
    // one, then calls doClick. The anonymous class captures the final target parameter, which is
    // why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and type-checked in a single call.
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
    target.rvKa = Utils.findRequiredViewAsType(source, R.id.rv_ka, "field 'rvKa'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvDui = Utils.findRequiredViewAsType(source, R.id.tv_dui, "field 'tvDui'", TextView.class);
    target.tvCuo = Utils.findRequiredViewAsType(source, R.id.tv_cuo, "field 'tvCuo'", TextView.class);
    // The view under circleprogress must be a CircleProgress; any other widget under that id fails
    // here.
    target.circleprogress = Utils.findRequiredViewAsType(source, R.id.circleprogress, "field 'circleprogress'", CircleProgress.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvYizuo = Utils.findRequiredViewAsType(source, R.id.tv_yizuo, "field 'tvYizuo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset2, "field 'tvReset2' and method 'onClick'");
    target.tvReset2 = Utils.castView(view, R.id.tv_reset2, "field 'tvReset2'", TextView.class);
    tvReset2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvYizuo2 = Utils.findRequiredViewAsType(source, R.id.tv_yizuo2, "field 'tvYizuo2'", TextView.class);
  }

  @Override
  public void unbind() {
    TiCompletedActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared up front; the local copy is used for the rest of the method.
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbind. Using them
    // afterwards gives a NullPointerException.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvKa = null;
    target.tvOk = null;
    target.tvCount = null;
    target.tvDui = null;
    target.tvCuo = null;
    target.circleprogress = null;
    target.tvTip = null;
    target.tvReset = null;
    target.tvYizuo = null;
    target.tvReset2 = null;
    target.tvYizuo2 = null;

    // Removing the listeners drops the views' references to the captured activity, and each stored
    // view is then released.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    tvOkClickView.setOnClickListener(null);
    tvOkClickView = null;
    tvResetClickView.setOnClickListener(null);
    tvResetClickView = null;
    tvReset2ClickView.setOnClickListener(null);
    tvReset2ClickView = null;
  }
}
