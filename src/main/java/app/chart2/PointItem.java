package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;

/**
 * One column of a vertical bar series (ChartSeriesLayout): a box along the value axis (the
 * primary axis), one slot wide. The series gives it its size and position; BoxedItem.draw
 * draws it. The column twin of Glyph.
 */
public class PointItem extends BoxedItem {
    /** The data point the column shows (the item's state). */
    public final TextPortionState point;

    public PointItem(TextPortionState point) {
        super(point);
        this.point = point;
    }

    /** Takes the size the series computed (slot width by column height). */
    @Override
    public void measure(Size2F size) {
        this.width = size.width;
        this.height = size.height;
    }

    /**
     * Whether the column runs from its value toward larger positions, so its value end is the
     * lower edge: a value below its base (the previous stacked total for stacked columns, else the
     * value where the category axis crosses) on an axis that is not reversed, or at or above it on
     * a reversed one.
     */
    public final boolean isFlipped() {
        ChartSeries3 series = (ChartSeries3) this.parent;
        AxisScaleBase axis = ObjectConverter.castOrNull(series.chart.primaryAxis, AxisScaleBase.class);
        double base;
        if (CssValues.isStacked(series.model.series.getChartType())) {
            base = this.scaledValue - this.baseValue;
        } else {
            base = axis != null ? axis.progress : 0.0;
        }
        boolean reversed = axis != null && axis.scaling.options.isReversed();
        return (this.scaledValue >= base) == reversed;
    }

    /** The middle of the column's value end, where error bars start. */
    @Override
    public FloatPoint getHitArea() {
        float endY = isFlipped() ? getY() : getY() + this.height;
        return new FloatPoint(getX() + this.width / 2.0f, endY);
    }

    /** A label's leader line ends at the middle of the column's value end. */
    @Override
    public FloatPoint createHandle(TextBox textBox) {
        return getHitArea();
    }

    /** The column's box: a column has a single part, so its lower and upper bounds are the same box. */
    @Override
    public RectangleF getLowerBounds() {
        return new RectangleF(getX(), getY(), this.width, this.height);
    }

    @Override
    public RectangleF getUpperBounds() {
        return getLowerBounds();
    }
}
