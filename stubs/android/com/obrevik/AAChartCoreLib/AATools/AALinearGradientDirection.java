// A small replacement for the vendored AAChartCore library, which is not served here.
package com.obrevik.AAChartCoreLib.AATools;

/**
 * Which way a linear gradient runs, as fractions of the filled area: from (x1, y1) to (x2, y2).
 */
public enum AALinearGradientDirection {
    /**
     * Only ToBottomRight exists here; the library has eight directions.
     */
    ToBottomRight(0, 0, 1, 1);

    final int x1;
    final int y1;
    final int x2;
    final int y2;

    AALinearGradientDirection(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
