package com.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Division for the scales and sizes of the print views: the quotient rounded half up to a given
 * number of decimals, e.g. div(136, 400, 5) = 0.34.
 */
public class ComputeUtils {

    public static float div(float v1, float v2, int scale) {
        return new BigDecimal(Float.toString(v1))
                .divide(new BigDecimal(Float.toString(v2)), scale, RoundingMode.HALF_UP)
                .floatValue();
    }

    /** The same for whole numbers (Kotlin callers pass Ints, which it does not widen to Float). */
    public static float div(int v1, int v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).floatValue();
    }
}
