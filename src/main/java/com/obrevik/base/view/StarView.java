/*
 * showStar and showStar2 set how many stars there are and how many are lit, then ask for a new
 * layout, since the width depends on the count. onMeasure takes the height and makes each star a
 * square of that content height with a 2 dp gap, and onDraw builds one star path per slot with
 * makeStar, lit first and grey after.
 */
package com.obrevik.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.obrevik.base.R;

/**
 * A row of stars drawn from the left, each as tall as the view. Until showStar or showStar2 is
 * called it shows five lit stars (the "5 stars" label of a rating row).
 */
public class StarView extends View {
    private static final int MAX = 5;

    /**
     * count is the number of stars drawn; the first lit of them use the lit colour.
     */
    private int count = MAX;
    private int lit = MAX;
    private final float gapPx;
    private final Paint litPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp of space between neighbouring stars.
        gapPx = 2 * getResources().getDisplayMetrics().density;
        litPaint.setColor(getResources().getColor(R.color.views_star_on));
        greyPaint.setColor(getResources().getColor(R.color.views_star_off));
    }

    /**
     * A score row: five stars, the first {@code score} lit and the rest grey. The score is kept
     * within 0..5.
     */
    public void showStar(int score) {
        count = MAX;
        lit = Math.max(0, Math.min(MAX, score));
        // requestLayout is needed because the measured width depends on count.
        requestLayout();
        invalidate();
    }

    /**
     * A level label: only {@code level} lit stars, no grey ones. The level is kept within 0..5.
     */
    public void showStar2(int level) {
        count = Math.max(0, Math.min(MAX, level));
        lit = count;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed height, each star is 14 dp tall.
        int defaultSize = Math.round(14 * getResources().getDisplayMetrics().density);
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Each star is a square as tall as the content height.
        int star = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int wanted = getPaddingLeft() + getPaddingRight()
                + Math.round(count * star + Math.max(0, count - 1) * gapPx);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when padding leaves no room.
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft();
        for (int i = 0; i < count; i++) {
            makeStar(left, getPaddingTop(), size);
            // The star path is rebuilt and reused for every slot.
            canvas.drawPath(star, i < lit ? litPaint : greyPaint);
            left += size + gapPx;
        }
    }

    /**
     * Five-pointed star in the square at (left, top) with side size.
     */
    private void makeStar(float left, float top, float size) {
        float cx = left + size / 2f;
        // The centre is moved down by 5% of the size, so the star sits visually centred in its
        // square.
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        // The inner points are at 40% of the outer radius.
        float inner = outer * 0.4f;
        star.reset();
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting at the top (-90 degrees); even indices are
            // tips on the outer radius, odd ones notches on the inner.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
