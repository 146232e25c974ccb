// A small replacement for the vendored AAChartCore library, which is not served here.
package com.obrevik.AAChartCoreLib.AAChartCreator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

/**
 * Draws an AAChartModel plainly: horizontal grid lines with their values on the left, one slot
 * per category with its label below, and each series as straight lines between its points, with
 * the area below filled for the area chart types.
 */
public class AAChartView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private AAChartModel model;

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * dp);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only stores the model and invalidates, so drawing happens natively in onDraw, whereas the
     * library's AAChartView is a WebView that renders the model with Highcharts JavaScript.
     */
    public void aa_drawChartWithChartModel(AAChartModel model) {
        this.model = model;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (model == null) {
            return;
        }
        canvas.drawColor(parse(model.backgroundColor, Color.WHITE));

        int slots = model.categories.length;
        float min = 0;
        float max = 0;
        for (AASeriesElement s : model.series) {
            if (s.data == null) {
                continue;
            }
            slots = Math.max(slots, s.data.length);
            for (Float v : s.data) {
                if (v != null) {
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
        }
        if (slots == 0) {
            return;
        }
        float step = niceStep((max - min) / 4);
        min = (float) Math.floor(min / step) * step;
        max = Math.max((float) Math.ceil(max / step) * step, min + step);

        float labelWidth = 0;
        for (float v = min; v <= max + step / 2; v += step) {
            labelWidth = Math.max(labelWidth, textPaint.measureText(format(v)));
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float left = getPaddingLeft() + labelWidth + 6 * dp;
        float right = getWidth() - getPaddingRight() - 8 * dp;
        float top = getPaddingTop() + 8 * dp + textHeight / 2;
        float bottom = getHeight() - getPaddingBottom() - textHeight - 6 * dp;
        if (right <= left || bottom <= top) {
            return;
        }

        gridPaint.setStrokeWidth(model.yAxisGridLineWidth * dp);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (float v = min; v <= max + step / 2; v += step) {
            float y = y(v, min, max, top, bottom);
            if (model.yAxisGridLineWidth > 0) {
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            canvas.drawText(format(v), left - 4 * dp, y - (fm.ascent + fm.descent) / 2, textPaint);
        }

        float slotWidth = (right - left) / slots;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < model.categories.length; i++) {
            String label = model.categories[i] == null ? "" : model.categories[i];
            canvas.drawText(label, left + (i + 0.5f) * slotWidth, bottom + 4 * dp - fm.ascent, textPaint);
        }

        boolean area = model.chartType != null && model.chartType.startsWith("area");
        float base = y(Math.max(min, Math.min(0, max)), min, max, top, bottom);
        for (AASeriesElement s : model.series) {
            if (s.data == null) {
                continue;
            }
            int color = parse(s.color, Color.BLACK);
            if (area) {
                fillPaint.setShader(fill(s.fillColor, left, top, right, bottom));
                // With no gradient, the area is the series colour at alpha 0x40 (64 of 255, about
                // 25%), fainter than Highcharts' default area fillOpacity of 0.75; with a
                // gradient, the opaque black only gives the shader full opacity.
                fillPaint.setColor(s.fillColor == null ? (color & 0x00ffffff) | 0x40000000 : Color.BLACK);
                Path shape = null;
                float lastX = 0;
                for (int i = 0; i <= s.data.length; i++) {
                    Float v = i < s.data.length ? s.data[i] : null;
                    if (v == null) {
                        if (shape != null) {
                            shape.lineTo(lastX, base);
                            shape.close();
                            canvas.drawPath(shape, fillPaint);
                            shape = null;
                        }
                        continue;
                    }
                    lastX = left + (i + 0.5f) * slotWidth;
                    float y = y(v, min, max, top, bottom);
                    if (shape == null) {
                        shape = new Path();
                        shape.moveTo(lastX, base);
                    }
                    shape.lineTo(lastX, y);
                }
            }
            linePaint.setColor(color);
            Path line = new Path();
            boolean open = false;
            for (int i = 0; i < s.data.length; i++) {
                if (s.data[i] == null) {
                    open = false;
                    continue;
                }
                float x = left + (i + 0.5f) * slotWidth;
                float y = y(s.data[i], min, max, top, bottom);
                if (open) {
                    line.lineTo(x, y);
                } else {
                    line.moveTo(x, y);
                    open = true;
                }
            }
            canvas.drawPath(line, linePaint);
            float radius = model.markerRadius * dp;
            if (radius <= 0) {
                continue;
            }
            boolean hollow = "innerBlank".equals(model.markerSymbolStyle);
            for (int i = 0; i < s.data.length; i++) {
                if (s.data[i] == null) {
                    continue;
                }
                float x = left + (i + 0.5f) * slotWidth;
                float y = y(s.data[i], min, max, top, bottom);
                markerPaint.setStyle(Paint.Style.FILL);
                markerPaint.setColor(hollow ? parse(model.backgroundColor, Color.WHITE) : color);
                canvas.drawCircle(x, y, radius, markerPaint);
                if (hollow) {
                    markerPaint.setStyle(Paint.Style.STROKE);
                    markerPaint.setStrokeWidth(1.5f * dp);
                    markerPaint.setColor(color);
                    canvas.drawCircle(x, y, radius, markerPaint);
                }
            }
        }
    }

    private static float y(float value, float min, float max, float top, float bottom) {
        return bottom - (value - min) / (max - min) * (bottom - top);
    }

    /**
     * 1, 2 or 5 times a power of ten, at least raw (1 when raw is 0).
     */
    private static float niceStep(float raw) {
        if (raw <= 0) {
            return 1;
        }
        double power = Math.pow(10, Math.floor(Math.log10(raw)));
        for (int m : new int[]{1, 2, 5, 10}) {
            if (m * power >= raw) {
                return (float) (m * power);
            }
        }
        return (float) (10 * power);
    }

    private static String format(float v) {
        float rounded = Math.round(v * 100) / 100f;
        return rounded == (long) rounded ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }

    private static int parse(String color, int fallback) {
        if (color == null) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * The shader of an AAGradientColor map laid over the plot area, or null for no map.
     */
    @SuppressWarnings("unchecked")
    private static Shader fill(Map<String, Object> gradient, float left, float top, float right, float bottom) {
        if (gradient == null) {
            return null;
        }
        Map<String, Object> line = (Map<String, Object>) gradient.get("linearGradient");
        Object[][] stops = (Object[][]) gradient.get("stops");
        int[] colors = new int[stops.length];
        float[] positions = new float[stops.length];
        for (int i = 0; i < stops.length; i++) {
            positions[i] = ((Number) stops[i][0]).floatValue();
            colors[i] = parse((String) stops[i][1], Color.TRANSPARENT);
        }
        float w = right - left;
        float h = bottom - top;
        return new LinearGradient(
                left + ((Number) line.get("x1")).floatValue() * w,
                top + ((Number) line.get("y1")).floatValue() * h,
                left + ((Number) line.get("x2")).floatValue() * w,
                top + ((Number) line.get("y2")).floatValue() * h,
                colors, positions, Shader.TileMode.CLAMP);
    }
}
