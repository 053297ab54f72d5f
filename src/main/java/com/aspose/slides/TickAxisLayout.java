/*
 * Lays out tick labels for an axis whose values are counted in base units from an origin, using
 * UnitScaleCalculator. layoutAxis runs computeLayout, updateAlignment, renderTickLabels,
 * prepareScale, measurement, layoutElements and calculateOverflow, in that order. renderTickLabels
 * sends category-based axes to adjustMajorUnit, which switches the axis rotation between 0, 45 and
 * 90 or changes the steps. All other axes go to adjustTickSpacing, which widens the tick spacing.
 * Both methods change axis state and call themselves again until the labels fit. getRotatedExtent
 * supplies the label extent that both compare against a step width.
 */
package com.aspose.slides;

import app.registry.ObjectConverter;
import app.drawing3.FloatSize;
import com.aspose.slides.ms.System.MathHelper;

class TickAxisLayout extends CategoryAxisModel {
    
    TickAxisLayout(AxisContext axis) {
        super(axis);
    }
    
    private float getRotatedExtent(FloatSize availableSize) {
        // A horizontal label (rotation 0 or a multiple of 180) takes the measured value from
        // measureLabelHeight. A vertical label takes 1.3 × its width. Any other angle goes to
        // getRotationScale.
        if (getAxis().getRotation() == 0 || getAxis().getRotation() % 180 == 0) {
            return (float) measureLabelHeight(availableSize);
        } else if (getAxis().getRotation() % 90 == 0)
           return (float) measureLabel(availableSize).getWidth() * 1.3f;
        else {
            return (float) getRotationScale();
        }
    }

    
    private float getRotationScale() {
        // Plot area length divided by the sine of the absolute rotation in radians, e.g. length
        // 100 at 45 degrees gives about 141.4.
        return (float) (getAxis().getPlotArea().getLength() / MathHelper.sin(MathHelper.abs(getAxis().getRotation()) * Math.PI / 180.0));
    }
    
    protected final void renderTickLabels(FloatSize availableSize) {
        // Nothing is adjusted when the axis is hidden or its tick label position is 3.
        if (getAxis().getChartAxis().isVisible() && getAxis().getChartAxis().getTickLabelPosition() != 3) {
            if (getAxis().isCategoryBased()) {
                adjustMajorUnit(availableSize, getAxis().getChartAxis().getBaseUnitScale());
            }
            else {
                adjustTickSpacing(availableSize, getAxis().getChartAxis().getBaseUnitScale());
            }
        }
    }
    
    @Override
    float valueToPosition(double value) {
        // The axis alignment, converted to int, is the origin that units are counted from.
        int origin = ObjectConverter.toInt32(getAxis().getAlignment(), 14);
        int baseUnit = resolveUnitScale(getAxis().getChartAxis().getBaseUnitScale());
        
        if (getAxis().getChartAxis().isPlotOrderReversed()) {
            // Position is the share of base units from the origin times the width, e.g. 3 of 12
            // units on 600 gives 150, or 450 when reversed.
            return getWidth2() - ((float) UnitScaleCalculator.countUnits(getAxis().getChartAxis().getBaseUnitScale(), ObjectConverter.toInt32(value, 14), origin, false) / baseUnit) * getWidth2();
        } else {
            return ((float) UnitScaleCalculator.countUnits(getAxis().getChartAxis().getBaseUnitScale(), ObjectConverter.toInt32(value, 14), origin, false) / baseUnit) * getWidth2();
        }
    }
    
    @Override
    protected FloatSize divideSize(FloatSize availableSize, int categoryCount) {
        // Each category gets an equal share of the width, e.g. 600 / 12 = 50, and the full height
        // less the label spacing.
        float width = (float) ((double) availableSize.getWidth() / categoryCount);        
        float height = (float) availableSize.getHeight();
        height -= getLabelSpacing();
        return new FloatSize(width, height);
    }
    
