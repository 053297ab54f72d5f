/*
 * Builds the numeric scale of a chart axis: it picks a tick interval and the two axis bounds from
 * the data, fills the tick list, and maps ticks to pixel paddings and offsets. In the shared
 * state, step is the lower bound, majorUnit the upper bound, and interval the tick spacing.
 * Alongside them, fixedMin, fixedMax and tickIndex choose how ticks are laid out.
 * computeTickInterval sets all of these, calling updateScaleMode and enlargeStep on the way.
 * calculateTicks only reads them, so it must run after computeTickInterval. getPaddings,
 * getOffsets, getRatio and getExtent then turn the result into drawing values.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Decimal;
import app.text.ShapeRenderUtil;
import app.wmf.math.ValueConverter;
import com.aspose.slides.PptxException;
import globalization.NumberFormatInfo;

/**
 * Abstract scale shared by axis layouts; computeTickInterval treats an instance of
 * LinearAxisLayout differently from other subclasses when it aligns the lower bound.
 */
public abstract class TickScale extends AxisScaleBase
{
    /**
     * Gives one pixel distance for each visible tick, measured from the majorUnit end of the axis.
     * Ticks are walked from last to first, so for the usual descending tick list the result runs
     * from the lowest value up.
     */
    @Override
    public ResizableArray<Float> getPaddings()
    {
        ResizableArray<Float> result = new ResizableArray<Float>();
        // hasSpecialType() selects the vertical extent (height) instead of the horizontal one
        // (width).
        float scale = hasSpecialType() ? height : width;

        for (int i = ticks.size - 1; i >= 0; i--)
        {
            if (ticks.getAt(i).visible)
            {
                Object value = ticks.getAt(i).value;
                ObjectConverter.requireNotNull(value);
                // The cast relies on every tick value being a boxed Double, which calculateTicks
                // ensures in its first mode by converting all values at its end.
                double val = (Double) value;

                // The tick's distance below majorUnit, as a fraction of the axis span, times the
                // pixel extent: with step 0, majorUnit 100, width 200 and a tick at 25,
                // (100-25)/100*200 = 150.
                double hPad = majorUnit - val;
                hPad = hPad / (majorUnit - step);
                hPad = hPad * scale;

                // Hidden ticks are skipped, so the result can be shorter than the tick list.
                result.appendItem((float)hPad);
            }
        }

        return result;
    }

    /**
     * Produces evenly spaced pixel positions across the axis, one renderer.offset apart in data
     * units, starting at 0 or, when the owner is smoothed, at the far end and walking back.
     */
    @Override
    public ResizableArray<Float> getOffsets()
    {
        ResizableArray<Float> result = new ResizableArray<Float>();
        float scale = hasSpecialType() ? height : width;

        // Converts renderer.offset from data units to pixels: offset 10 on a span of 100 drawn
        // over 200 pixels gives 20, so positions 0, 20, ... 200.
        float hOffset = (float)(this.renderer.offset / (majorUnit - step) * scale);

        float hPos = 0;

        // A zero pixel spacing would leave the loop below stuck on one position forever, so it is
        // rejected with an exception first.
        if (hOffset == 0)
        {
            throw new PptxException("MinorTickMarkElement step can't be equal 0");
        }

        if (this.renderer.owner.smoothed)
        {
            hOffset = -hOffset;
            hPos = scale;
        }

        // The do-while always appends the start position. It stops once the running float position
        // leaves the range 0 to scale, so the far end is included only if float accumulation does
        // not push it just past scale.
        do
        {
            result.appendItem(hPos);
            hPos += hOffset;
        }
        while (hPos >= 0.0 && hPos <= scale);

        return result;
    }

    /**
     * Returns a value clamped into the axis span: majorUnit when the owner's materialType is 1,
     * otherwise the owner's scale, then forced into the range step to majorUnit. For example, step
     * 0, majorUnit 50 and owner scale 80 give 50.
     */
    @Override
    public double getRatio()
    {
        double majorUnit = this.majorUnit;
        double step = this.step;

        double scale = (this.renderer.owner.materialType == 1) ? majorUnit : this.renderer.owner.scale;

        if (scale > majorUnit)
        {
            scale = majorUnit;
        }

        // The lower clamp runs after the upper one, so if step exceeds majorUnit the result is
        // step.
        if (scale < step)
        {
            scale = step;
        }
        // Reads the first child line, so at least one must exist; series types 78 and 79 always
        // get step regardless of the clamping above.
        if (this.childLines.getAt(0).series.type == 78 || this.childLines.getAt(0).series.type == 79)
        {
            scale = step;
        }

        return scale;
    }

