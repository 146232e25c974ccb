/*
 * Looks up the login screen's views by resource id, stores them in the matching fields of a
 * LoginActivity, and sends clicks on eleven of them to the activity's single onClick(View) method.
 * The constructor does every lookup at once, so each id must exist in the inflated layout or
 * construction fails. unbind() reverses both the field assignments and the click listeners. The
 * private ViewRef fields are the only state the two share; they let unbind() detach listeners
 * after the activity's own fields have already been nulled.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Clickable views are kept apart from the activity's fields because unbind() nulls those fields
   * first and still needs a handle on each view to remove its listener.
   */
  private View ivLeftViewRef;
  private View tvRightViewRef;
  private View ivDeleteViewRef;
  private View btCodeViewRef;
  private View ivDelete2ViewRef;
  private View btOkViewRef;
  private View tvLoginTypeViewRef;
  private View tvForgetViewRef;
  private View ivQqViewRef;
  private View ivWechatViewRef;
  private View ivWiboViewRef;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity's content
   * are found; the layout must already be in the window when this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view takes four steps. findRequiredView throws if the id is absent, naming the
   * field and method. castView throws if the view is not the declared widget type. The raw view is
   * then saved for unbind() and the listener is attached. Views without click handling use
   * findRequiredViewAsType, which does the lookup and the cast in one call.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftViewRef = view;
    // The listener captures target and forwards the clicked view, so LoginActivity.onClick must
    // tell its eleven sources apart by view id. DebouncingOnClickListener uses one shared flag
    // that is re-enabled by a post to the main thread, so a second click on this or any other
    // debounced view that arrives before then is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvTitle only receives a reference; it gets no listener and so has no ViewRef entry.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", LinearLayout.class);
    target.evName2 = Utils.findRequiredViewAsType(source, R.id.ev_name2, "field 'evName2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete2, "field 'ivDelete2' and method 'onClick'");
    target.ivDelete2 = Utils.castView(view, R.id.iv_delete2, "field 'ivDelete2'", ImageView.class);
    ivDelete2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.evPsd = Utils.findRequiredViewAsType(source, R.id.ev_psd, "field 'evPsd'", EditText.class);
    target.loginPsd = Utils.findRequiredViewAsType(source, R.id.login_psd, "field 'loginPsd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onClick'");
    target.tvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    tvLoginTypeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
    target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    ivQqViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    ivWechatViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wibo, "field 'ivWibo' and method 'onClick'");
    target.ivWibo = Utils.castView(view, R.id.iv_wibo, "field 'ivWibo'", ImageView.class);
    ivWiboViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivTop, like tvTitle, evName, evCode, evName2, evPsd and the two layouts, is bound without a
    // click listener.
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying this.target and clearing it before any other work means a second unbind() call hits
    // the null check and throws IllegalStateException instead of touching the views again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no references to views that are about to be
    // torn down.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.evName = null;
    target.ivDelete = null;
    target.evCode = null;
    target.btCode = null;
    target.loginCode = null;
    target.evName2 = null;
    target.ivDelete2 = null;
    target.evPsd = null;
    target.loginPsd = null;
    target.btOk = null;
    target.tvLoginType = null;
    target.tvForget = null;
    target.ivQq = null;
    target.ivWechat = null;
    target.ivWibo = null;
    target.ivTop = null;

    // Each anonymous listener captured target, so a view that kept its listener would keep the
    // activity reachable. Removing the listener and then dropping the saved view cuts that path.
    // All eleven refs are non-null here because the constructor either sets every one or throws.
    ivLeftViewRef.setOnClickListener(null);
    ivLeftViewRef = null;
    tvRightViewRef.setOnClickListener(null);
    tvRightViewRef = null;
    ivDeleteViewRef.setOnClickListener(null);
    ivDeleteViewRef = null;
    btCodeViewRef.setOnClickListener(null);
    btCodeViewRef = null;
    ivDelete2ViewRef.setOnClickListener(null);
    ivDelete2ViewRef = null;
    btOkViewRef.setOnClickListener(null);
    btOkViewRef = null;
    tvLoginTypeViewRef.setOnClickListener(null);
    tvLoginTypeViewRef = null;
    tvForgetViewRef.setOnClickListener(null);
    tvForgetViewRef = null;
    ivQqViewRef.setOnClickListener(null);
    ivQqViewRef = null;
    ivWechatViewRef.setOnClickListener(null);
    ivWechatViewRef = null;
    ivWiboViewRef.setOnClickListener(null);
    ivWiboViewRef = null;
  }
}
