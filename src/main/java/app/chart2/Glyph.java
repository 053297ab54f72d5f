package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;

/**
 * One bar of a clustered horizontal bar series (ClusteredLayout): a box along the value axis, one
 * slot high. The series gives it its size and position; BoxedItem.draw draws it.
 */
public class Glyph extends BoxedItem {
    /** The data point the bar shows (the item's state). */
    public final TextPortionState point;

    public Glyph(TextPortionState point) {
        super(point);
        this.point = point;
    }

    /** Takes the size the series computed (bar length by slot height). */
    @Override
    public void measure(Size2F size) {
        this.width = size.width;
        this.height = size.height;
    }

    /**
     * Whether the bar runs toward larger positions from its base, so its value end is the right
     * edge: a value at or above its base (the previous stacked total for stacked bars, else the
     * value where the category axis crosses) on an axis that is not reversed, or below it on a
     * reversed one.
     */
    public final boolean isMerged() {
        ChartSeries3 series = (ChartSeries3) this.parent;
        AxisScaleBase axis = ObjectConverter.castOrNull(series.chart.secondaryAxis, AxisScaleBase.class);
        double base;
        if (CssValues.isStacked(series.model.series.getChartType())) {
            base = this.scaledValue - this.baseValue;
        } else {
            base = axis != null ? axis.progress : 0.0;
        }
        boolean reversed = axis != null && axis.scaling.options.isReversed();
        return (this.scaledValue >= base) != reversed;
    }

    /** The middle of the bar's value end, where error bars start. */
    @Override
    public FloatPoint getHitArea() {
        float endX = isMerged() ? getX() + this.width : getX();
        return new FloatPoint(endX, getY() + this.height / 2.0f);
    }

    /** A bar's series line leaves from the value end's edge toward the next category (its top). */
    @Override
    public FloatPoint getExitPoint() {
        FloatPoint end = getHitArea();
        return new FloatPoint(end.getX(), getY() + this.height);
    }

    /** A bar's series line enters at the value end's edge toward the previous category (its bottom). */
    @Override
    public FloatPoint getEntryPoint() {
        FloatPoint end = getHitArea();
        return new FloatPoint(end.getX(), getY());
    }

    /** A label's leader line ends at the middle of the bar's value end. */
    @Override
    public FloatPoint createHandle(TextBox textBox) {
        return getHitArea();
    }

    /** The bar's box: a bar has a single part, so its lower and upper bounds are the same box. */
    @Override
    public RectangleF getLowerBounds() {
        return new RectangleF(getX(), getY(), this.width, this.height);
    }

    @Override
    public RectangleF getUpperBounds() {
        return getLowerBounds();
    }
}
