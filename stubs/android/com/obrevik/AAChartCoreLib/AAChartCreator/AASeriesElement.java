// A small replacement for the vendored AAChartCore library, which is not served here.
package com.obrevik.AAChartCoreLib.AAChartCreator;

import java.util.Map;

/**
 * One series: its values (one per category), line colour and area fill. Setters chain.
 */
public class AASeriesElement {
    String color;
    Map<String, Object> fillColor;
    Float[] data;

    /**
     * The series' name. The plain view draws no legend, so it is not kept.
     */
    public AASeriesElement name(String name) {
        return this;
    }

    /**
     * Line and marker colour, "#RRGGBB".
     */
    public AASeriesElement color(String color) {
        this.color = color;
        return this;
    }

    /**
     * Area fill, as made by AAGradientColor.
     */
    public AASeriesElement fillColor(Map<String, Object> fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    /**
     * The values; a null value leaves a gap.
     */
    public AASeriesElement data(Float[] data) {
        this.data = data;
        return this;
    }
}