    /**
     * Rebuilds the tick list from the current interval, step, majorUnit and tickIndex. Mode 0
     * walks down from majorUnit, mode 1 walks up from step, and mode 2 walks out from zero in both
     * directions. Every mode leaves the values in descending order.
     */
    @Override
    public void calculateTicks()
    {
        ticks.clear();
        // Clear the ticks cache
        textCache.clear();

        switch (this.tickIndex)
        {
            // Mode 0 counts down from majorUnit in Decimal arithmetic with 14 digits, so repeated
            // subtraction of interval does not drift the way doubles would.
            case 0:
            {
                Decimal base = ObjectConverter.toNumeric(this.majorUnit, 14).copy();
                // Each tick is rounded to the number of decimals in interval, keeping labels such
                // as 0.3 from showing float noise.
                int precision = NumericHelper.precisionDigits(this.interval);

                // The loop continues while base is at or above step, or sits less than one
                // interval below it. It therefore emits exactly one tick at or under step. With
                // majorUnit 10, step 0 and interval 3 it visits 10, 7, 4, 1 and -2, then stops at
                // -5.
                while (Decimal.greaterThanOrEqual(base, ObjectConverter.toNumeric(this.step, 14))
                    || Decimal.lessThan(Decimal.subtract(ObjectConverter.toNumeric(this.step, 14), base),
                        ObjectConverter.toNumeric(this.interval, 14)))
                {
                    double dblValue = ValueConverter.roundDoubleToDecimals(ObjectConverter.toDouble(base, 15), precision);

                    // Without smoothing the overshooting last tick is pinned to step, so the
                    // example above ends with 0 instead of -2.
                    if (!this.renderer.owner.smoothing && dblValue < this.step)
                        dblValue = this.step;

                    addTick(dblValue);
                    base.value = Decimal.subtract(base, ObjectConverter.toNumeric(this.interval, 14)).value;
                }

                // With smoothing the lowest tick is adjusted against the data minimum. If it lies
                // more than one interval below the minimum, the ratio test may drop it. Otherwise,
                // when the ratio exceeds 20/21, one more tick is added an interval lower.
                if (this.renderer.owner.smoothing)
                {
                    double dblValue;
                    if (ticks.size > 0)
                    {
                        Object value = ticks.getAt(ticks.size - 1).value;
                        ObjectConverter.requireNotNull(value);
                        dblValue = (Double) value;
                    }
                    else
                    {
                        // With no ticks, Integer.MAX_VALUE stands in for the last value so the
                        // comparisons below still have a number to work with.
                        dblValue = Integer.MAX_VALUE;
                    }

                    if (this.minimum - dblValue > this.interval && dblValue != 0)
                    {
                        if ((this.minimum - this.majorUnit) / (dblValue + this.interval - this.majorUnit) <= 20.0/21.0)
                        {
                            this.removeTick(ticks.getAt(ticks.size - 1));
                        }
                    }
                    else
                    {
                        if (((this.minimum - this.majorUnit) / (dblValue - this.majorUnit) > 20.0/21.0)
                                && dblValue != 0)
                        {
                            // The base Decimal is reused to hold the new rounded value, and
                            // addTick receives a copy so the stored tick does not share that
                            // instance.
                            base.value = ObjectConverter.toNumeric(ValueConverter.roundDoubleToDecimals(dblValue - this.interval, precision), 14).value;
                            this.addTick(base.copy());
                        }
                    }
                }

                // The smoothing step above can store a Decimal, so every value is converted to
                // Double here to keep the casts in getPaddings and elsewhere valid.
                for (int itemIndex = 0; itemIndex < ticks.size; itemIndex++)
                {
                    ticks.getAt(itemIndex).value = app.text.ValueConverter.toDouble(ticks.getAt(itemIndex).value);
                }

                break;
            }

            // Mode 1 counts up from step, continuing while base is at most majorUnit or less than
            // one interval above it, so one tick ends at or above majorUnit.
            case 1:
            {
                double base = this.step;
                int precision = NumericHelper.precisionDigits(this.interval);

                while (base <= this.majorUnit || base < this.majorUnit + this.interval)
                {
                    double rounded = ValueConverter.roundDoubleToDecimals(base, precision);
                    double tickValue = rounded;

                    // Without autoFit the overshooting tick is pinned to majorUnit: with step 0,
                    // majorUnit 10 and interval 4 the ticks are 0, 4, 8 and 10, because 12 becomes
                    // 10 and 16 ends the loop.
                    if (!this.renderer.owner.autoFit && rounded > this.majorUnit)
                        tickValue = this.majorUnit;

                    addTick(tickValue);
                    // The next value is built from the rounded one, so rounding error does not
                    // pile up across iterations.
                    base = rounded + this.interval;
                }

                if (this.renderer.owner.autoFit)
                {
                    // Integer.MIN_VALUE marks an empty list, standing in for the highest tick in
                    // the tests below.
                    double dblValue = Integer.MIN_VALUE;
                    if (ticks.size > 0)
                    {
                        Object value = ticks.getAt(ticks.size - 1).value;
                        ObjectConverter.requireNotNull(value);
                        dblValue = (Double) value;
                    }

                    // With autoFit the highest tick is checked against the data maximum. The loop
                    // below removes one trailing tick per pass while the ratio test holds, and
                    // stops at the first pass where it fails.
                    if (NumericHelper.modulo(dblValue, this.maximum) > this.interval && dblValue != 0)
                    {
                        while (NumericHelper.modulo(dblValue, this.maximum) > this.interval && dblValue != 0)
                        {
                            // The ratio test runs before dblValue is lowered, so a tick is only
                            // removed while the previous candidate already passed it.
                            if (!((this.maximum - this.step) / (dblValue - this.step) <= 20.0/21.0))
                                break;

                            dblValue -= this.interval;

                            if ((this.maximum - this.step) / (dblValue - this.step) <= 20.0/21.0)
                            {
                                this.removeTick(ticks.getAt(ticks.size - 1));
                            }
                        }
                    }
                    else
                    {
                        if (((this.maximum - this.step) / (dblValue - this.step) > 20.0/21.0)
                                && dblValue != 0)
                        {
                            // Otherwise, when the data maximum fills more than 20/21 of the span
                            // to the top tick, one more rounded tick is added an interval higher.
                            this.addTick(ValueConverter.roundDoubleToDecimals(dblValue + this.interval, precision));
                        }
                    }
                }

                // Reversing puts the ascending values from the loop into the same descending order
                // that mode 0 produces.
                this.ticks.reverse();
                break;
            }

            // Mode 2 is used when both bounds are fixed. Zero always gets a tick: ticks are first
            // built from zero up, then reversed, then extended from zero down, so the list
            // descends through zero.
            case 2:
            {
                double base = 0.0;
                int precision = NumericHelper.precisionDigits(this.interval);

                while (base <= this.majorUnit || (NumericHelper.modulo(base, this.majorUnit) < this.interval))
                {
                    double rounded = ValueConverter.roundDoubleToDecimals(base, precision);
                    double tickValue = rounded;

                    if (!this.renderer.owner.autoFit && rounded > this.majorUnit)
                        tickValue = this.majorUnit;

                    this.addTick(tickValue);
                    base = this.interval + rounded;
                }

                if (this.renderer.owner.autoFit)
                {
                    double dblValue = Integer.MIN_VALUE;
                    if (ticks.size > 0)
                    {
                        Object value = ticks.getAt(ticks.size - 1).value;
                        ObjectConverter.requireNotNull(value);
                        dblValue = (Double) value;
                    }

                    // The same drop-or-add adjustment as mode 1, here measured against the span
                    // between minimum and maximum.
                    if (dblValue - this.maximum > this.interval)
                    {
                        if ((this.maximum - this.minimum) / (dblValue - this.interval - this.minimum) <= 20.0/21.0)
                        {
                            removeTick(ticks.getAt(ticks.size - 1));
                        }
                    }
                    else
                    {
                        if ((this.maximum - this.minimum) / (dblValue - this.minimum) > 20.0/21.0)
                        {
                            this.addTick(ValueConverter.roundDoubleToDecimals(dblValue + this.interval, precision));
                        }
                    }
                }

                this.ticks.reverse();
                // The downward walk restarts at zero but subtracts before adding, so zero is not
                // added twice.
                base = 0.0;

                while (base - this.interval >= this.step
                        || NumericHelper.modulo(this.step, base - this.interval) < this.interval)
                {
                    base = ValueConverter.roundDoubleToDecimals(base - this.interval, precision);
                    double tickValue = base;

                    // Without smoothing the last tick below step is pinned to step, as in mode 0.
                    if (!this.renderer.owner.smoothing && base < this.step)
                        tickValue = this.step;

                    this.addTick(tickValue);
                }

                // Applies the same adjustment to the lowest tick as mode 0, measuring ratios
                // against maximum instead of majorUnit.
                if (this.renderer.owner.smoothing)
                {
                    double dblValue;
                    if (ticks.size > 0)
                    {
                        Object value = ticks.getAt(ticks.size - 1).value;
                        ObjectConverter.requireNotNull(value);
                        dblValue = (Double) value;
                    }
                    else
                    {
                        dblValue = Integer.MAX_VALUE;
                    }

                    if (this.minimum - dblValue > this.interval)
                    {
                        if ((this.minimum - this.maximum) / (dblValue + this.interval - this.maximum) <= 20.0/21.0)
                        {
                            removeTick(ticks.getAt(ticks.size - 1));
                        }
                    }
                    else
                    {
                        if ((this.minimum - this.maximum) / (dblValue - this.maximum) > 20.0/21.0)
                        {
                            this.addTick(ValueConverter.roundDoubleToDecimals(dblValue - this.interval, precision));
                        }
                    }
                }

                break;
            }
        }

        //if the first value of majorunit, so move him in the out of graphArea
        Chart chart = this.renderer.context.chart;
        // chartType is refreshed before the group test below reads it.
        chart.updateChartType();
        if (CssValues.isCodeGroupC(chart.chartType) || CssValues.isCodeGroupC(this.childLines.getAt(0).series.type))
        {
            // Reads the first tick, so the list must not be empty here. In this descending list it
            // is the highest value, which is dropped when it lies above majorUnit.
            Object firstValue = this.ticks.getAt(0).value;
            ObjectConverter.requireNotNull(firstValue);
            if ((Double) firstValue > this.majorUnit)
                removeTick(this.ticks.getAt(0));
        }
    }

