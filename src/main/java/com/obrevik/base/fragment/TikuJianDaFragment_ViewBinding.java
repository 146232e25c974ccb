/*
 * Connects TikuJianDaFragment's view fields to its inflated layout and sends taps on tv_jiexi,
 * tv_datika and tv_ok to the fragment's onClick. The constructor performs every lookup and
 * listener setup, and unbind undoes them. unbind may run only once; afterwards the fragment's view
 * fields are null and the three views no longer forward taps.
 */
package com.obrevik.base.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;

public class TikuJianDaFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; unbind clears it so a repeat call can be detected.
   */
  private TikuJianDaFragment target;

  /**
   * The three clickable views are kept here because unbind must detach their listeners after the
   * fragment's own references are nulled.
   */
  private View jiexiView;
  private View datikaView;
  private View okView;

  public TikuJianDaFragment_ViewBinding(final TikuJianDaFragment target, View source) {
    this.target = target;

    // Required lookups throw, naming the field, when the id is absent from the layout or the view
    // has the wrong type.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvDanxuan = Utils.findRequiredViewAsType(source, R.id.tv_danxuan, "field 'tvDanxuan'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    // One lookup feeds both the field and the click listener; the debouncing listener forwards to
    // onClick, which then runs its own fast-double-click check as well.
    view = Utils.findRequiredView(source, R.id.tv_jiexi, "field 'tvJiexi' and method 'onClick'");
    target.tvJiexi = Utils.castView(view, R.id.tv_jiexi, "field 'tvJiexi'", TextView.class);
    jiexiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDaan = Utils.findRequiredViewAsType(source, R.id.tv_daan, "field 'tvDaan'", TextView.class);
    target.tvDaan2 = Utils.findRequiredViewAsType(source, R.id.tv_daan2, "field 'tvDaan2'", TextView.class);
    target.lvJiexi = Utils.findRequiredViewAsType(source, R.id.lv_jiexi, "field 'lvJiexi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_datika, "field 'tvDatika' and method 'onClick'");
    target.tvDatika = Utils.castView(view, R.id.tv_datika, "field 'tvDatika'", TextView.class);
    datikaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The answer input gets no listener; onClick reads its text when tv_ok is tapped.
    target.evContent = Utils.findRequiredViewAsType(source, R.id.ev_content, "field 'evContent'", EditText.class);
    // tv_ok is the submit button, whose tap leads to getResult.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TikuJianDaFragment target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvDanxuan = null;
    target.tvScore = null;
    target.tvName = null;
    target.tvJiexi = null;
    target.tvDaan = null;
    target.tvDaan2 = null;
    target.lvJiexi = null;
    target.tvDatika = null;
    target.evContent = null;
    target.tvOk = null;

    // Detaching the listeners stops taps on these views from reaching a fragment whose fields are
    // gone.
    jiexiView.setOnClickListener(null);
    jiexiView = null;
    datikaView.setOnClickListener(null);
    datikaView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
