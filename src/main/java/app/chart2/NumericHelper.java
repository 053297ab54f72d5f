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

    /** The value of a point as the legacy bars read it, or NaN for a missing or blank point. */
    private static double pointValue(app.chart2.SeriesBuilder series, int pointIndex) {
        if (pointIndex < 0 || pointIndex >= series.dataPoints.count) {
            return Double.NaN;
        }
        app.chart2.TextPortionState point = series.dataPoints.getAt(pointIndex);
        if (point == null || point.isBlank()) {
            return Double.NaN;
        }
        return point.getNumericOrDefault();
    }

    /**
     * The stack of a bar of a stacked chart: lower[0] holds the point's value and keeps it, and
     * upper[0] receives the stack's top, the value added to the values of the same sign that the
     * earlier series hold at the same point (blank points left out). Whether any of the bar from
     * top minus value to top lies between the axis bounds, which come maximum first.
     */
    public static boolean computeStackedRange(double[] lower, double[] upper, app.collections2.ResizableArray<app.chart2.SeriesBuilder> series,
            int seriesIndex, int pointIndex, double max, double min) {
        double value = lower[0];
        double base = stackBase(series, seriesIndex, pointIndex, value);
        upper[0] = base + value;
        double low = Math.min(base, upper[0]);
        double high = Math.max(base, upper[0]);
        return high >= min && low <= max;
    }

    /** The sum of the absolute values the series hold at the point (blank points left out): the 100 % of a percent-stacked category. */
    public static double sumAt(app.collections2.ResizableArray<app.chart2.SeriesBuilder> series, int pointIndex) {
        double total = 0.0;
        for (int i = 0; i < series.count; i++) {
            double value = pointValue(series.getAt(i), pointIndex);
            if (!Double.isNaN(value)) {
                total += Math.abs(value);
            }
        }
        return total;
    }

    /**
     * The stack of a bar of a percent-stacked chart: lower[0] holds the point's value and keeps it,
     * and upper[0] receives the stack's top, the value added to the values of the same sign that the
     * earlier series hold at the point. Whether any of the bar, taken as its percentage of sum, lies
     * between the value axis bounds.
     */
    public static boolean computePercentRange(double[] lower, double[] upper, app.collections2.ResizableArray<app.chart2.SeriesBuilder> series,
            int seriesIndex, int pointIndex, double sum, app.chart2.ElementRenderer valueAxis) {
        double value = lower[0];
        double base = stackBase(series, seriesIndex, pointIndex, value);
        upper[0] = base + value;
        if (sum == 0.0) {
            return false;
        }
        double low = Math.min(base, upper[0]) * 100.0 / sum;
        double high = Math.max(base, upper[0]) * 100.0 / sum;
        return high >= Math.min(valueAxis.minValue, valueAxis.maxValue) && low <= Math.max(valueAxis.minValue, valueAxis.maxValue);
    }

    /**
     * Sets the value axis of a series group up for the type of its first series (the legacy
     * chart layout): the percent stacked types (CssValues.isPercentStacked) plot shares of the
     * category sums (percent), and they and the stacked types (CssValues.isStacked) stack the
     * values of the series (stacked). The category axis and the other series keep their settings.
     */
    public static void configureSeries(app.collections2.ResizableArray<app.chart2.SeriesBuilder> items, app.chart2.SeriesBuilder first,
            app.chart2.ElementRenderer categoryAxis, app.chart2.ElementRenderer valueAxis) {
        boolean percent = first != null && CssValues.isPercentStacked(first.series.type);
        valueAxis.percent = percent;
        valueAxis.stacked = percent || (first != null && CssValues.isStacked(first.series.type));
    }

    /** The sum of the values of value's sign that the series before seriesIndex hold at the point (blank points left out). */
    private static double stackBase(app.collections2.ResizableArray<app.chart2.SeriesBuilder> series, int seriesIndex, int pointIndex, double value) {
        double base = 0.0;
        for (int i = 0; i < seriesIndex; i++) {
            double other = pointValue(series.getAt(i), pointIndex);
            if (!Double.isNaN(other) && (other < 0) == (value < 0)) {
                base += other;
            }
        }
        return base;
    }
}
