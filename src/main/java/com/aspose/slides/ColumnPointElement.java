/*
 * Places one bar of a column chart and derives its anchor points. The series sizes the bar through
 * onLayout, using getValueLength to turn the point's value into a height in chart units. Start,
 * end and label anchors sit at the axis position that the group's value axis gives for
 * getChartSeries(). isValueAboveBase decides which side of the base the bar lies on, and
 * getLabelPosition uses it, together with where the label frame ended up, to choose the point a
 * leader line starts from.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.FloatPoint;
import com.aspose.slides.ms.System.MathHelper;

class ColumnPointElement extends PointElement {
    public ColumnPointElement(ChartPointData column) {
        super(column);
    }

    @Override
    FloatPoint getLabelAnchor() {
        // The point is relative to the parent: the horizontal centre of the bar, at the axis
        // position for getChartSeries(). getLabelPosition builds the same point from absolute
        // coordinates.
        return new FloatPoint(getOffsetX() + getWidth() / 2,
                getFormatter().getChartGroup().axis.valueToPosition(getChartSeries()));
    }

    @Override
    FloatPoint getLabelPosition(LabelElement label) {
        FloatPoint labelAnchor = new FloatPoint(getAbsoluteX() + getWidth() / 2,
                getFormatter().getChartGroup().axis.valueToPosition(getChartSeries()));
        // Only stacked and percent types choose among several anchors based on label placement;
        // all other types use the centre anchor.
        if (ChartTypeCharacterizer.isStackedType(getFormatter().getChart().getOverlap().getType()) || ChartTypeCharacterizer.isPercentType(getFormatter().getChart().getOverlap().getType())) {
            FloatPoint labelLeftAnchor = new FloatPoint(getAbsoluteX(), getAbsoluteY() + getHeight() / 2);
            FloatPoint labelRightAnchor = new FloatPoint(getAbsoluteX() + getWidth(), getAbsoluteY() + getHeight() / 2);
            if (isReversed()) {
                if (isValueAboveBase()) {
                    // For a reversed element, a label frame above the bar's top edge gets either
                    // the centre anchor or the top-edge point, depending on which side of the base
                    // the value lies.
                    if (label.getLabelFrame().getY() < getAbsoluteY()) {
                        return labelAnchor;
                    }
                } else if (label.getLabelFrame().getY() < getAbsoluteY()) {
                    return new FloatPoint(labelAnchor.getX(), getAbsoluteY());
                }
            }

            if (isEffectivelyVisible()) {
                if (isValueAboveBase()) {
                    if (label.getLabelFrame().getY() > getAbsoluteY() + getHeight()) {
                        return new FloatPoint(labelAnchor.getX(), labelAnchor.getY() + getHeight());
                    }
                } else if (label.getLabelFrame().getY() > labelAnchor.getY()) {
                    return labelAnchor;
                }
            }

            // Otherwise the side midpoint is used. Example: a bar at absolute x 100 with width 20
            // has its centre at 110, so a label frame starting at x 105 gets the left midpoint and
            // one starting at 115 gets the right.
            if (label.getLabelFrame().getX() <= labelAnchor.getX()) {
                return labelLeftAnchor;
            }

            return labelRightAnchor;
        }

        return labelAnchor;
    }

    @Override
    protected void onLayout(FloatSize targetSize) {
        setWidth(targetSize.getWidth());
        setHeight(targetSize.getHeight());
    }

    @Override
    FloatPoint getStartPoint() {
        // When plot order is reversed, start and end swap, so the start lies on the bar's right
        // edge and getEndPoint returns the left edge.
        if (getFormatter().getChartGroup().errorBars.getAxis().getSourceAxis().isPlotOrderReversed()) {
            return new FloatPoint(getOffsetX() + getWidth(), getFormatter().getChartGroup().axis.valueToPosition(getChartSeries()));
        }

        return new FloatPoint(getOffsetX(), getFormatter().getChartGroup().axis.valueToPosition(getChartSeries()));
    }

    /**
     * Computes the bar height as its share of the axis span, scaled to chart height. Example: an
     * axis from 0 to 50 with base 0, value 10 and chart height 200 gives 10 / 50 * 200 = 40.
     */
    final float getValueLength(FloatSize chartSize) {
        ValueAxisBase base = (ValueAxisBase) getFormatter().getChartGroup().axis;

        // On a logarithmic axis the bounds are taken as logarithms in the axis's base, so the span
        // is measured in log units.
        final double minValue = base.getAxis().getSourceAxis().isLogarithmic()
                ? MathHelper.log(base.getMinimum(), base.getAxis().getSourceAxis().getLogBase()) : base.getMinimum();
        final double maxValue = base.getAxis().getSourceAxis().isLogarithmic()
                ? MathHelper.log(base.getMaximum(), base.getAxis().getSourceAxis().getLogBase()) : base.getMaximum();

        double value;
        if (ChartTypeCharacterizer.isPercentType(getFormatter().getChart().getOverlap().getType())) {
            // Percent charts measure the value as a percentage of getPercentOf for this layer; a
            // value of -25 against 100 gives 25.
            value = MathHelper.abs(getPosition().getValue()) * 100 / getFormatter().getPercentOf(getEffectiveLayerIndex());
        } else {
            if (base.getAxis().getSourceAxis().isLogarithmic()) {
                // Log axes skip the ratio formula. A non-zero difference, rounded to 4 places, is
                // stored with setLogDelta, and the length is the non-negative distance between the
                // two axis positions.
                double delta = MathHelper.round(base.getAxis().getValueAt(getChartSeries()) - getPosition().getValue(), 4);
                if (delta != 0) {
                    base.getAxis().setLogDelta(delta);
                }

                final float seriesY = base.valueToPosition(getChartSeries());
                final float valueY = base.valueToPosition(getPosition().getValue());
                return MathHelper.max(seriesY, valueY) - MathHelper.min(seriesY, valueY);
            }

            // A stacked point whose value differs from getChartSeries() uses its own magnitude;
            // otherwise the length is the distance from the axis's getChartSeries().
            if (ChartTypeCharacterizer.isStackedType(getFormatter().getChart().getOverlap().getType()) && getPosition().getValue() != getChartSeries()) {
                value = MathHelper.abs(getPosition().getValue());
            } else {
                value = MathHelper.abs(base.getChartSeries() - getPosition().getValue());
            }
        }

        return (float) value / (float) (maxValue - minValue) * chartSize.getHeight();
    }

    @Override
    FloatPoint getEndPoint() {
        if (getFormatter().getChartGroup().errorBars.getAxis().getSourceAxis().isPlotOrderReversed()) {
            return new FloatPoint(getOffsetX(), getFormatter().getChartGroup().axis.valueToPosition(getChartSeries()));
        }

        return new FloatPoint(getOffsetX() + getWidth(), getFormatter().getChartGroup().axis.valueToPosition(getChartSeries()));
    }

    final boolean isValueAboveBase() {
        double base = getFormatter().getChartGroup().axis.getChartSeries();
        if (ChartTypeCharacterizer.isStackedType(getFormatter().getChart().getOverlap().getType()) || ChartTypeCharacterizer.isPercentType(
                getFormatter().getChart().getOverlap().getType())) {
            base = 0;
        }

        // When not reversed, this is true when getChartSeries() >= base; when plot order is
        // reversed, it is true when the value is <= base. A NaN value passes both tests. Example:
        // base 0 and value -5, not reversed, gives false.
        return (!(getChartSeries() < base) || getFormatter().getChartGroup().axis.getAxis().getSourceAxis().isPlotOrderReversed())
                && (!getFormatter().getChartGroup().axis.getAxis().getSourceAxis().isPlotOrderReversed() || !(getChartSeries() > base));
    }
}
