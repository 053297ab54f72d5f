/*
 * Draws the trendlines of a supported chart into chart slot 24. For each trendline with enough
 * data, drawTrendlines converts its fit points to pixels with toPixelValues and draws them by
 * type. Linear trendlines join the first and last points, curve types become a smoothed path, and
 * moving averages are averaged over a sliding window and drawn as segments. Points travel as
 * longs, with x read from the low 32 bits as float bits and y read through FontUtils.getY.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.FontUtils;
import app.codec2.LongArray;
import app.codec2.Matrix2;
import app.codec2.PathBuilder;

/**
 * Draws the trendlines of the series of a chart.
 */
public final class TrendlineBuilder {

    public PlotModel series;

    public LayoutContext2 chart;

    /** Converts line values to pixels. */
    public TextLayoutEngine axis;

    public final long[] toPixelValues(LongArray points, Trendline options) throws Exception {
        long[] values = new long[points.length];

        /** Trendline over date categories: its x values are 1-based positions among the dates. */
        boolean isBlock = options.getTrendlineData().getTypeCode() == 2;

        for (int i = 0; i < values.length; i++) {
            float value = Float.intBitsToFloat((int) points.get(i));
            if (isBlock) {
                // A fractional x is interpolated between two neighbouring points. Example: x =
                // 2.25 uses point 1 plus 0.25 of the gap to point 2, while a whole x uses point x
                // - 1 alone.
                int bstart = (int) value - 1;

                float n = value - (int) value;
                value =
                        (float)
                                (options.getTrendlineData().getPoint(bstart).getValue() +
                                        (n > 0 ? (options.getTrendlineData().getPoint(bstart + 1).getValue() - options.getTrendlineData().getPoint(bstart).getValue()) * n : 0));
            }

            // axis.toPosition turns the value and the point's y into the stored long.
            values[i] = axis.toPosition(value, FontUtils.getY(points.get(i)));
        }

        return values;
    }

    public TrendlineBuilder(PlotModel series2, TextLayoutEngine axis2,
                            LayoutContext2 chart2) {
        this.series = series2;
        this.axis = axis2;
        chart = chart2;
    }

    public static boolean isSupported(PlotModel s) {
        if (s.isSpecialType()) {
            return false;
        }
        if (ChartUtil.isExcluded(s)) {
            return false;
        }
        // Only chart types 0, 2, 4, 6, 10 and 15 take trendlines, and only after special and
        // excluded series are ruled out.
        int cType = s.getChartType();

        return cType == 0 ||
                cType == 2 ||
                cType == 4 ||
                cType == 6 ||
                cType == 10 ||
                cType == 15;
    }

