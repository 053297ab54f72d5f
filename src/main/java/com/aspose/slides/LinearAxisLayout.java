/*
 * Lays out the labels of a linear value axis. Values are mapped linearly between the transformed
 * minimum and maximum across the axis width. layoutAxis measures the labels and reverses elements
 * when plot order is not reversed. It then sets the width and vertical offset, places the labels
 * and finally calls calculateOverflow. calculateOverflow reverses elements and restores them
 * afterwards, to report how far labels spill past the available width. prepareScale widens the
 * tick step, calling itself again, until the labels fit, and then takes minValue and maxValue from
 * the first and last labels.
 */
package com.aspose.slides;

import app.registry.ObjectConverter;
import app.drawing3.FloatSize;

class LinearAxisLayout extends ValueAxisScale {
    
    LinearAxisLayout(AxisContext axis) {
        super(axis);
    }
    
    @Override
    float valueToPosition(double value) {
        
        // Only the bounds go through transformValue here, and value is placed between them as
        // given: with min 0, max 100 and width 400, value 25 maps to 100, or to 300 when plot
        // order is reversed.
        double max = getAxis().transformValue(maxValue);
        double min = getAxis().transformValue(minValue);
        
        float position;
        if (getAxis().getChartAxis().isPlotOrderReversed())
            position = getWidth2() - (float)((value - min) / (max - min) * getWidth2());
        else
            position = (float)((value - min) / (max - min) * getWidth2());
        
        return position;
    }
    
    @Override
    protected void layoutAxis(FloatSize availableArea) {
        clearChildren();

        measureAxisLayout(availableArea);

        if (!getAxis().getChartAxis().isPlotOrderReversed())
            elements.reverse();

        FloatSize s = measureLabel(availableArea).deepClone();

        setWidth(availableArea.getWidth());
        // The vertical offset reserves the label height plus the spacing.
        setOffsetY2(s.getHeight() + getLabelSpacing());

        layoutElements(s.deepClone());

        calculateOverflow(availableArea);
    }
    
    @Override
    protected void positionLabels(FloatSize availableArea) {
        double max = getAxis().transformValue(getMaxValue());
        double min = getAxis().transformValue(getMinValue());

        for (int i = 0; i < elements.size(); i++) {
            AxisLabelFormatter label = elements.get_Item(i);
            // Label data is coerced to double and transformed, so it lands on the same scale as
            // the transformed bounds.
            double value = getAxis().transformValue(ObjectConverter.coerceToType(label.getData(), double.class).doubleValue());

            float position;
            // Measuring back from max gives the same point as measuring forward from min, e.g. min
            // 0, max 100, value 25, width 400 gives 400 - 300 = 100.
            if (!getAxis().getChartAxis().isPlotOrderReversed())
                position = (float)getWidth2() - (float)((max - value) / (max - min) * getWidth2());
            else
                position = (float)((max - value) / (max - min) * getWidth2());

            // Shifting left by half the label width centers each label on its value.
            position -= label.getWidth2() / 2f;
            // Alignment 0 puts labels one spacing below the top; any other alignment puts them
            // flush with the bottom, less the spacing.
            label.setOffsetY(getAlignment() == 0 ? getLabelSpacing() : getHeight2() - getLabelSpacing() - label.getHeight2());

            label.setOffsetX(position);
        }

        // Children are marked valid after every label has its offsets.
        for (ChartNode child : getChildren()) {
            child.markValid();
        }
    }
    
    @Override
    protected void calculateOverflow(FloatSize availableArea) {
        leftOverflow = 0f;
        rightOverflow = 0f;

        if (!isVisible2())
            return;

        // Labels are assumed evenly spaced at tick positions, e.g. width 400 with 5 labels gives a
        // step of 100.
        float linearStep = getWidth2() / (elements.size() - 1);

        if (!getAxis().getChartAxis().isPlotOrderReversed())
            elements.reverse();

        float leftOffset = 0;
        float rightOffset = 0;

        for (int i = 0; i < elements.size(); i++) {
            float leftEdge = 0;
            float rightEdge = 0;

            float linearOffset = i * linearStep;

            // Horizontal or vertical labels are centered on their tick.
            if (getAxis().getRotation() == 0 || getAxis().getRotation() % 90 == 0) {
                float halfLabelWidth = elements.get_Item(i).getWidth2() / 2f;
                leftEdge = linearOffset - halfLabelWidth;
                rightEdge = linearOffset + halfLabelWidth;
            }
            else {
                float labelWidth = elements.get_Item(i).getWidth2();

                if (getAxis().getRotation() > 0) {
                    // For positive rotation the label reaches left by its width minus the label
                    // height, and its right edge stays at getLabelHeight.
                    leftEdge = linearOffset + getLabelHeight() - labelWidth;
                    rightEdge = getLabelHeight();
                }
                else {
                    leftEdge = -1f * getLabelHeight();
                    rightEdge = linearOffset - getLabelHeight() + labelWidth;
                }
            }

            // leftOffset keeps the most negative left edge, and rightOffset keeps the largest
            // overshoot past the available width.
            if (leftEdge < 0 && leftEdge < leftOffset)
                leftOffset = leftEdge;

            if (rightEdge > availableArea.getWidth() && rightEdge - availableArea.getWidth() > rightOffset)
                rightOffset = rightEdge - availableArea.getWidth();
        }

        if (!getAxis().getChartAxis().isPlotOrderReversed())
            elements.reverse();

        // Negated so that leftOverflow is a positive amount, like rightOverflow.
        leftOverflow = leftOffset * (-1);
        rightOverflow = rightOffset;
    }

    @Override
    public FloatSize getLayout() {
        return getLabelLocationOffset();
    }

    @Override
    protected void updateLayout() {
        getEffectiveLayerIndex();
    }

    @Override
    protected void prepareScale(FloatSize availableArea) {
        float maxLength = availableArea.getWidth();
        float labelSpaceUsed = (float)measureLabel(availableArea).getWidth() * (elements.size() - 1);

        // If labels laid end to end are longer than the width, e.g. 50 wide × 10 gaps = 500 > 400,
        // the tick step grows and the ticks are rebuilt. This needs an automatic major unit and
        // more than two labels.
        if (getAxis().isMajorUnitAuto() && elements.size() > 2 && labelSpaceUsed > maxLength) {
            extraStep += 1;
            generateTicks();
            prepareScale(availableArea);
        }

        if (elements.size() >= 2) {
            // With at least two labels, the scale bounds become the data of the first and last
            // labels.
            minValue = ObjectConverter.coerceToType(elements.get_Item(0).getData(), double.class).doubleValue();
            maxValue = ObjectConverter.coerceToType(elements.get_Item(elements.size() - 1).getData(), double.class).doubleValue();
            if (getAxis().isMinorUnitAuto()) {
                // When the minor unit is automatic, the major unit is set to a tenth of extraStep,
                // or of the axis count when the major unit is fixed.
                getAxis().setMajorUnit((getAxis().isMajorUnitAuto() ? extraStep : getAxis().getCount()) / 10);
            }
        }
    }
}
