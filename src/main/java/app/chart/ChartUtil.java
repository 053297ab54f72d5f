package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Vector2F;

/**
 * Plot helpers of the chart layout that LabelLayout2 runs: which chart types lie on their side,
 * and where the value axis crosses the plot.
 */
public final class ChartUtil {

    private ChartUtil() {
    }

    /**
     * The bar types drawn sideways (one band per category, counted up from the bottom, bars
     * running along x): 9, 24, 31 and 53 from the zero line, 10, 25, 32 and 54 from a start to an
     * end value, 11, 26, 33 and 55 floating.
     */
    public static boolean isHorizontal(int chartType) {
        switch (chartType) {
            case 9:
            case 10:
            case 11:
            case 24:
            case 25:
            case 26:
            case 31:
            case 32:
            case 33:
            case 53:
            case 54:
            case 55:
                return true;
        }
        return false;
    }

    /**
     * The pixel position, length pixels from start, where the axis crosses the other axis: its
     * crossing value, clamped into the axis range and stored back. Values grow from start when horizontal
     * differs from reversed, and from the far end otherwise (a y axis drawn from the top). A log
     * (scaled) axis stores its ends and crossing as their log10, so it measures in those. For min 0, max 100, crossing 25, start 10 and length 200 this
     * gives 60 along x and 160 along y. A zero range gives start.
     */
    public static float axisPosition(AxisScale axis, float start, float length, boolean horizontal) {
        double min = axis.maxValue;
        double max = axis.offset;
        double cross = Math.max(min, Math.min(max, axis.value));
        axis.value = cross;
        if (max == min) {
            return start;
        }
        double share = (cross - min) / (max - min);
        return (float) (horizontal != axis.reversed ? start + share * length : start + (1.0 - share) * length);
    }

    /** The number of values present (empty cells are null and not counted). */
    public static int countValues(ValueList values) {
        int count = 0;
        for (Double value : values) {
            if (value != null) {
                count++;
            }
        }
        return count;
    }

    /** The largest value present; 0 when there is none. */
    public static double maximumOf(ValueList values) {
        double max = Double.NaN;
        for (Double value : values) {
            if (value != null && !(value <= max)) {
                max = value;
            }
        }
        return Double.isNaN(max) ? 0.0 : max;
    }

    /** The smallest value present; 0 when there is none. */
    public static double minimumOf(ValueList values) {
        double min = Double.NaN;
        for (Double value : values) {
            if (value != null && !(value >= min)) {
                min = value;
            }
        }
        return Double.isNaN(min) ? 0.0 : min;
    }

    /**
     * The size of a pie point's data label (LabelFormatter2.measureLabel): percent is the slice's
     * share of the whole, width the label's wrap width; rotation (0 from PieSeries) is not read.
     */
    public static Vector2F measureLabel(AbstractGraphicsContext g, ItemCollection5 items, int series, int point, double percent, float width, double rotation) throws Exception {
        return LabelFormatter2.measureLabel(g, items.owner, series, point, percent, width);
    }

    /** Draws a pie point's data label into bounds (LabelFormatter2.drawLabel), turned by rotation degrees. */
    public static void drawLabel(AbstractGraphicsContext g, ChartContext4 chart, int series, int point, double percent, Bounds bounds, double rotation) throws Exception {
        LabelFormatter2.drawLabel(g, chart, series, point, percent, bounds, (int) rotation);
    }
}
