package app.chart2;

import app.drawing3.IntRectangle;
import java.math.BigDecimal;

/**
 * Number helpers of the chart layout: rounding to int and exact decimal add/subtract, so that
 * axis steps such as 0.1 + 0.2 land on 0.3.
 */
public final class NumericHelper {
    private NumericHelper() {
    }

    public static int round(float value) {
        return Math.round(value);
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    public static double floor(double value) {
        return Math.floor(value);
    }

    public static int ceiling(float value) {
        return (int) Math.ceil(value);
    }

    /** a - b, taken in decimal so that the walk over axis ticks keeps no binary remainder. */
    public static double modulo(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a + b, taken in decimal like {@link #modulo}. */
    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double difference(double a, double b) {
        return a - b;
    }

    /** The count of decimals of the value (0.25 gives 2, 10 gives 0), at most 15. */
    public static int precisionDigits(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return 0;
        int scale = BigDecimal.valueOf(value).stripTrailingZeros().scale();
        return Math.max(0, Math.min(15, scale));
    }

    public static boolean isEmptyRect(IntRectangle rect) {
        return rect.isEmpty();
    }
}
