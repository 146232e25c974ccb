// A small replacement for the vendored AAChartCore library, which is not served here.
package com.obrevik.AAChartCoreLib.AAChartCreator;

/**
 * What AAChartView draws: the categories along the bottom and the series above them. Setters
 * chain. The plain view draws no titles, legend, data labels or touch tooltip, so those settings
 * are taken and not kept.
 */
public class AAChartModel {
    String chartType = "line";
    String backgroundColor = "#ffffff";
    String[] categories = new String[0];
    AASeriesElement[] series = new AASeriesElement[0];
    float yAxisGridLineWidth = 1f;
    String markerSymbolStyle = "normal";
    float markerRadius = 4f;

    /**
     * "line", "spline", "area" or "areaspline"; the area kinds fill below the line. Lines are
     * drawn straight between points.
     */
    public AAChartModel chartType(String chartType) {
        this.chartType = chartType;
        return this;
    }

    public AAChartModel title(String title) {
        return this;
    }

    public AAChartModel subtitle(String subtitle) {
        return this;
    }

    public AAChartModel yAxisTitle(String yAxisTitle) {
        return this;
    }

    public AAChartModel backgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AAChartModel categories(String[] categories) {
        this.categories = categories;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean enabled) {
        return this;
    }

    public AAChartModel legendEnabled(Boolean enabled) {
        return this;
    }

    /**
     * Width in dp of the horizontal grid lines; 0 draws none.
     */
    public AAChartModel yAxisGridLineWidth(Float width) {
        this.yAxisGridLineWidth = width;
        return this;
    }

    public AAChartModel touchEventEnabled(Boolean enabled) {
        return this;
    }

    public AAChartModel series(AASeriesElement[] series) {
        this.series = series;
        return this;
    }

    /**
     * "innerBlank" draws hollow point markers; anything else draws filled ones.
     */
    public AAChartModel markerSymbolStyle(String style) {
        this.markerSymbolStyle = style;
        return this;
    }

    /**
     * Point marker radius in dp; 0 draws none.
     */
    public AAChartModel markerRadius(Float radius) {
        this.markerRadius = radius;
        return this;
    }
}
