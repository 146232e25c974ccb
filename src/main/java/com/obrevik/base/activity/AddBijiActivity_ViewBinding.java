/*
 * Connects AddBijiActivity's view fields to the views with matching ids in a source view, normally
 * the window's decor view. Clicks on iv_left, bt_ok and tv_course go to target.onClick through
 * debouncing listeners. unbind detaches those listeners, nulls the fields and the target, and
 * refuses a second call.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevik.base.R;

public class AddBijiActivity_ViewBinding implements Unbinder {
    private AddBijiActivity target;

    /**
     * Kept so that unbind can remove the click listeners it set.
     */
    private View viewIvLeft;
    private View viewBtOk;
    private View viewTvCourse;

    public AddBijiActivity_ViewBinding(AddBijiActivity target) {
        // With no source given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public AddBijiActivity_ViewBinding(final AddBijiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the field and method when the layout lacks
        // this id, so layout changes must keep every bound id.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        // ButterKnife's debouncing listener ignores clicks that follow too quickly before passing
        // one to doClick. AddBijiActivity also applies its own CheckDoubleClick guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are found and cast in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.evContent = Utils.findRequiredViewAsType(source, R.id.ev_content, "field 'evContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
        target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
        viewBtOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_course, "field 'tvCourse' and method 'onClick'");
        target.tvCourse = Utils.castView(view, R.id.tv_course, "field 'tvCourse'", TextView.class);
        viewTvCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddBijiActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.evContent = null;
        target.btOk = null;
        target.rvImage = null;
        target.tvCourse = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewBtOk.setOnClickListener(null);
        viewBtOk = null;
        viewTvCourse.setOnClickListener(null);
        viewTvCourse = null;
    }
}
