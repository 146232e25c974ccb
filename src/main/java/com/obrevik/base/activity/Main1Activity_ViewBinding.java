/*
 * Wires Main1Activity's four bottom tab text views into its fields, and sends a click on any of
 * them to its single onClick, which tells the tabs apart by view id. The constructor does every
 * lookup in one pass and keeps each view so that unbind can detach the listeners later. unbind may
 * run only once; after it, both the activity fields and the kept views are null.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;

public class Main1Activity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind is detected.
   */
  private Main1Activity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View tabHomeViewRef;
  private View tabTypeViewRef;
  private View tabStudyViewRef;
  private View tabCenterViewRef;

  public Main1Activity_ViewBinding(Main1Activity target) {
    // The lookup starts from the window's decor view, so the tabs are found anywhere in the window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public Main1Activity_ViewBinding(final Main1Activity target, View source) {
    this.target = target;

    View view;
    // If tab_home is absent this throws an exception that quotes the description. A layout without
    // the tab therefore fails at bind time, not on the first click.
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'tabHome' and method 'onClick'");
    target.tabHome = Utils.castView(view, R.id.tab_home, "field 'tabHome'", TextView.class);
    tabHomeViewRef = view;
    // Each listener captures target. The debouncing base class drops a click that arrives while an
    // earlier one is still pending reset, and then doClick hands the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_type, "field 'tabType' and method 'onClick'");
    target.tabType = Utils.castView(view, R.id.tab_type, "field 'tabType'", TextView.class);
    tabTypeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_study, "field 'tabStudy' and method 'onClick'");
    target.tabStudy = Utils.castView(view, R.id.tab_study, "field 'tabStudy'", TextView.class);
    tabStudyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_center, "field 'tabCenter' and method 'onClick'");
    target.tabCenter = Utils.castView(view, R.id.tab_center, "field 'tabCenter'", TextView.class);
    tabCenterViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Main1Activity target = this.target;
    // A repeat call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHome = null;
    target.tabType = null;
    target.tabStudy = null;
    target.tabCenter = null;

    // The listeners still hold the activity through target, so each one is removed before its view
    // reference is dropped.
    tabHomeViewRef.setOnClickListener(null);
    tabHomeViewRef = null;
    tabTypeViewRef.setOnClickListener(null);
    tabTypeViewRef = null;
    tabStudyViewRef.setOnClickListener(null);
    tabStudyViewRef = null;
    tabCenterViewRef.setOnClickListener(null);
    tabCenterViewRef = null;
  }
}
