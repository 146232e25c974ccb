/*
 * setCornerRadius stores a pixel radius, and draw() clips the whole view to a rounded rectangle of
 * that radius before the normal drawing. Overriding draw rather than onDraw is what brings the
 * background inside the clip as well.
 */
package com.obrevik.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose picture (and background) is clipped to rounded corners. The radius is in dp and
 * is capped at half the shorter side, so a large value such as 100 gives a circle on a square
 * view. The default radius is 0 (square corners).
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * In pixels, converted from dp by setCornerRadius.
     */
    private float cornerRadiusPx;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param radius corner radius in dp
     */
    public void setCornerRadius(float radius) {
        // For example, 8 dp at density 3.0 becomes 24 px.
        cornerRadiusPx = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // For example, 100 dp on a 60 x 60 px view is capped to 30 px, which is a circle.
        float radius = Math.min(cornerRadiusPx, Math.min(getWidth(), getHeight()) / 2f);
        if (radius <= 0) {
            // A radius of 0 draws the normal way, with no clip path.
            super.draw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving and restoring keeps the clip from spreading to anything drawn on this canvas
        // afterwards.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
