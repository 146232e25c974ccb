/*
 * Connects SetActivity to its layout. The constructor finds each view by id under a root view,
 * casts it to the field's type and stores it in the activity's package-visible field. For the
 * eleven clickable ids it also installs a debouncing click listener that forwards to
 * SetActivity.onClick. Those views are kept in the click fields, so unbind can later detach their
 * listeners and null every field it set. Binding happens once per instance, before the activity
 * touches its views, and unbind may run only once.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;
import com.obrevik.base.view.RoundedImageView;

/**
 * Implements Unbinder, so the owner can release all view references and click listeners in a
 * single call.
 */
public class SetActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private SetActivity target;

    /**
     * Each clickable view is held here only so unbind can remove its listener; views that never
     * get listeners have no such field.
     */
    private View clickIvLeft;
    private View clickTvRight;
    private View clickLvAvatar;
    private View clickLvHuancun;
    private View clickLvXingqu;
    private View clickLvVersion;
    private View clickLvYinsi;
    private View clickLvXieyi;
    private View clickLvAbout;
    private View clickBtOk;
    private View clickLvZhuxiao;

    public SetActivity_ViewBinding(SetActivity target) {
        // With only an activity given, the window's decor view becomes the root, so any id in the
        // inflated content can be found.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of the wrong type throws at once, and the
     * description string names the field and method in the error message.
     */
    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        // A single local is reused for each clickable view between its lookup, its cast and its
        // listener setup.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        clickIvLeft = view;
        // DebouncingOnClickListener drops a further click that comes before the current one has
        // been handled, then passes the clicked view to onClick, whose id picks the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handlers go through findRequiredViewAsType, which finds and casts in
        // one step and keeps no extra reference.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        // tv_right is cast to ImageView to match the field's type, so the layout must give that id
        // a view compatible with ImageView.
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", ImageView.class);
        clickTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lv_avatar, "field 'lvAvatar' and method 'onClick'");
        target.lvAvatar = Utils.castView(view, R.id.lv_avatar, "field 'lvAvatar'", RelativeLayout.class);
        clickLvAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two switches get no listener here; SetActivity attaches its own change listeners in
        // initData.
        target.sw4g = Utils.findRequiredViewAsType(source, R.id.sw_4g, "field 'sw4g'", Switch.class);
        target.swAut = Utils.findRequiredViewAsType(source, R.id.sw_aut, "field 'swAut'", Switch.class);
        target.tvHuancun = Utils.findRequiredViewAsType(source, R.id.tv_huancun, "field 'tvHuancun'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lv_huancun, "field 'lvHuancun' and method 'onClick'");
        target.lvHuancun = Utils.castView(view, R.id.lv_huancun, "field 'lvHuancun'", LinearLayout.class);
        clickLvHuancun = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_xingqu, "field 'lvXingqu' and method 'onClick'");
        target.lvXingqu = Utils.castView(view, R.id.lv_xingqu, "field 'lvXingqu'", LinearLayout.class);
        clickLvXingqu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_version, "field 'lvVersion' and method 'onClick'");
        target.lvVersion = Utils.castView(view, R.id.lv_version, "field 'lvVersion'", LinearLayout.class);
        clickLvVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_yinsi, "field 'lvYinsi' and method 'onClick'");
        target.lvYinsi = Utils.castView(view, R.id.lv_yinsi, "field 'lvYinsi'", LinearLayout.class);
        clickLvYinsi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_xieyi, "field 'lvXieyi' and method 'onClick'");
        target.lvXieyi = Utils.castView(view, R.id.lv_xieyi, "field 'lvXieyi'", LinearLayout.class);
        clickLvXieyi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_about, "field 'lvAbout' and method 'onClick'");
        target.lvAbout = Utils.castView(view, R.id.lv_about, "field 'lvAbout'", LinearLayout.class);
        clickLvAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
        target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
        clickBtOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lv_zhuxiao, "field 'lvZhuxiao' and method 'onClick'");
        target.lvZhuxiao = Utils.castView(view, R.id.lv_zhuxiao, "field 'lvZhuxiao'", LinearLayout.class);
        clickLvZhuxiao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetActivity target = this.target;
        // A second unbind call throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared; the local copy is what
        // the lines below work on.
        this.target = null;

        // Nulling each field releases the activity's hold on the views; any later access from
        // SetActivity sees null.
        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvLogin = null;
        target.lvAvatar = null;
        target.sw4g = null;
        target.swAut = null;
        target.tvHuancun = null;
        target.lvHuancun = null;
        target.lvXingqu = null;
        target.lvVersion = null;
        target.lvYinsi = null;
        target.lvXieyi = null;
        target.lvAbout = null;
        target.btOk = null;
        target.tvVersion = null;
        target.lvZhuxiao = null;

        // Each stored view has its listener removed, so it no longer holds a listener that
        // captures the activity, and then the reference itself is dropped.
        clickIvLeft.setOnClickListener(null);
        clickIvLeft = null;
        clickTvRight.setOnClickListener(null);
        clickTvRight = null;
        clickLvAvatar.setOnClickListener(null);
        clickLvAvatar = null;
        clickLvHuancun.setOnClickListener(null);
        clickLvHuancun = null;
        clickLvXingqu.setOnClickListener(null);
        clickLvXingqu = null;
        clickLvVersion.setOnClickListener(null);
        clickLvVersion = null;
        clickLvYinsi.setOnClickListener(null);
        clickLvYinsi = null;
        clickLvXieyi.setOnClickListener(null);
        clickLvXieyi = null;
        clickLvAbout.setOnClickListener(null);
        clickLvAbout = null;
        clickBtOk.setOnClickListener(null);
        clickBtOk = null;
        clickLvZhuxiao.setOnClickListener(null);
        clickLvZhuxiao = null;
    }
}
