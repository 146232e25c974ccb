// A small replacement for the vendored AAChartCore library, which is not served here.
package com.obrevik.AAChartCoreLib.AATools;

import java.util.HashMap;
import java.util.Map;

/**
 * Gradient fills as maps: "linearGradient" holds x1, y1, x2, y2 (fractions of the filled area)
 * and "stops" holds {position, colour} pairs, position 0 to 1.
 */
public class AAGradientColor {

    public static Map<String, Object> linearGradient(AALinearGradientDirection direction,
                                                     String startColor, String endColor) {
        Map<String, Object> line = new HashMap<>();
        line.put("x1", direction.x1);
        line.put("y1", direction.y1);
        line.put("x2", direction.x2);
        line.put("y2", direction.y2);
        Map<String, Object> gradient = new HashMap<>();
        gradient.put("linearGradient", line);
        gradient.put("stops", new Object[][]{{0f, startColor}, {1f, endColor}});
        return gradient;
    }
}
