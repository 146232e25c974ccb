/*
 * Connects the fragment's view fields to views found by id in the inflated layout, and routes taps
 * on the teacher card to the fragment's onClick. The constructor does all lookups at once, and
 * unbind later clears those fields and the listener. Unbind may run only once per binding.
 */
package com.obrevik.base.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.view.RoundedImageView;
import com.obrevik.base.view.StarView;

public class CourseInforContentFragment_ViewBinding implements Unbinder {
  private CourseInforContentFragment target;

  private View lvTeacherClickView;

  /**
   * Each required lookup throws if the id is missing from the layout or has the wrong type. The
   * quoted description names the field in that error.
   */
  public CourseInforContentFragment_ViewBinding(final CourseInforContentFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'starView'", StarView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvTeacherFans = Utils.findRequiredViewAsType(source, R.id.tv_teacher_fans, "field 'tvTeacherFans'", TextView.class);
    // A single lookup serves both the field and the click handler. The view is kept so that unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.lv_teacher, "field 'lvTeacher' and method 'onClick'");
    target.lvTeacher = Utils.castView(view, R.id.lv_teacher, "field 'lvTeacher'", RelativeLayout.class);
    lvTeacherClickView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the teacher screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CourseInforContentFragment target = this.target;
    // Clearing target marks the binding as used, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.tvName = null;
    target.starView = null;
    target.tvScore = null;
    target.tvCount = null;
    target.tvPrice = null;
    target.tvPriceOld = null;
    target.tvTag = null;
    target.ivAvatar = null;
    target.tvTeacher = null;
    target.tvTeacherFans = null;
    target.lvTeacher = null;
    target.webView = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous
    // class.
    lvTeacherClickView.setOnClickListener(null);
    lvTeacherClickView = null;
  }
}
