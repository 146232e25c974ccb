/*
 * A dialog that shows upload progress. The caller shows it, passes each percentage to
 * updateProgress, which clamps it and repaints the ring and the text, and can fetch the ring to
 * turn it with performAnimation until releaseAnimation. The views are looked up once in the
 * constructor and kept.
 */
package com.obrevik.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.obrevik.base.R;

/**
 * The upload dialog of BaseActivity / BaseFragment: a ring filled to the percentage, with the
 * percentage under it. It cannot be closed by a touch outside.
 */
public class ProgressDialog extends Dialog {
    private final ProgressRing progressRing;
    private final TextView percentTv;

    /**
     * The view is built here, so getProgressBar() works before the first show().
     */
    public ProgressDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
        // The layout must declare a ProgressRing with this id, or the cast fails.
        progressRing = (ProgressRing) findViewById(R.id.pr_progress);
        percentTv = (TextView) findViewById(R.id.tv_progress_percent);
    }

    public ProgressRing getProgressBar() {
        return progressRing;
    }

    /**
     * @param percent 0..100; values outside are kept within it
     */
    public void updateProgress(int percent) {
        // For example, 130 shows as 100% and -5 as 0%.
        int p = Math.max(0, Math.min(100, percent));
        progressRing.setProgress(p);
        percentTv.setText(p + "%");
    }

    /**
     * A ring with an arc for the progress; performAnimation turns it until releaseAnimation.
     */
    public static class ProgressRing extends View {
        /**
         * 0..100 when set through updateProgress; setProgress itself does not clamp.
         */
        private int progress;
        private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF ring = new RectF();

        public ProgressRing(Context context, AttributeSet attrs) {
            super(context, attrs);
            // 4 dp turned into pixels; at density 2.0 that is an 8 px stroke.
            float stroke = 4 * getResources().getDisplayMetrics().density;
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(stroke);
            trackPaint.setColor(getResources().getColor(R.color.grgray));
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(stroke);
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
            arcPaint.setColor(getResources().getColor(R.color.white));
        }

        void setProgress(int progress) {
            this.progress = progress;
            // invalidate() makes onDraw run again with the new value.
            invalidate();
        }

        /**
         * Starts turning the ring, from the start again on every call.
         */
        public void performAnimation() {
            RotateAnimation rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1000);
            // One full turn per second, repeated without end; the linear interpolator keeps the
            // speed steady.
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            // startAnimation replaces any rotation already running, which is why each call starts
            // over.
            startAnimation(rotate);
        }

        public void releaseAnimation() {
            clearAnimation();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float half = trackPaint.getStrokeWidth() / 2f;
            // Inset by half the stroke, so the stroke stays inside the view's edges instead of
            // being cut off.
            ring.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawOval(ring, trackPaint);
            // An empty ring still shows a short arc, so the turning can be seen before progress
            // arrives.
            float sweep = Math.max(18f, 360f * progress / 100f);
            // -90 starts the arc at the top, and it sweeps clockwise.
            canvas.drawArc(ring, -90, sweep, false, arcPaint);
        }
    }
}