    /**
     * Chooses interval, step and majorUnit, and sets fixedMin and fixedMax from the owner's
     * smoothing and autoFit flags. When labels are visible, the values come from the data extents.
     * Otherwise the owner's spanX is used as the interval and only the bounds are adjusted. Both
     * paths end in updateScaleMode and the shared interval limits at the bottom.
     */
    @Override
    public void computeTickInterval()
    {
        this.fixedMin = this.renderer.owner.smoothing;
        this.fixedMax = this.renderer.owner.autoFit;

        if (this.renderer.labelVisible)
        {
            // find the step in the min-max range
            double min = this.renderer.owner.smoothing ? minimum : getMaxValue();
            double max = this.renderer.owner.autoFit ? maximum : getMinValue();

            double[] mantissa = new double[]{0};
            double[] exponent = new double[]{0};
            // splitDecimal writes its two results into the one-element arrays. Each array is
            // zeroed again before every later call that reuses it.
            PrecomputedBase.splitDecimal(min, mantissa, exponent);

            double minMant = mantissa[0];
            double minExp = exponent[0];

            mantissa[0] = 0;
            exponent[0] = 0;
            PrecomputedBase.splitDecimal(max, mantissa, exponent);

            double maxMant = mantissa[0];
            double maxExp = exponent[0];

            // With smoothing the smaller of the two mantissas is used. Otherwise the larger is
            // used when it is positive, else the smaller, and the absolute value follows.
            double mant = (renderer.owner.smoothing) ? ValueConverter.minDouble(minMant, maxMant) : (ValueConverter.maxDouble(minMant, maxMant) > 0 ? ValueConverter.maxDouble(minMant, maxMant) : ValueConverter.minDouble(minMant, maxMant));

            this.interval = mant;
            this.interval = ValueConverter.absDouble(this.interval);
            // step becomes the larger of min and minExp, and majorUnit the smaller of max and
            // maxExp.
            this.step = ValueConverter.maxDouble(min, minExp);
            this.majorUnit = ValueConverter.minDouble(max, maxExp);

            // Equal bounds skip all range-based adjustment and go straight to updateScaleMode.
            if (min != max)
            {
                if (min > 0 && max > 0)
                {
                    // max and min are positive
                    double newRatio = NumericHelper.modulo(this.maximum, this.minimum);

                    mantissa[0] = 0;
                    exponent[0] = 0;
                    PrecomputedBase.splitDecimal(newRatio, mantissa, exponent);
                    double origDist = mantissa[0];
                    double exp = exponent[0];

                    // If the minimum is at least five times newRatio, the axis keeps a lower bound
                    // near the data instead of starting from zero.
                    if ((this.minimum / newRatio) >= 5.0)
                    {
                        this.majorUnit = this.minimum + exp;
                        this.interval = ValueConverter.absDouble(origDist);

                        newRatio = NumericHelper.modulo(this.maximum, this.minimum);
                        // Eight or more intervals within newRatio are too many, so the interval is
                        // widened.
                        if ((newRatio / this.interval) >= 8)
                        {
                            this.enlargeStep();
                        }

                        int precision = NumericHelper.precisionDigits(this.interval);

                        // Aligns the lower bound to a multiple of interval below the data. With
                        // minimum 100, maximum 120 and interval 5: newValue is 180, doubleInterval
                        // is 10, and floor(18)*5 gives alignedStep 90.
                        double newValue = this.minimum * 3.0 - this.maximum;
                        newValue = ValueConverter.roundDoubleToDecimals(newValue, 10);

                        double doubleInterval = this.interval * 2.0;
                        double alignedStep = ValueConverter.roundDoubleToDecimals(Math.floor(newValue / doubleInterval) * this.interval, precision);

                        // Clearing fixedMin makes updateScaleMode treat the minimum as free. In
                        // the example, toCompare is (100-90)/10 = 1, so candidate stays 90. A
                        // LinearAxisLayout gets step 90, while other subclasses get 100-5 = 95.
                        if (this.fixedMin && this.fixedMax)
                        {
                            this.fixedMin = false;

                            double toCompare = (this.minimum - alignedStep) / doubleInterval;
                            double candidate = toCompare > 2.0 ? alignedStep - this.interval : alignedStep;

                            // only LinearAxisLayout keeps the aligned step
                            this.step = !ObjectConverter.isInstanceOf(this, LinearAxisLayout.class) ? this.minimum - this.interval : candidate;
                        }
                    }
                    else
                    {
                        if (this.fixedMin && this.fixedMax)
                        {
                            this.fixedMin = false;
                        }

                        // A narrow spread relative to the values lets the axis start at zero.
                        this.step = 0.0;
                    }
                }
                else if (min < 0 && max < 0)
                {
                    // max and min are negative
                    double newRatio = this.minimum - this.maximum;

                    mantissa[0] = 0;
                    exponent[0] = 0;
                    PrecomputedBase.splitDecimal(newRatio, mantissa, exponent);
                    double origDist = mantissa[0];
                    double exp = exponent[0];

                    if ((this.minimum / newRatio) >= 5.0)
                    {
                        // Negative data mirrors the positive case, putting majorUnit and step near
                        // the maximum.
                        this.majorUnit = this.maximum - exp / 2;
                        this.step = this.maximum + exp;

                        this.interval = ValueConverter.absDouble(origDist);

                        newRatio = (this.maximum - this.minimum) / this.interval;

                        if (newRatio >= 8)
                        {
                            this.enlargeStep();
                        }

                        double finalStep = 0;

                        int power = NumericHelper.precisionDigits(this.interval);

                        // Walks down from zero in whole intervals while three intervals below is
                        // still above the maximum. With maximum -20 and interval 5 it stops at -5,
                        // because -5-15 = -20 is not above -20.
                        while ((finalStep - this.interval * 3.0) > this.maximum)
                        {
                            finalStep = ValueConverter.roundDoubleToDecimals(finalStep, power);
                            finalStep -= this.interval;
                        }

                        // Clearing fixedMax makes updateScaleMode treat the maximum as free, with
                        // the walked value as the upper bound.
                        if (this.fixedMin && this.fixedMax)
                        {
                            this.majorUnit = finalStep;
                            this.fixedMax = false;
                        }
                    }
                    else
                    {
                        if (this.fixedMin && this.fixedMax)
                        {
                            this.fixedMax = false;
                        }

                        // A wide spread lets the axis end at zero.
                        this.majorUnit = 0.0;
                    }
                }
                else if ((min < 0) && (max >= 0))
                {
                    double newRatio = this.maximum - this.minimum;

                    mantissa[0] = 0;
                    exponent[0] = 0;
                    PrecomputedBase.splitDecimal(newRatio, mantissa, exponent);
                    double origDist = mantissa[0];

                    // maximum and minimum have different signs
                    this.interval = ValueConverter.absDouble(origDist);

                    newRatio = (this.maximum - this.minimum) / this.interval;
                    if (newRatio > 9)
                    {
                        this.enlargeStep();
                    }
                }
            }

            // Picks tickIndex for the bounds just computed, and may reset step or majorUnit to
            // zero.
            this.updateScaleMode();

            // These locals predict where calculateTicks will put its outermost ticks, so the tick
            // count can be checked before any ticks exist. Only their difference is used.
            double adjustedMinimum = this.step;
            double adjustedMaximum = this.majorUnit;

            //Calculate precision for better roundinds
            int power = NumericHelper.precisionDigits(this.interval);

            switch (this.tickIndex)
            {
                case 0:
                {
                    double current = this.majorUnit;

                    if (this.renderer.owner.smoothing)
                    {
                        // Uses the same loop condition as mode 0 of calculateTicks, then the same
                        // keep-or-extend test, so adjustedMinimum matches the lowest tick that
                        // will be generated.
                        while (current >= this.step || ((this.step - current < this.interval)))
                        {
                            adjustedMinimum = ValueConverter.roundDoubleToDecimals(current, power);
                            current = NumericHelper.modulo(adjustedMinimum, this.interval);
                        }

                        boolean keepMinimum = NumericHelper.modulo(this.minimum, adjustedMinimum) > this.interval && adjustedMinimum != 0.0
                                || !((this.minimum - this.majorUnit) / (adjustedMinimum - this.majorUnit) > 20.0/21.0)
                                || adjustedMinimum == 0.0;

                        if (!keepMinimum)
                        {
                            adjustedMinimum = ValueConverter.roundDoubleToDecimals(adjustedMinimum - this.interval, power);
                        }
                    }
                    else
                    {
                        // Without smoothing the lowest tick is the value from getMaxValue().
                        adjustedMinimum = this.getMaxValue();
                    }
                    break;
                }

                case 1:
                {
                    double current = this.step;

                    if (this.renderer.owner.autoFit)
                    {
                        // Uses the same upward condition as mode 1 of calculateTicks to find the
                        // highest tick, extending it by one interval when the ratio test asks for
                        // it.
                        while (current <= this.majorUnit || ((current < this.majorUnit + this.interval)))
                        {
                            adjustedMaximum = ValueConverter.roundDoubleToDecimals(current, power);
                            current = NumericHelper.add(adjustedMaximum, this.interval);
                        }

                        boolean keepMaximum = NumericHelper.modulo(adjustedMaximum, this.maximum) > this.interval && adjustedMaximum != 0.0
                                || !((this.maximum - this.step) / (adjustedMaximum - this.step) > 20.0/21.0 && adjustedMaximum != 0.0);

                        if (!keepMaximum)
                        {
                            adjustedMaximum = ValueConverter.roundDoubleToDecimals(adjustedMaximum + this.interval, power);
                        }
                        break;
                    }

                    adjustedMaximum = this.getMinValue();
                    break;
                }

                case 2:
                {
                    // Mode 2 predicts both ends, walking from zero outward as calculateTicks does.
                    double current = 0.0;

                    if (this.renderer.owner.smoothing)
                    {
                        while (current >= this.step || ((this.step - current < this.interval)))
                        {
                            adjustedMinimum = ValueConverter.roundDoubleToDecimals(current, power);
                            current = NumericHelper.modulo(adjustedMinimum, this.interval);
                        }

                        boolean keepMinimum = NumericHelper.modulo(this.minimum, adjustedMinimum) > this.interval && adjustedMinimum != 0.0
                                || !((this.minimum - this.maximum) / (adjustedMinimum - this.maximum) > 20.0/21.0)
                                || adjustedMinimum == 0.0;

                        if (!keepMinimum)
                        {
                            adjustedMinimum = ValueConverter.roundDoubleToDecimals(adjustedMinimum - this.interval, power);
                        }
                    }
                    else
                    {
                        adjustedMinimum = this.getMaxValue();
                    }

                    current = 0.0;

                    if (this.renderer.owner.autoFit)
                    {
                        while (current <= this.majorUnit || ((current < this.majorUnit + this.interval)))
                        {
                            adjustedMaximum = ValueConverter.roundDoubleToDecimals(current, power);
                            current = NumericHelper.add(adjustedMaximum, this.interval);
                        }

                        boolean keepMaximum = NumericHelper.modulo(adjustedMaximum, this.maximum) > this.interval && adjustedMaximum != 0.0
                                || !((this.maximum - this.step) / (adjustedMaximum - this.step) > 20.0/21.0 && adjustedMaximum != 0.0);

                        if (!keepMaximum)
                        {
                            adjustedMaximum = ValueConverter.roundDoubleToDecimals(adjustedMaximum + this.interval, power);
                        }
                        break;
                    }

                    adjustedMaximum = this.getMinValue();
                    break;
                }
            }

            //if the first value of majorunit, so move him in the out of graphArea
            Chart chart = renderer.context.chart;
            chart.updateChartType();
            // For group C types, exact ±100 data limits with the matching fixed flag pin the
            // bounds and predicted ends to exactly ±100.
            if (CssValues.isCodeGroupC(chart.chartType) || CssValues.isCodeGroupC(this.childLines.getAt(0).series.type))
            {
                if (maximum == 100.0 && renderer.owner.autoFit)
                {
                    this.majorUnit = 100.0;
                    adjustedMaximum = 100.0;
                }

                if (minimum == -100.0 && renderer.owner.smoothing)
                {
                    this.step = -100.0;
                    adjustedMinimum = -100.0;
                }
            }

            double previousInterval = this.interval;
            double range = adjustedMaximum - adjustedMinimum;

            // More than 11 intervals in the predicted range means the interval is widened.
            // Otherwise a finer interval is tried below and kept only if it still gives at most 10
            // intervals.
            if (range / previousInterval > 11)
            {
                this.enlargeStep();
            }
            else
            {
                // The leading nonzero digit of the interval decides the finer value. The current
                // culture's decimal separator is skipped along with zeros when searching.
                char decimalSeparator = app.text.ValueConverter.parseChar(NumberFormatInfo.getReadOnly().numberDecimalSeparator);
                int digit = 1;

                boolean isPositive = !(this.interval < 0.0);
                this.interval = ValueConverter.absDouble(this.interval);

                if (this.interval > 1.0)
                {
                    // For intervals above 1 the first character of the invariant text is the
                    // leading digit: 25.0 gives 2.
                    char firstDigit = ValueConverter.formatDoubleInvariant(this.interval).charAt(0);
                    digit = ValueConverter.parseIntText(ShapeRenderUtil.charToString(firstDigit));
                }
                else if (this.interval == 0.0)
                {
                    this.interval = 0.0;
                }

                // a zero interval is left as it is
                if (this.interval != 0.0)
                {
                    if (this.interval < 1)
                    {
                        String intervalStr = ValueConverter.formatDoubleInvariant(this.interval);

                        for (int i = 0; i < intervalStr.length(); i++)
                        {
                            if (intervalStr.charAt(i) != '0' && intervalStr.charAt(i) != decimalSeparator)
                            {
                                digit = ValueConverter.parseIntText(ShapeRenderUtil.charToString(intervalStr.charAt(i)));
                                break;
                            }
                        }
                    }

                    // Leading digits 1 and 2 halve the interval, and others multiply it by 2/5. So
                    // 2 becomes 1, 5 becomes 2, and 1 becomes 0.5.
                    if (digit == 1 || digit == 2)
                    {
                        this.interval = this.interval / 2.0;
                    }
                    else
                    {
                        this.interval = this.interval * 2.0 / 5.0;
                    }

                    if (isPositive == false)
                    {
                        this.interval = -this.interval;
                    }
                }

                // Reverts to the previous interval when the finer one gives more than 10 steps.
                // With range 15 and interval 2, the finer 1 would give 15 steps, so 2 is kept.
                // With range 8 the finer 1 gives 8 steps and is kept.
                if (range > (this.interval * 10))
                {
                    this.interval = previousInterval;
                }
            }
        }
        else
        {
            if (this.minimum != this.maximum)
            {
                if (this.minimum >= 0 && this.maximum >= 0)
                {
                    // max and min are positive
                    double newRatio = this.majorUnit - this.step;
                    // With labels hidden the interval comes straight from the owner's spanX.
                    this.interval = this.renderer.owner.spanX;

                    double origDist;
                    double exp;

                    double[] mantissa = new double[]{0};
                    double[] exponent = new double[]{0};
                    PrecomputedBase.splitDecimal(newRatio, mantissa, exponent);
                    origDist = mantissa[0];
                    exp = exponent[0];

                    // Moves the bounds up to the data and finds the first multiple of distance at
                    // or above step. With step 103 and distance 10 the walk gives 110, and with
                    // both bounds fixed step becomes 110 minus the interval.
                    if ((this.minimum / newRatio) >= 5.0)
                    {
                        this.step = this.minimum;
                        this.majorUnit = this.minimum + exp;
                        double distance = ValueConverter.absDouble(origDist);

                        int power = NumericHelper.precisionDigits(distance);

                        double finalStep = 0;

                        while (finalStep < this.step)
                        {
                            finalStep = ValueConverter.roundDoubleToDecimals(finalStep, power);
                            finalStep += distance;
                        }

                        if (this.fixedMin && this.fixedMax)
                        {
                            this.step = finalStep - this.interval;
                            this.fixedMin = false;
                        }
                    }
                    else
                    {
                        if (this.fixedMin && this.fixedMax)
                        {
                            this.fixedMin = false;
                        }

                        this.step = 0.0;
                    }
                }
                else if (this.minimum < 0 && this.maximum < 0)
                {
                    // max and min are negative
                    double newRatio = this.minimum - this.maximum;
                    this.interval = this.renderer.owner.spanX;

                    double origDist;
                    double exp;

                    double[] mantissa = new double[]{0};
                    double[] exponent = new double[]{0};
                    PrecomputedBase.splitDecimal(newRatio, mantissa, exponent);
                    origDist = mantissa[0];
                    exp = exponent[0];

                    // Mirrors the positive case downward: finalStep is the first multiple of
                    // distance at or below majorUnit, and majorUnit becomes that value plus the
                    // interval when both bounds are fixed.
                    if ((this.maximum / newRatio) >= 5.0)
                    {
                        this.majorUnit = this.maximum;
                        this.step = this.maximum + exp;
                        double distance = ValueConverter.absDouble(origDist);

                        int power = NumericHelper.precisionDigits(distance);

                        double finalStep = 0;

                        while (finalStep > this.majorUnit)
                        {
                            finalStep = ValueConverter.roundDoubleToDecimals(finalStep, power);
                            finalStep -= distance;
                        }

                        if (this.fixedMin && this.fixedMax)
                        {
                            this.majorUnit = finalStep + this.interval;
                            this.fixedMax = false;
                        }
                    }
                    else
                    {
                        if (this.fixedMin && this.fixedMax)
                        {
                            this.fixedMax = false;
                        }

                        this.majorUnit = 0.0;
                    }
                }
            }

            this.updateScaleMode();
        }

        // With the grid hidden, the interval is never smaller than renderer.offset.
        if (!this.renderer.gridVisible && this.interval < this.renderer.offset)
        {
            this.interval = this.renderer.offset;
        }

        // Without the owner's autoSize flag, everything computed above is replaced by spanX,
        // scaled by 100 for group C chart or series types.
        if (!this.renderer.owner.autoSize)
        {
            Chart chart = renderer.context.chart;
            chart.updateChartType();
            this.interval = CssValues.isCodeGroupC(chart.chartType) || CssValues.isCodeGroupC(this.childLines.getAt(0).series.type) ? this.renderer.owner.spanX*100 : this.renderer.owner.spanX;
        }

        // check if there are more than 1000 labels
        while ((this.majorUnit - this.step) / this.interval > 1000)
        {
            // Doubling keeps at most 1000 intervals. A span of 5000 with interval 1 goes through 2
            // and 4 to 8, giving 625 intervals.
            this.interval *= 2.0;
        }
    }

