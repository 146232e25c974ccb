/*
 * Connects VideoActivity's fourteen view fields to its layout: the player, the lesson list, the
 * course and buy rows, and a row of action texts. Eight of these views send their clicks to the
 * activity's onClick, and each of those eight is also kept in a private field. The constructor
 * resolves ids in one sequence that mixes clickable and plain views. unbind clears the activity's
 * fields, then uses the private copies to detach every listener, and it refuses to run a second
 * time.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.view.ExoVideoView;

/**
 * Binds VideoActivity's player, lesson strip, buy panel and action texts. Eight of them forward
 * clicks to its onClick.
 */
public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; the null check in unbind depends on this.
   */
  private VideoActivity target;

  /**
   * The eight stored click views mirror the eight listeners added below. Adding a click binding
   * means adding a field here and a detach in unbind.
   */
  private View lvCourseClickView;

  private View tvBuyClickView;

  private View lvBuyClickView;

  private View ivLeftClickView;

  private View tvDownloadClickView;

  private View tvSaveClickView;

  private View tvShareClickView;

  private View tvHuancunClickView;

  public VideoActivity_ViewBinding(VideoActivity target) {
    // Looks the views up in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // The player is only bound and gets no click listener here. findRequiredViewAsType throws
    // unless the view under player is an ExoVideoView.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mVideoView'", ExoVideoView.class);
    // The lesson list is a plain field; taps on its rows are not handled here.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // findRequiredView throws if the layout lacks the id. Each clickable view is kept so unbind
    // can detach its listener; every listener forwards to target.onClick.
    view = Utils.findRequiredView(source, R.id.lv_course, "field 'lvCourse' and method 'onClick'");
    // lv_course is bound as a RelativeLayout, so the whole row is the tap target.
    target.lvCourse = Utils.castView(view, R.id.lv_course, "field 'lvCourse'", RelativeLayout.class);
    lvCourseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_course_num and tv_tip are display-only fields.
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    // tv_buy and the lv_buy container are separate click sources; onClick receives whichever view
    // was tapped.
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_buy, "field 'lvBuy' and method 'onClick'");
    target.lvBuy = Utils.castView(view, R.id.lv_buy, "field 'lvBuy'", LinearLayout.class);
    lvBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The course name and content texts get fields only.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    // In this layout the back arrow is bound after the content texts. The position in this
    // sequence changes only the lookup order.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onClick'");
    // Each of the four action texts forwards to onClick through its own debounced listener.
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huancun, "field 'tvHuancun' and method 'onClick'");
    target.tvHuancun = Utils.castView(view, R.id.tv_huancun, "field 'tvHuancun'", TextView.class);
    tvHuancunClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields are nulled, clickable or not; after this the activity must not touch
    // them.
    target.mVideoView = null;
    target.rvList = null;
    target.lvCourse = null;
    target.tvCourseNum = null;
    target.tvTip = null;
    target.tvBuy = null;
    target.lvBuy = null;
    target.tvCourseName = null;
    target.tvContent = null;
    target.ivLeft = null;
    target.tvDownload = null;
    target.tvSave = null;
    target.tvShare = null;
    target.tvHuancun = null;

    // Listeners are detached through the private copies because the matching activity fields are
    // already null. Each copy is then dropped.
    lvCourseClickView.setOnClickListener(null);
    lvCourseClickView = null;
    tvBuyClickView.setOnClickListener(null);
    tvBuyClickView = null;
    lvBuyClickView.setOnClickListener(null);
    lvBuyClickView = null;
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvDownloadClickView.setOnClickListener(null);
    tvDownloadClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
    tvShareClickView.setOnClickListener(null);
    tvShareClickView = null;
    tvHuancunClickView.setOnClickListener(null);
    tvHuancunClickView = null;
  }
}