    public static void drawTrendlines(PlotModel series,
                               TextLayoutEngine a, LayoutContext2 chart) throws Exception {
        if (!isSupported(series)) {
            return;
        }

        TrendlineBuilder cr = new TrendlineBuilder(series, a, chart);

        // draw

        for (int j = 0; j < series.getSeries().size(); j++) {
            Series series2 = series.getSeries().get(j);

            if (series2.trendlines.size() == 0) {
                continue;
            }

            for (Trendline trendline : series2.trendlines) {
                if (!trendline.hasEnoughData()) {
                    continue;
                }

                // Types 0, 2, 4 and 5 become smoothed curves, 1 a straight line and 3 a moving
                // average; any other value throws.
                int xtype = trendline.getTrendlineType();
                long[] p1;
                switch (xtype) {
                    case 1:

                        // linear
                        p1 = cr.toPixelValues(trendline.getFitPoints(),
                                trendline);

                        // draw line using first and last point

                        cr.addSegment(p1[0], p1[p1.length - 1],
                                trendline.getFormatting());

                        break;
                    case 0:
                    case 2:
                    case 4:
                    case 5:

                        // curves drawn as a smoothed path
                        p1 = cr.toPixelValues(trendline.getFitPoints(),
                                trendline);

                        ElementProperties opt =
                                trendline.getFormatting();

                        // smoothKnots is called with true, and its result becomes the path. The
                        // line format is applied before the path joins slot 24, the same slot that
                        // addSegment uses.
                        long[] pc = app.layout.codec2.ArrayUtil.smoothKnots(p1, true);
                        Bitmap2 path2 = new Bitmap2();
                        path2.setPath(PathBuilder.build(pc));
                        ChartUtil.applyLineFormat(path2, opt, null,
                                        cr.chart.pathState.getImageLayout(), 0);

                        cr.chart.getSlot(24)
                                .addChild(path2);

                        break;
                    case 3:

                        int backward = (int) trendline
                                .properties.getValue(7);

                        // Property 7 is the period; a trendline whose period is at least its point
                        // count is skipped, because no full window fits.
                        if (backward >= trendline.getFitPoints()
                                .length) {
                            // period not shorter than the data
                            continue;
                        }

                        p1 = cr.toPixelValues(trendline.getFitPoints(),
                                trendline);

                        // For chart type 10, the points are shifted so the line sits over series j
                        // within its category.
                        if (cr.series.getChartType() == 10) {
                            ValueRecord bc = (ValueRecord) series;

                            int rowCount = bc.getSeries().size();
                            float categoryWidth =
                                    a.computeStep(rowCount, bc.getRowCount(), bc.getHeightCode());

                            // The whole category width (all series of the
                            // current category)

                            float dataRangeWidth =
                                    rowCount * categoryWidth;

                            // Example: 3 series at step 10 give a range 30 wide; a center of 5
                            // becomes 10 after the half-step below, for a shift of 10 - 15 = -5.
                            float categoryPosition =
                                    ChartRenderer.computeCenter(categoryWidth, rowCount, j, bc.getHeightCode(), bc
                                            .getSecondary().isReversed());

                            Matrix2 matrix = new Matrix2();

                            // shift the trendline to the position of the series within the category
                            categoryPosition += categoryWidth / 2.0f;

                            // Vertical charts shift along y with the sign flipped; the others
                            // shift along x.
                            if (cr.isVertical()) {
                                matrix.translate(
                                        0.0f, -(categoryPosition -
                                                dataRangeWidth / 2.0f));
                            } else {
                                matrix.translate(
                                        categoryPosition -
                                                dataRangeWidth / 2.0f,
                                        0.0f);
                            }

                            matrix.transformPoints(p1, p1.length);
                        }

                        // Moving average

                        long[] p12 =
                                new long[p1.length - (backward - 1)];

                        // The window slides one point at a time. Example: 10 points with period 3
                        // give 10 - 2 = 8 averages.
                        for (int i2 = 0; i2 < p12.length; i2++) {
                            float x = 0;
                            float y = 0f;

                            for (int j2 = 0; j2 < backward; j2++) {
                                long p = p1[i2 + j2];

                                // When vertical, x sums over the window and y keeps the last
                                // point's y; otherwise y sums and x keeps the last point's x.
                                x =
                                        cr.isVertical()
                                                ? Float.intBitsToFloat((int) p) +
                                                x
                                                : Float.intBitsToFloat((int) p);
                                y = cr.isVertical() ? FontUtils.getY(p) : FontUtils.getY(p) + y;
                            }

                            if (cr.isVertical()) {
                                x /= (float) backward;
                            }

                            if (!cr.isVertical()) {
                                y /= (float) backward;
                            }

                            p12[i2] = FontUtils.packPoint(x, y);
                        }

                        // Consecutive averages are joined by separate segments, so p12.length - 1
                        // lines are drawn.
                        for (int i2 = 0; i2 < p12.length - 1; i2++) {
                            cr.addSegment(p12[i2], p12[i2 + 1],
                                    trendline.getFormatting());
                        }

                        break;
                    default:
                        throw new IllegalArgumentException("Unexpected TrendlineType");
                }
            }
        }
    }

    public final void addSegment(long a, long b, ElementProperties opt) throws Exception {
        Brush slot = chart.getSlot(24);
        Bitmap2 path2 =
                Bitmap2.line(a, b);
        // Each segment is its own Bitmap2 line, formatted before it joins slot 24.
        ChartUtil.applyLineFormat(path2, opt, null,
                        chart.pathState.getImageLayout(),
                        0);

        slot.addChild(path2);
    }

    /** True if this is chart is a vertical column. */
    public final boolean isVertical() {
        // Property 15 is unboxed as an Integer, so type 10 charts must have it set.
        return series.getChartType() == 10 &&
                ((Integer) series.properties.get(15)).intValue() ==
                        0;
    }

}