    /**
     * Hides ticks that do not line up with the interval. Indexes 0 and 1 are compared with the
     * next tick and later indexes with the previous one. A tick is hidden when the result of the
     * two NumericHelper.modulo calls, divided by interval, exceeds 0.000001. Ticks are only ever
     * hidden here, never shown again.
     */
    public final void hideDuplicateTicks()
    {
        for (int i = 0; i < ticks.size; i++)
        {
            if (i - 1 > 0)
            {
                Object current = ticks.getAt(i).value;
                ObjectConverter.requireNotNull(current);
                double currentValue = (Double) current;
                Object previous = ticks.getAt(i - 1).value;
                ObjectConverter.requireNotNull(previous);

                double posLeft = NumericHelper.modulo(this.interval, ValueConverter.absDouble(NumericHelper.modulo(
                        currentValue, (Double) previous)));

                double dif = (ValueConverter.absDouble(posLeft) / this.interval);
                if (dif > 0.000001)
                {
                    this.ticks.getAt(i).visible = false;
                }
            }
            else if (i + 1 < ticks.size)
            {
                Object current = ticks.getAt(i).value;
                ObjectConverter.requireNotNull(current);
                double currentValue = (Double) current;
                Object next = ticks.getAt(i + 1).value;
                ObjectConverter.requireNotNull(next);

                double posLeft = NumericHelper.modulo(this.interval, ValueConverter.absDouble(NumericHelper.modulo(
                        currentValue, (Double) next)));

                double dif = (ValueConverter.absDouble(posLeft) / this.interval);
                if (dif > 0.000001)
                {
                    this.ticks.getAt(i).visible = false;
                }
            }
        }
    }

