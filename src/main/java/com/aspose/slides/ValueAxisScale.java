/*
 * Computes the scale, ticks and crossing point of a value axis working in scaled units, with minor
 * ticks spaced by the axis log base. calculateScale rounds and overrides minValue and maxValue and
 * chooses majorStep. generateTicks walks that range into tickNodes. The tick position methods map
 * scaled values to offsets along the axis length, measured from either end depending on reversal.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import app.registry.ObjectConverter;
import app.text.IDisposable;
import com.aspose.slides.ms.System.MathHelper;

import java.util.Iterator;

abstract class ValueAxisScale extends ValueAxisBase {
    ValueAxisScale(AxisContext context) {
        super(context);
    }

    /// <summary>
    /// Rounds value down.
    /// </summary>
    private double roundDownToTick(double a) {
        // Rounds toward negative infinity: 2.7 gives 2, -2.3 gives -3, and -2 stays -2.
        boolean isPositive = a >= 0;
        double floor = MathHelper.abs(a);
        if (isPositive) {
            return MathUtils.floor(floor);
        }
        else {
            double val = MathUtils.floor(floor);
            return (-(val != floor ? val + 1 : val));
        }
    }

    /// <summary>
    /// Rounds value up.
    /// </summary>
    private double roundUpToTick(double a) {
        // Rounds toward positive infinity: 2.3 gives 3, 2 stays 2, and -2.7 gives -2.
        boolean isPositive = a >= 0;
        double ceiling = MathHelper.abs(a);
        if (isPositive) {
            double val = MathUtils.floor(ceiling);
            return (val != ceiling ? val + 1 : val);
        }
        else {
            return (-(double) MathUtils.floor(ceiling));
        }
    }

    /// <summary>
    /// Determines whether collection of series contains any characterized series.
    /// </summary>
    /// <returns>True, if there is at least one characterized series in series collection.</returns>
    private boolean hasCharacterizedSeries() {
        Iterator iterator = this.series.iterator();
        try {
            while (iterator.hasNext()) {
                if (ChartTypeCharacterizer.isCharacterizedType(((SeriesInfo) iterator.next()).getSeries().getType())) {
                    return true;
                }
            }
        } finally {
            // The finally block disposes the iterator even when a match returns early.
            if (ObjectConverter.isInstance(iterator, IDisposable.class)) ((IDisposable) iterator).dispose();
        }
        return false;
    }

    @Override
    public List<Float> getMajorTickPositions() {
        List<Float> ticks = new List<Float>();
        double max = getAxis().scaleValue(getUpperBound());
        double min = getAxis().scaleValue(getLowerBound());
        float axisRange = 0;
        if (isReversed()) {
            axisRange = getReversedOffset();
        }
        else {
            axisRange = getNormalOffset();
        }
        for (int i = 0; i < tickNodes.size(); i++) {
            if (tickNodes.get_Item(i).isVisible2()) {
                double tick = getAxis().scaleValue(ObjectConverter.coerceToType(tickNodes.get_Item(i).getValue(), double.class).doubleValue());
                // When exactly one of plot-order reversal and isReversed holds, offsets run from
                // the max end; otherwise they run from the min end. For example, min 0, max 2,
                // tick 0.5 and range 100 give 75 or 25.
                if (!(!getAxis().getOptions().isPlotOrderReversed() && !isReversed())
                        && !(getAxis().getOptions().isPlotOrderReversed() && isReversed())) {
                    ticks.addItem(((float) (((max - tick) / (max - min) * axisRange))));
                }
                else {
                    ticks.addItem(axisRange - ((float) (((max - tick) / (max - min) * axisRange))));
                }
            }
        }

        return ticks;
    }

    @Override
    public List<Float> getMinorTickPositions() {
        List<Float> result = new List<Float>();
        double max = getAxis().scaleValue(getUpperBound());
        double min = getAxis().scaleValue(getLowerBound());
        float axisRange = 0;
        if (isReversed()) {
            axisRange = getReversedOffset();
        }
        else {
            axisRange = getNormalOffset();
        }
        // Minor ticks start at twice the lower bound L and step by L until L times the log base,
        // then L is multiplied by the base; e.g. L 1, upper 100 and base 10 give 2 to 9, then 20
        // to 90. Progress relies on a positive lower bound and a base above 1.
        double threshold = getLowerBound() * 2;
        double logBase = getLowerBound();
        while (threshold < getUpperBound()) {
            while (threshold < getAxis().getOptions().getLogBase() * logBase && threshold < getUpperBound()) {
                // The tick is scaled before threshold advances, so the current threshold is the
                // one placed.
                double tick = getAxis().scaleValue(threshold);
                threshold = threshold + logBase;
                if (!(!getAxis().getOptions().isPlotOrderReversed() && !isReversed())
                        && !(getAxis().getOptions().isPlotOrderReversed() && isReversed())) {
                    result.addItem(((float) (((max - tick) / (max - min) * axisRange))));
                }
                else {
                    result.addItem(axisRange - ((float) (((max - tick) / (max - min) * axisRange))));
                }
            }
            logBase = logBase * getAxis().getOptions().getLogBase(); //log base
            threshold = logBase * 2d;
        }

        return result;
    }

    @Override
    protected void generateTicks() {
        // Clearing first stops ticks piling up across repeated calls.
        tickNodes.clear();
        prepareTicks();

        double tick = minValue;
        while (tick < maxValue) {
            addTick(getAxis().toTickPosition(tick));
            tick += majorStep;
        }
        // maxValue is always appended as the last tick and is hidden when the stepped tick passed
        // it at 4-decimal rounding. For example, min 0, max 2.5 and step 1 add 0, 1, 2, then a
        // hidden 2.5, while max 3 leaves 3 visible.
        addTick(MathHelper.round(getAxis().toTickPosition(maxValue), 10));
        if (MathHelper.round(tick, 4) > MathHelper.round(maxValue, 4)) {
            tickNodes.get_Item(tickNodes.size() - 1).setVisible(false);
        }
    }

    @Override
    public float getCrossOffset() {
        return toOffset(getCrossPosition());
    }

    @Override
    public double getCrossPosition() {
        double pos;
        // A cross-at of 0 with minValue strictly between 0 and 1 crosses at 1 instead. Cross type
        // 1 forces the maximum, the result is clamped to the scaled range, and cross type 0 with a
        // characterized series also moves it to the maximum.
        if (getAxis().getOptions().getCrossAt() == 0 && minValue > 0 && minValue < 1) {
            pos = getAxis().scaleValue(1);
        }
        else {
            pos = getAxis().scaleValue(getAxis().getOptions().getCrossAt());
        }
        double max = getAxis().scaleValue(maxValue);
        double min = getAxis().scaleValue(minValue);
        if (getAxis().getOptions().getCrossType() == 1) {
            pos = max;
        }
        if (pos > max) {
            pos = max;
        }
        if (pos < min) {
            pos = min;
        }

        if (getAxis().getOptions().getCrossType() == 0 && hasCharacterizedSeries()) {
            pos = max;
        }

        return pos;
    }

    @Override
    protected void calculateScale() {
        automaticMin = getAxis().getOptions().isAutomaticMinValue();
        automaticMax = getAxis().getOptions().isAutomaticMaxValue();

        autoMode = 1;
        majorStep = 1;
        if (!getAxis().getOptions().isAutomaticMajorUnit()) {
            // A manual major unit is used in scaled form but never below 1.
            majorStep = MathHelper.maxDouble(getAxis().scaleValue(getAxis().getOptions().getMajorUnit()), 1d);
        }

        // Incoming bounds are rounded outward first. A manual bound then replaces its side,
        // rounded to 10 decimals when only one side is manual and left unrounded when both are.
        minValue = roundDownToTick(minValue);
        maxValue = roundUpToTick(maxValue);

        if (getAxis().getOptions().isAutomaticMaxValue() && getAxis().getOptions().isAutomaticMinValue()) {
            if (minValue < 0 && maxValue > 0)
                autoMode = 1;
            else
                autoMode = 1;
        }
        else if (!getAxis().getOptions().isAutomaticMaxValue() && getAxis().getOptions().isAutomaticMinValue()) {
            autoMode = 1;
            maxValue = MathHelper.round(getAxis().scaleValue(getAxis().getOptions().getMaxValue()), 10);
        }
        else if (getAxis().getOptions().isAutomaticMaxValue() && !getAxis().getOptions().isAutomaticMinValue()) {
            autoMode = 1;
            minValue = MathHelper.round(getAxis().scaleValue(getAxis().getOptions().getMinValue()), 10);
        }
        else {
            minValue = getAxis().scaleValue(getAxis().getOptions().getMinValue());
            maxValue = getAxis().scaleValue(getAxis().getOptions().getMaxValue());
        }

        // Doubling the step keeps at most 1000 steps: a range of 3000 with step 1 becomes step 2,
        // then 4.
        while ((maxValue - minValue) / majorStep > 1000) {
            majorStep = majorStep * 2;
        }
    }
}
