/*
 * Draws one high-low line for a chart category. The constructor adds two point markers as
 * children, measure finds the lowest and highest visible values and adjusts them against the axis
 * crossing, arrange resets the markers, and draw joins their points with a line. Every step is
 * skipped when the point array is null or empty, so the markers exist whenever a method uses them.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

/**
 * A high-low series in a chart.
 */
public class HighLowSeries extends AxisElement {
    public SeriesBuilder chart;
    public FlowNode axis;
    public ItemBase[] points;
    public TransformState lowSeries;
    public TransformState highSeries;
    public float lineValue;

    public HighLowSeries(SeriesBuilder coreChart, ItemBase[] points, FlowNode axis) {
        this.points = points;
        this.chart = coreChart;
        this.axis = axis;
        if (hasSeries()) {
            // NaN marks each marker as unset, so measure seeds it from the first visible point.
            lowSeries = new TransformState();
            (lowSeries).value = (Float.NaN);
            highSeries = new TransformState();
            (highSeries).value = (Float.NaN);
            addChild(lowSeries);
            addChild(highSeries);
        }
    }

    @Override
    public void arrange(Size2F ctx) {
        if (hasSeries()) {
            lowSeries.reset(ctx);
            highSeries.reset(ctx);
        }
    }

    @Override
    public void draw() {
        if (hasSeries()) {
            SeriesBuilder chart = this.chart;
            FloatPoint start = lowSeries.getPoint().duplicate();
            FloatPoint end = highSeries.getPoint().duplicate();
            Chart cc = chart.chart.chart;
            Color2 lineStyle = cc.getSeriesStyle(
                cc.renderQuality + 1 <= 40 ? (byte)0 : ((byte)1)).copy();
            ChartRenderer.drawLine(
                start.duplicate(),
                end.duplicate(),
                lineStyle.copy(),
                 ObjectConverter.<ShapeNode3>castOrNull(
                    chart.series.chartData, ShapeNode3.class).getHeadMarker().styles,
                chart.chart);
        }
    }

    /**
     * Tracks the lowest and highest magnitude among visible points. Seeding copies both category and
     * value, but later updates change only the value. The axis base is the value axis crossing (progress). If both ends lie above the axis base, low
     * takes the high value and high becomes the base. If both lie below, high becomes the base.
     * Otherwise high's value is set to its own magnitude.
     */
    @Override
    public void measure(Size2F ctx) {
        boolean flag = hasSeries();
        if (flag) {
            ItemBase[] points = this.points;
            for (int i = 0; i < points.length; i++) {
                ItemBase p = points[i];
                // Null and hidden points are skipped entirely.
                if (p != null && p.isVisible()) {
                    if (ValueConverter.isFloatNaN(lowSeries.value)) {
                        TransformState l = lowSeries;
                        l.category = p.altValue;
                        l.value = (float) p.baseValue;
                    }

                    if ((float) p.baseValue < lowSeries.getMagnitude()) {
                        lowSeries.value = (float) p.baseValue;
                    }

                    if (ValueConverter.isFloatNaN(highSeries.value)) {
                        TransformState u = highSeries;
                        u.category = p.altValue;
                        u.value = (float) p.baseValue;
                    }

                    if ((float) p.baseValue > highSeries.getMagnitude()) {
                        highSeries.value = (float) p.baseValue;
                    }
                }
            }

            float base = (float) axis.progress;
            lineValue = highSeries.getMagnitude();
            // Example: magnitudes 3 and 7 against a base of 0 lie both above, so low takes high's
            // value and high drops to 0; with -2 and 5 neither branch runs and high's value
            // becomes its own magnitude, 5.
            if (lowSeries.getMagnitude() > base && highSeries.getMagnitude() > base) {
                lowSeries.value = (highSeries.value);
                lineValue = (float) axis.progress;
            }

            if (lowSeries.getMagnitude() < base && highSeries.getMagnitude() < base) {
                lineValue = (float) axis.progress;
            }

            highSeries.value=( lineValue);
        }

        // Any null child raises NullPointerException.
        for (AxisElement child : this.getChildren()) {
            if (child == null) {
                throw null;
            }
        }
    }


    public final boolean hasSeries() {
        // Gate checked by every method before touching the markers.
        return points != null && points.length > 0;
    }
}
