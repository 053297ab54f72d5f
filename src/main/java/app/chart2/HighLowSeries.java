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

    /**
     * The low and high markers exist only when points is non-empty. Every other method checks
     * hasSeries first, because the markers stay null otherwise.
     */
    public HighLowSeries(SeriesBuilder coreChart, ItemBase[] points, FlowNode axis) {
        this.points = points;
        this.chart = coreChart;
        this.axis = axis;
        if (hasSeries()) {
            // NaN means not yet seeded. onMeasure copies the first valid point into each marker.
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
            // Requires the series owner to be a ShapeNode3.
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
     * Tracks the lowest and highest magnitude among valid points. Seeding copies both position and
     * value, but later updates change only the value. If both ends lie above the axis base, low
     * takes the high value and high becomes the base. If both lie below, high becomes the base.
     * Otherwise high's value is set to its own magnitude.
     */
    @Override
    public void measure(Size2F ctx) {
        boolean flag = hasSeries();
        if (flag) {
            ItemBase[] points = this.points;
            for (int i = 0; i < points.length; i++) {
                AxisElement p = (AxisElement) points[i];
                if (p != null && p.isValid()) {
                    if (ValueConverter.isFloatNaN(lowSeries.value)) {
                        TransformState l = lowSeries;
                        l.position = (p.position);
                        l.value = (p.value);
                    }

                    if (p.getMagnitude() < lowSeries.getMagnitude()) {
                        lowSeries.value = (p.value);
                    }

                    if (ValueConverter.isFloatNaN(highSeries.value)) {
                        TransformState u = highSeries;
                        u .position = ( p.position);
                        u.value = ( p.value);
                    }

                    if (p.getMagnitude() > highSeries.getMagnitude()) {
                        highSeries.value = (p.value);
                    }
                }
            }

            float base = axis.getBase();
            lineValue = highSeries.getMagnitude();
            if (lowSeries.getMagnitude() > base && highSeries.getMagnitude() > base) {
                lowSeries.value = (highSeries.value);
                lineValue = axis.getBase();
            }

            if (lowSeries.getMagnitude() < base && highSeries.getMagnitude() < base) {
                lineValue = axis.getBase();
            }

            highSeries.value=( lineValue);
        }

        for (AxisElement child : this.getChildren()) {
            if (child == null) {
                throw null;
            }
        }
    }


    /**
     * True only for a non-null, non-empty array.
     */
    public final boolean hasSeries() {
        return points != null && points.length > 0;
    }
}