    @Override
    protected void layoutAxis(FloatSize availableSize) {
        setWidth(availableSize.getWidth());
        clearChildren();
        
        // A zero width or height skips the whole layout, leaving the axis with no children.
        if (availableSize.getWidth() != 0 && availableSize.getHeight() != 0) {
            computeLayout(availableSize);
            updateAlignment();
            renderTickLabels(availableSize);
            prepareScale(availableSize);
            
            // The measurement bound is one element's share of the width.
            FloatSize scaledSize = new FloatSize(availableSize.getWidth() / elements.size(), availableSize.getHeight());
            FloatSize elementSize = measureAxisLayout(scaledSize).deepClone();
            setOffsetY2(elementSize.getHeight() + getLabelSpacing());
            
            layoutElements(elementSize.deepClone());
            calculateOverflow(availableSize);
        }
    }
    
    protected final void adjustTickSpacing(FloatSize availableSize, int baseUnit) {
        FloatSize actualSize = new FloatSize(getAxis().getChartContext().getPlotWidth(), getAxis().getChartContext().getPlotHeight());
        int origin = ObjectConverter.toInt32(getAxis().getAlignment(), 14);
        // baseSpacing is the pixel distance from the origin to the point reached by adding units
        // through addUnits.
        float baseSpacing = valueToPosition(UnitScaleCalculator.addUnits(getAxis().getChartAxis().getBaseUnitScale(), getAxis().getMajorTicks(), ObjectConverter.toInt32(getAxis().getCount(), 14), origin, false)) - valueToPosition(origin);
        float scaledExtent = getRotatedExtent(actualSize);
        
        if (getAxis().isMajorUnitAuto() && getAxis().isMinorUnitAuto()) {
            // With both units automatic, labels that crowd the spacing make adjustIndex change the
            // base unit before the method calls itself again. They crowd when they exceed 85% of
            // it (horizontal), all of it (vertical), or 0.847 × extent exceeds it (any angle). For
            // example, extent 90 against spacing 100 is horizontal crowding.
            if (((getAxis().getRotation() == 0 || getAxis().getRotation() % 180 == 0) && scaledExtent > 0.85f * baseSpacing) ||
                    (getAxis().getRotation() % 90 == 0 && scaledExtent > baseSpacing) ||
                    (scaledExtent * 0.847d > baseSpacing)) {
                int[] ref = { baseUnit };
                adjustIndex(ref);
                baseUnit = ref[0];
                adjustTickSpacing(availableSize, baseUnit);
            }
        }
        else if (!getAxis().isMajorUnitAuto() && getAxis().isMinorUnitAuto()) {
            // With a fixed major unit, it becomes half the axis count converted by
            // ObjectConverter.toInt32, and a zero result is replaced by 1.
            getAxis().setMajorUnit(ObjectConverter.toInt32(Double.valueOf(getAxis().getCount() / 2d), 14) == 0 ? 1.0d : ObjectConverter.toInt32(Double.valueOf(getAxis().getCount() / 2d), 14));
            getAxis().setMajorTicks(getAxis().getMajorTicks());
        }
        else if (getAxis().isMajorUnitAuto() && !getAxis().isMinorUnitAuto() && scaledExtent > baseSpacing) {
            baseUnit = resolveUnitScale(getAxis().getChartAxis().getMinorUnitScale());
            // divisor is how many labels fit across the width. The step is baseUnit / divisor
            // rounded up, e.g. 10 and 3 give 4; if divisor is 0, the integer % throws
            // ArithmeticException.
            int divisor = ObjectConverter.toInt32(availableSize.getWidth() / scaledExtent, 13);
            int remainder = baseUnit % divisor;
            
            int adjustedSpacing = baseUnit / divisor;
            adjustedSpacing = (remainder != 0) ? adjustedSpacing + 1 : adjustedSpacing;
            applyMinorSteps(adjustedSpacing);
            getAxis().setAutoScale(false);
        }
    }
    