    /**
     * Widens the interval by one step of a 1-2-5 sequence based on its leading digit: 1 becomes 2
     * and 5 becomes 10 by doubling, and 2 becomes 5 by multiplying by 2.5. The sign is removed for
     * the digit search and restored at the end.
     */
    public final void enlargeStep()
    {
        char decimalSeparator = app.text.ValueConverter.parseChar(NumberFormatInfo.getReadOnly().numberDecimalSeparator);
        int digit = 1;

        boolean isPositive = !(this.interval < 0.0);
        this.interval = ValueConverter.absDouble(this.interval);

        if (this.interval > 1.0)
        {
            char firstDigit = ValueConverter.formatDoubleInvariant(this.interval).charAt(0);
            digit = ValueConverter.parseIntText(ShapeRenderUtil.charToString(firstDigit));
        }
        else if (this.interval == 0.0)
        {
            this.interval = 0.0;
        }

        // For intervals below 1 the leading digit is the first character that is neither '0' nor
        // the decimal separator: 0.05 gives 5.
        if (this.interval < 1)
        {
            String intervalStr = ValueConverter.formatDoubleInvariant(this.interval);

            for (int i = 0; i < intervalStr.length(); i++)
            {
                if (intervalStr.charAt(i) != '0' && intervalStr.charAt(i) != decimalSeparator)
                {
                    digit = ValueConverter.parseIntText(ShapeRenderUtil.charToString(intervalStr.charAt(i)));
                    break;
                }
            }
        }

        if (digit == 1 || digit == 5)
        {
            this.interval = this.interval * 2.0;
        }
        else
        {
            this.interval = this.interval * 5.0/2.0; //*5 /2 for better roundinds
        }

        if (isPositive == false)
        {
            this.interval = -this.interval;
        }
    }

