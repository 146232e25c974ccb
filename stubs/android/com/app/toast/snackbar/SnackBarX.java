package com.app.toast.snackbar;

// A small replacement for com.app.toast.snackbar.SnackBarX, which is not served here.
// A custom view laid over the activity's content at its top or bottom edge; unlike a system
// toast it can be tapped. It hides itself after its duration, or on dismiss().

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class SnackBarX {
    /** position(): at the bottom edge. */
    public static final int POSITION_BOTTOM = 0;
    /** position(): at the top edge. */
    public static final int POSITION_TOP = 1;
    /** animationMode(): fades in. Any other mode shows without animation. */
    public static final int ANIMATION_FADE = 0;
    /** duration(): 0 is short (2 s) like Toast.LENGTH_SHORT, anything else long (3.5 s). */
    private static final long SHORT_MS = 2000;
    private static final long LONG_MS = 3500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = this::dismiss;
    private View view;
    private int animationMode = ANIMATION_FADE;
    private int textColorRes;
    private Integer textGravity;
    private int position = POSITION_BOTTOM;
    private int duration;
    private int marginStartDp;
    private int marginEndDp;
    private int offsetDp;

    public SnackBarX(Context context) {
        this.context = context;
    }

    public SnackBarX customizeView(View view) {
        this.view = view;
        return this;
    }

    public SnackBarX animationMode(int animationMode) {
        this.animationMode = animationMode;
        return this;
    }

    /** A colour resource, given to every TextView in the view. */
    public SnackBarX textColor(int colorRes) {
        this.textColorRes = colorRes;
        return this;
    }

    public SnackBarX position(int position) {
        this.position = position;
        return this;
    }

    /** A Gravity value, given to every TextView in the view. */
    public SnackBarX textGravity(int gravity) {
        this.textGravity = gravity;
        return this;
    }

    public SnackBarX duration(int duration) {
        this.duration = duration;
        return this;
    }

    /** Left and right margins, in dp. */
    public SnackBarX margin(int startDp, int endDp) {
        this.marginStartDp = startDp;
        this.marginEndDp = endDp;
        return this;
    }

    /** Distance from the edge given by position(), in dp. */
    public SnackBarX offset(int offsetDp) {
        this.offsetDp = offsetDp;
        return this;
    }

    public void show() {
        Activity activity = findActivity(context);
        if (view == null || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        styleText(view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(marginStartDp);
        params.rightMargin = dp(marginEndDp);
        if (position == POSITION_TOP) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = dp(offsetDp);
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = dp(offsetDp);
        }
        content.addView(view, params);
        if (animationMode == ANIMATION_FADE) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(200).start();
        }
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, duration == 0 ? SHORT_MS : LONG_MS);
    }

    /** Takes the view off the screen; does nothing when it is not showing. */
    public void dismiss() {
        handler.removeCallbacks(hide);
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void styleText(View v) {
        if (v instanceof TextView) {
            TextView text = (TextView) v;
            if (textColorRes != 0) {
                text.setTextColor(ContextCompat.getColor(context, textColorRes));
            }
            if (textGravity != null) {
                text.setGravity(textGravity);
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                styleText(group.getChildAt(i));
            }
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