    protected final float measureLabelHeight(FloatSize availableSize) {
        AxisLabelFormatter formatter = createFormatter(getAxis().getAlignment());
        // The width of the wrapped measurement is what is returned.
        float height = formatter.measureWrapped(availableSize).getWidth();
        // The temporary formatter is removed so it does not stay among the axis labels.
        removeElement(formatter);
        return height;
    }
    
    @Override
    protected void positionLabels(FloatSize availableSize) {
        float segmentWidth = getUnitWidth();
        
        for (int i = 0; i < elements.size(); i++) {
            AxisLabelFormatter label = elements.get_Item(i);
            float linearPosition;
            
            // With the axis between categories, labels move half a unit to the right so they sit
            // in the middle of their slot.
            if (getAxis().getChartAxis().getAxisBetweenCategories()) {
                linearPosition = valueToPosition(((Integer) label.getSource()).intValue()) + (float) segmentWidth / 2f;
            } else {
                linearPosition = valueToPosition(((Integer) label.getSource()).intValue());
            }
            
            if (getAxis().getRotation() == 0 || getAxis().getRotation() % 90 == 0) {
                label.setOffsetX(linearPosition - label.getWidth2() / 2f);
            } else {
                // Rotated labels are anchored at their start or their end depending on the sign of
                // the rotation, flipped when the parent axis is reversed.
                if ((getAxis().getRotation() < 0) ? !getParentAxis().getAxis().getChartAxis().isPlotOrderReversed() : getParentAxis().getAxis().getChartAxis().isPlotOrderReversed()) {
                    label.setOffsetX(linearPosition - getLabelHeight());
                } else {
                    label.setOffsetX(linearPosition - label.getWidth2() + getLabelHeight());
                }
            }
            
            // Alignment 0 puts labels one spacing below the top; any other alignment puts them
            // flush with the bottom, less the spacing.
            label.setOffsetY(getAlignment() == 0 ? getLabelSpacing() : getHeight2() - getLabelSpacing() - label.getHeight2());
        }
        
        for (ChartNode child : getChildren()) {
            child.markValid();
        }
    }
    
    protected final void adjustMajorUnit(FloatSize availableSize, int baseScale) {
        
        float segmentWidth = divideSize(availableSize, getCategoryCount()).getWidth();
        float scaledExtent = getRotatedExtent(new FloatSize(getAxis().getChartContext().getPlotWidth(), getAxis().getChartContext().getPlotHeight()));
        
        // Horizontal labels wider than a slot after a 1.2 margin, e.g. extent 60 against slot 40
        // (72 > 40), are rotated to 45.
        if (getAxis().getRotation() == 0 || getAxis().getRotation() % 180 == 0) {
            if (scaledExtent * 1.2d > segmentWidth) {
                getAxis().setRotation(45);
                adjustMajorUnit(availableSize, baseScale);
            }
        }
        else if (getAxis().getRotation() % 90 == 0) {
            // Vertical labels still crowd when the plot length exceeds 1.14 slots. Then the unit
            // is widened, by adjustIndex or by a rounded-up major step, and rotation goes back to
            // 0 before the method calls itself again. If both units are fixed, nothing changes.
            if (getAxis().getPlotArea().getLength() > segmentWidth * 1.14f) {
                
                if (getAxis().getChartAxis().isAutomaticMajorUnit() && getAxis().getChartAxis().isAutomaticMinorUnit()) {
                    int[] ref = { baseScale };
                    adjustIndex(ref);
                    baseScale = ref[0];
                    getAxis().setRotation(0);
                    adjustMajorUnit(availableSize, baseScale);
                }
                else if (getAxis().getChartAxis().isAutomaticMajorUnit() && !getAxis().getChartAxis().isAutomaticMinorUnit()) {
                    int categoryCount = getCategoryCount();
                    // As in adjustTickSpacing, divisor is how many labels fit across, and
                    // categoryCount / divisor is rounded up; a zero divisor makes % throw
                    // ArithmeticException.
                    int divisor = ObjectConverter.toInt32(availableSize.getWidth() / scaledExtent, 13);
                    int remainder = categoryCount % divisor;
                    
                    int adjustedCount = categoryCount / divisor;
                    adjustedCount = (remainder != 0) ? adjustedCount + 1 : adjustedCount;
                    applyMajorSteps(adjustedCount);
                    getAxis().setRotation(0);
                    adjustMajorUnit(availableSize, baseScale);
                }
            }
        }
        else if (scaledExtent * 0.847d > segmentWidth) {
            getAxis().setRotation(90);
            adjustMajorUnit(availableSize, baseScale);
        }
    }
    