    //Checks and sets mod of min and max
    public final void updateScaleMode()
    {
        // Both bounds fixed selects mode 2, or mode 1 with step 0 when the minimum is zero or both
        // bounds are equal and positive. The second test runs afterwards and wins when both hold:
        // minimum and maximum both 0 end in mode 0 with majorUnit 0.
        if (this.fixedMin && this.fixedMax)
        {
            this.tickIndex = 2;

            if ((this.minimum == 0.0) || (this.maximum == this.minimum && this.maximum > 0.0))
            {
                this.tickIndex = 1;
                this.step = 0.0;
            }

            if ((this.maximum == 0.0) || (this.maximum == this.minimum && this.maximum < 0))
            {
                this.tickIndex = 0;
                this.majorUnit = 0.0;
            }
        }
        else if (this.fixedMin && !this.fixedMax)
        {
            // Only the minimum fixed selects the descending mode 0 from getMinValue(). A positive
            // minimum below 5/6 of that bound lets the axis start at zero.
            this.tickIndex = 0;
            this.majorUnit = this.getMinValue();

            if (this.minimum > 0.0 && this.minimum / this.majorUnit < 5.0f / 6.0f)
            {
                this.step = 0.0;
            }
        }
        else if (!this.fixedMin && this.fixedMax)
        {
            this.tickIndex = 1;
            this.step = this.getMaxValue();
        }
        else
        {
            // With neither bound fixed, mode 1 runs between getMaxValue() and getMinValue(). With
            // autoSize, the interval is the mantissa that splitDecimal derives from the
            // NumericHelper.modulo of those two bounds.
            this.tickIndex = 1;
            this.step = this.getMaxValue();
            this.majorUnit = this.getMinValue();

            if (this.renderer.owner.autoSize)
            {
                double modNum = NumericHelper.modulo(this.majorUnit, this.step);
                double origDist;

                double[] mantissa = new double[]{0};
                double[] exponent = new double[]{0};
                PrecomputedBase.splitDecimal(modNum, mantissa, exponent);
                origDist = mantissa[0];

                this.interval = origDist;
            }
        }
    }

    /**
     * Holds no state of its own; the renderer, whose owner flags and offsets the methods here
     * read, is handed to the base class.
     */
    public TickScale(app.chart2.ElementRenderer renderer)
    {
        super(renderer);
    }

    /**
     * Converts the clamped value from getRatio into a drawn size through getScaled.
     */
    @Override
    public float getExtent()
    {
        return this.getScaled(getRatio());
    }
}
