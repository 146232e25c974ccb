/*
 * Draws a ring gauge for a value out of 100. The setters store value, precision and unit and call
 * invalidate. onDraw recomputes the ring from the current size and padding, then draws the track,
 * the arc and the text. onMeasure asks for a 120dp square when the layout does not fix the size.
 */
package com.obrevik.base.circleprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obrevik.base.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A score ring: a grey track with an arc for value out of 100 (starting at the top, clockwise),
 * the value in the middle with the set number of decimals, and the unit text under it.
 */
public class CircleProgress extends View {
    private static final float MAX_VALUE = 100f;

    private float value;
    private int precision;
    private String unit = "";

    private final float density;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(getResources().getColor(R.color.views_ring_track));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(getResources().getColor(R.color.red_main));
        valuePaint.setColor(getResources().getColor(R.color.red_main));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setFakeBoldText(true);
        unitPaint.setColor(getResources().getColor(R.color.grgray));
        unitPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Number of decimals the value is shown with (rounded half up).
     */
    public void setPrecision(int precision) {
        // Negative counts are raised to 0, since a negative scale would round to tens or hundreds.
        this.precision = Math.max(0, precision);
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    /**
     * The value as drawn, e.g. 85.5 with precision 0 is "86" and with precision 1 "85.5".
     */
    private String getValueText() {
        // Float.toString keeps the short decimal form, so 0.1f becomes 0.1, whereas new
        // BigDecimal(0.1f) would carry the float's binary error.
        return new BigDecimal(Float.toString(value)).setScale(precision, RoundingMode.HALF_UP).toPlainString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the spec size for an exact size, the smaller of 120dp and the limit for
        // wrap_content, and 120dp when there is no constraint.
        int defaultSize = Math.round(120 * density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gauge uses the smaller side of the padded area, so a wide view draws a centred
        // circle.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // Example: a 240px content size gives a stroke of max(2dp, 17.1px) and a radius of (240 −
        // 17.1) / 2 = 111.4px, so half the stroke on each side of the path still fits inside the
        // square.
        float stroke = Math.max(2 * density, size / 14f);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        canvas.drawOval(ring, trackPaint);
        // Values outside 0 to 100 are clamped for the arc only, so 150 draws a full ring while the
        // text still reads 150. Example: 75 sweeps 270 degrees clockwise from the top (-90).
        float fraction = Math.max(0f, Math.min(1f, value / MAX_VALUE));
        if (fraction > 0) {
            canvas.drawArc(ring, -90, 360 * fraction, false, arcPaint);
        }

        valuePaint.setTextSize(size / 4f);
        unitPaint.setTextSize(size / 10f);
        boolean hasUnit = unit.length() > 0;
        float valueBaseline = hasUnit ? cy + valuePaint.getTextSize() / 4f : cy + valuePaint.getTextSize() / 3f;
        canvas.drawText(getValueText(), cx, valueBaseline, valuePaint);
        if (hasUnit) {
            canvas.drawText(unit, cx, valueBaseline + unitPaint.getTextSize() * 1.6f, unitPaint);
        }
    }
}