    @Override
    protected void calculateOverflow(FloatSize availableSize) {
        leftOverflow = 0f;
        rightOverflow = 0f;
        
        if (!isVisible2())
            return;
        
        float intervalWidth = getUnitWidth();
        
        // head and tail are the first and last labels, whose positions bound the overflow.
        AxisLabelFormatter head = elements.get_Item(0);
        AxisLabelFormatter tail = elements.get_Item(elements.size() - 1);
        
        float leftOffset = getAxis().getChartAxis().getAxisBetweenCategories()
                ? valueToPosition(((Integer) head.getSource()).intValue()) + (float) intervalWidth / 2f
                : valueToPosition(((Integer) head.getSource()).intValue());
        
        float rightOffset = getAxis().getChartAxis().getAxisBetweenCategories()
                ? valueToPosition(((Integer) tail.getSource()).intValue()) + (float) intervalWidth / 2f
                : valueToPosition(((Integer) tail.getSource()).intValue());
        
        float rotationShift = 0f;
        float reverseOffset = 0f;
        
        if (getAxis().getRotation() == 0) {
            // Horizontal labels are centered, so they spill by half their width past the first and
            // last positions.
            rotationShift = leftOffset - head.getWidth2() / 2f;
            reverseOffset = rightOffset + tail.getWidth2() / 2f;
        }
        else if (getAxis().getRotation() % 90 == 0) {
            // Vertical labels at a non-zero multiple of 90 never report overflow.
            rotationShift = 0f;
            reverseOffset = 0f;
        }
        else {
            float labelHeight = getAxis().getLabelLayout().getTextHeight();
            // The extra reach grows with the angle, e.g. 45 degrees and text height 12 give 6.
            float baseHeightDiff = MathHelper.abs((float)getAxis().getRotation() / 90 * labelHeight);
            
            if (getAxis().getRotation() > 0) {
                rotationShift = leftOffset + getLabelHeight() - head.getWidth2();
                reverseOffset = rightOffset + getLabelHeight();
                rotationShift += baseHeightDiff;
                reverseOffset += baseHeightDiff;
            }
            else {
                rotationShift = leftOffset + getLabelHeight() * (-1) - baseHeightDiff;
                reverseOffset = rightOffset - getLabelHeight() + tail.getWidth2() - baseHeightDiff;
            }
        }
        
        if (rotationShift < 0) {
            leftOverflow = rotationShift * (-1);
        }
        if (reverseOffset > availableSize.getWidth()) {
            rightOverflow = reverseOffset - availableSize.getWidth();
        }
        
        // For area charts with horizontal labels and an auto-calculated plot area location, the
        // right overflow copies the left.
        if (ChartTypeCharacterizer.isChartTypeArea(getAxis().getChartAxis().getChart().getType())
                && getAxis().getRotation() == 0
                && ObjectConverter.as(getAxis().getChartContext().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated()) {
            rightOverflow = leftOverflow;
        }
    }

    @Override
    public FloatSize getLayout() {
        return getLabelLocationOffset();
    }
    
    final float getUnitWidth() {
        int scale = resolveUnitScale(getAxis().getChartAxis().getBaseUnitScale());
        // Width of one base unit, e.g. 600 / 12 = 50; the int scale is promoted, so this is float
        // division.
        return getWidth2() / scale;
    }

    @Override
    protected void updateLayout() {
        getEffectiveLayerIndex();
    }
}
