/*
 * Lays out a date category axis: it loads category values, picks step sizes, creates one label
 * cell per major step, and turns steps into pixel positions for major marks (getPaddings) and
 * minor marks (getOffsets). The methods share state through owner, which holds the range, step
 * sizes and flags, and through owner.owner, which holds display options such as smoothed and
 * segmentCount. owner.maxValue is read as the first category and owner.minValue as the last one.
 * layoutLabels fills children through createChild, and getPaddings and measureBounds then read
 * those children. When smoothed is set, positions run from the far end of the span toward zero.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatSize;
import app.helpers.Calculations;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.DateTimeValue;
import app.text.StringUtils;
import app.text.ValueConverter;

public abstract class DateAxisBase extends FlowNode
{
    public DateAxisBase(ElementRenderer renderer)
    {
        super(renderer);
        // With autoSize the major step starts at 1 and labels are visible; wrapText does the same
        // for the initial value and turns the grid on.
        if (owner.owner.autoSize)
        {
            owner.setThreshold(1D);
            owner.labelVisible = true;
        }
        if (owner.owner.wrapText)
        {
            owner.setInitialValue(1D);
            owner.gridVisible = true;
        }
    }

    @Override
    public ResizableArray<Float> getPaddings()
    {
        ResizableArray<Float> result = new ResizableArray<>();
        int stepCount = computeStepCount(owner.owner.segmentCount);
        // unit is the pixel length of one step: the span (height when hasSpecialType, otherwise
        // width) divided by computeStepCount; a width of 300 over 6 steps gives 50.
        double unit = (hasSpecialType() ? height : width) / (double)stepCount;
        float position = hasSpecialType() ? height : width;
        float step = 0;
        // Without smoothing, positions grow from computeOffset() (the rotated labels' offset, 0
        // unrotated). With smoothing, they shrink from the full span.
        if (!owner.owner.smoothed)
        {
            position = computeOffset();
        }

        for (int i = 0; i < children.size; i++)
        {
            int value = ValueConverter.toInt32(children.getAt(i).displayValue);
            // The step added here was computed from the previous child, so the first child sits
            // exactly at the start position and each later child moves by the previous child's
            // distance. Example: start 0, unit 50, and a first child 2 steps from its next major
            // value puts the second child at 100.
            position = owner.owner.smoothed ? position - step : position + step;
            // distance is the wrapDiff span from the child's value to the value that stepValue
            // gives one major step (markerSize, threshold) further on.
            int distance = MathUtil.wrapDiff(owner.owner.segmentCount,
                MathUtil.stepValue(owner.owner.segmentCount,
                    owner.markerSize,
                    ObjectConverter.toInt32(owner.threshold, 14),
                    value),
                value);
            step = (float)((double)distance * unit);
            result.appendItem(position);
        }

        return result;
    }

    @Override
    public ResizableArray<Float> getOffsets()
    {
        ResizableArray<Float> result = new ResizableArray<>();
        int stepCount = computeStepCount(owner.owner.segmentCount);
        float maxMetricValueScaled = hasSpecialType() ? height : width;
        double unit = maxMetricValueScaled / (double)stepCount;
        float position = owner.owner.smoothed ? maxMetricValueScaled : 0;
        // previous starts at the first category and nextMajor at the first major step after it;
        // each pass advances current by one minor step (markerStyle, offset).
        int previous = ObjectConverter.toInt32(owner.maxValue, 14);
        int nextMajor = MathUtil.stepValue(owner.owner.segmentCount,
            owner.markerSize,
            ObjectConverter.toInt32(owner.threshold, 14),
            ObjectConverter.toInt32(owner.maxValue, 14));
        while (true)
        {
            boolean addPosition = true;
            int current = MathUtil.stepValue(owner.owner.segmentCount, owner.markerStyle, ObjectConverter.toInt32(owner.offset, 14), previous);
            // A minor step that lands on a major step gets no position of its own, and nextMajor
            // moves on by one major step.
            if (current == nextMajor)
            {
                addPosition = false;
                nextMajor = MathUtil.stepValue(owner.owner.segmentCount,
                        owner.markerSize,
                        ObjectConverter.toInt32(owner.threshold, 14),
                        nextMajor);
            }
            // If current has reached or passed nextMajor, nextMajor moves forward again, at most
            // once per pass.
            if (current >= nextMajor)
            {
                nextMajor = MathUtil.stepValue(owner.owner.segmentCount,
                        owner.markerSize,
                        ObjectConverter.toInt32(owner.threshold, 14),
                        nextMajor);
            }

            float step = (float)(MathUtil.wrapDiff(owner.owner.segmentCount, current, previous) * unit);
            if (owner.owner.smoothed)
            {
                position -= step;
            }
            else
            {
                position += step;
            }
            // Only positions inside [0, span] are kept; the first position outside that range ends
            // the walk and is not appended.
            if (addPosition && position >= 0.0f && position <= maxMetricValueScaled)
            {
                result.appendItem(position);
            }

            if (!(position >= 0.0f) || !(position <= maxMetricValueScaled))
            {
                return result;
            }

            previous = current;
        }
    }

    @Override
    public double getRatio()
    {
        // ratio starts at the first category; clamped comes from the stored borderWidth limited by
        // clampedValue, and materialType 1 replaces it with getMaxIndex.
        int ratio = ObjectConverter.toInt32(owner.maxValue, 14);
        int clamped = MathUtil.clampedValue(owner.owner.segmentCount,
            ObjectConverter.toInt32(owner.borderWidth, 13));
        if (owner.owner.materialType == 1)
        {
            clamped = getMaxIndex();
        }

        // The result is clamped, capped at getMaxIndex and never below the first category.
        // Example: first 10 and maxIndex 15: clamped 12 gives 12, 20 gives 15, and 5 gives 10.
        if (clamped > getMaxIndex())
        {
            ratio = getMaxIndex();
        }
        else if (clamped >= ratio)
        {
            ratio = clamped;
        }

        // The chosen value is written back to borderWidth, so each call, including those through
        // getExtent, changes owner state.
        owner.borderWidth = ratio;
        return ratio;
    }

    public final FloatSize measureBounds(Size2F bounds)
    {
        // Reversing while smoothed makes the tickInterval sampling start from the other end of the
        // list; the second reverse restores the order before anything else reads children.
        if (owner.owner.smoothed)
        {
            children.reverse();
        }

        float width = 0.0f;
        float height = 0.0f;
        // Only every tickInterval-th label is measured. Width and height are the largest values
        // found, each taken on its own.
        for (int i = 0; i < children.size; i += owner.tickInterval)
        {
            FormattedCell cell = children.getAt(i);
            FloatSize size = cell.measure(cell.getDisplayText(), bounds.width, bounds.height).copy();
            if (size.width > width)
            {
                width = size.width;
            }

            if (size.height > height)
            {
                height = size.height;
            }
        }

        if (owner.owner.smoothed)
        {
            children.reverse();
        }

        // Here every label is shortened and then measured again. The recursion stops once the
        // tallest label fits within bounds.height, or once no label can be shortened further.
        if (ObjectConverter.isInstanceOfType(this, ScaleLayout.class) &&
            owner.lineWidth != 0 &&
            height > bounds.height)
        {
            ResizableArray.ArrayIterator<FormattedCell> enumerator = children.genericIterator();
            boolean changed = false;

            try
            {
                while (enumerator.hasNext())
                {
                    FormattedCell next = enumerator.next();
                    String before = next.getDisplayText();
                    // fitLabel writes a shortened value into the cell; comparing the text before
                    // and after shows whether any label changed.
                    fitLabel(next, bounds);
                    if (!StringUtils.equalsNullSafe(before, next.getDisplayText()))
                    {
                        changed = true;
                    }
                }
            }
            finally
            {
                Callback.class.isInstance(enumerator);
            }

            if (changed)
            {
                return measureBounds(bounds);
            }
        }

        return new FloatSize(width, height);
    }

    public final void loadCategories()
    {
        // The category list is chosen by seriesIndex; the removals and clears below act on
        // owner.context's own list.
        int maxItemLevel = ChartContext.maxItemLevel(childLines);
        ResizableArray dateTimeValues = owner.seriesIndex == 0 ? owner.context.seriesHeaders : owner.context.seriesHeadersAlt;
        // An empty list, or a hidden group whose value gives a negative index, switches to the
        // fallback categories 1 to maxItemLevel.
        boolean flag = dateTimeValues.size == 0;
        ResizableArray listDateTimeValues = new ResizableArray();

        for (int index = 0; index < dateTimeValues.size; index++)
        {
            TextGroup group = (TextGroup)dateTimeValues.getAt(index);
            if (group.value != null &&
                StringUtils.equalsNullSafe(group.value.toString(), "#N/A"))
            {
                // index-- makes the next pass re-read the slot the removal shifted into, so
                // adjacent "#N/A" entries are all removed.
                dateTimeValues.removeAt(index);
                index--;
            }
            else
            {
                int categoryIndex = CellLabels.toIndex(group.value);
                if (categoryIndex >= 0)
                {
                    listDateTimeValues.appendItem(categoryIndex);
                }
                else if (!group.visible)
                {
                    // Indexes collected so far are discarded along with the source list, and the
                    // fallback below refills both.
                    listDateTimeValues.clear();
                    dateTimeValues.clear();
                    flag = true;
                    break;
                }
            }
        }

        if (flag)
        {
            for (int num = 1; num <= maxItemLevel; num++)
            {
                // The fallback adds one TextGroup with a null value and one index per level;
                // maxItemLevel 3 gives 1, 2 and 3.
                dateTimeValues.appendItem(new TextGroup(null, num));
                listDateTimeValues.appendItem(num);
            }
        }

        ResizableArray sortedCategories = new ResizableArray(listDateTimeValues);
        // From the sorted copy, autoFit stores the largest index in minValue and smoothing stores
        // the smallest in maxValue, matching the last and first roles used elsewhere.
        sortedCategories.sort2();
        if (owner.owner.autoFit)
        {
            owner.minValue = (int)sortedCategories.getAt(sortedCategories.size - 1);
        }

        if (owner.owner.smoothing)
        {
            owner.maxValue = (int)sortedCategories.getAt(0);
        }

        if (owner.owner.shadowEnabled)
        {
            SeriesBuilder series = childLines.getAt(0);
            DateTimeValue start = MathUtil.toDateValue(owner.maxValue).toDateTime();
            // days is the average gap between data points of the first series: the span from
            // maxValue to minValue divided by the point count minus one. 730 days over 3 points
            // gives 365 and segmentCount 2; 60 days over 3 points gives 30 and segmentCount 1;
            // smaller gaps leave it unchanged.
            double days = DateTimeValue.subtract(MathUtil.toDateValue(owner.minValue).toDateTime(), start).getTotalDays() / (series.dataPoints.size - 1);
            if (days >= 365D)
            {
                owner.owner.segmentCount = 2;
            }
            else if (days >= 30D)
            {
                owner.owner.segmentCount = 1;
            }
        }
    }

    public final int computeStepCount(int unit)
    {
        // When the axis is not top-level and there is no legend, the count comes from
        // clampDecodedValue, with 0 turned into 1 so the divisions in getPaddings and getOffsets
        // get a nonzero divisor.
        if (!owner.owner.isTopLevel() && !owner.context.chart.hasLegend)
        {
            int stepCount = PresentationCalculations.clampDecodedValue(owner.maxValue,
                14,
                unit,
                ObjectConverter.toInt32(owner.minValue, 14));
            return stepCount == 0 ? 1 : stepCount;
        }

        // Otherwise the count is one more than the wrapDiff span between last and first, so both
        // ends are counted; a span of 6 gives 7 steps.
        return 1 + MathUtil.wrapDiff(unit,
            ObjectConverter.toInt32(owner.minValue, 14),
            ObjectConverter.toInt32(owner.maxValue, 14));
    }

    public final void fitLabel(FormattedCell cell, Size2F bounds)
    {
        String text = cell.getDisplayText();
        FloatSize size = cell.measure(cell.getDisplayText(), bounds.width, bounds.height).copy();
        // Labels no taller than half of bounds.height are left unchanged; this limit is half the
        // height, while measureBounds checks the full height.
        if (size.height <= bounds.height / 2.0F)
        {
            return;
        }

        // Each pass shortens the text and measures it with an ellipsis appended; the loop stops
        // when the label fits or one character remains.
        while (size.height > bounds.height / 2.0F && text.length() > 1)
        {
            text = Calculations.substringAfterLength(text, 1, text, 0);
            FormattedCell trimmed = new FormattedCell(StringUtils.concatObjects(text, '\u2026'), this);
            trimmed.skipFormat = true;
            // The probe cell is added as a child before measure and removed right after, so
            // children holds the same cells when the loop ends.
            addChild(trimmed);
            FloatSize trimmedSize = trimmed.measure(trimmed.getDisplayText(), bounds.width, bounds.height);
            size.width = trimmedSize.width;
            size.height = trimmedSize.height;
            removeChild(trimmed);
        }

        // The cell gets the shortened text plus an ellipsis, with skipFormat set, even when a
        // one-character text skipped the loop.
        cell.skipFormat = true;
        cell.value = StringUtils.concatObjects(text, '\u2026');
    }

    @Override
    public void updateLayout()
    {
        ThreeDFormat2 options = owner.owner;
        double threshold = owner.threshold;
        // throw null raises a NullPointerException when owner.owner is null.
        if (options == null)
        {
            throw null;
        }
        double offset = owner.offset;
        if (options == null)
        {
            throw null;
        }
        int markerSize = owner.markerSize;
        if (options == null)
        {
            throw null;
        }
        int markerStyle = owner.markerStyle;
        if (options == null)
        {
            throw null;
        }
    }

    public final void applyStepMode(int[] stepMode)
    {
        // stepMode is a one-element in/out array: a case that runs out of its own step sizes
        // writes the next mode back. Starting in mode 0 with threshold 1, calls give 2, then 7,
        // then mode 1 at 1 with marker size and style 1, then 2, then mode 2 at 1 with markers 2;
        // after that each call adds 1. Any other mode value only sets labelVisible.
        switch (stepMode[0])
        {
        case 2:
            owner.setThreshold(owner.threshold + 1D);
            break;

        case 0:
            if (owner.threshold == 1D)
            {
                owner.setThreshold(2D);
            }
            else if (owner.threshold == 2D)
            {
                owner.setThreshold(7D);
            }
            else
            {
                owner.setThreshold(1D);
                stepMode[0] = 1;
                owner.markerSize = 1;
                owner.markerStyle = 1;
            }
            break;

        case 1:
            if (owner.threshold == 1D)
            {
                owner.setThreshold(2D);
            }
            else
            {
                owner.setThreshold(1D);
                stepMode[0] = 2;
                owner.markerSize = 2;
                owner.markerStyle = 2;
            }
            break;
        }

        owner.labelVisible = true;
    }

    public final int countLabels()
    {
        int first = ObjectConverter.toInt32(owner.maxValue, 14);
        int last = ObjectConverter.toInt32(owner.minValue, 14);
        // Labels are counted by stepping unless they are visible, the grid is off and threshold is
        // 0; in that case the count is the markerStyle ratio of the range divided by offset,
        // rounded.
        if (!owner.labelVisible || owner.gridVisible || owner.threshold != 0.0D)
        {
            int current = MathUtil.stepValue(owner.owner.segmentCount,
                owner.markerSize,
                ObjectConverter.toInt32(owner.threshold, 14),
                first);
            int num = 1;
            int next = MathUtil.stepValue(owner.owner.segmentCount,
                owner.markerSize,
                ObjectConverter.toInt32(owner.threshold, 14),
                current);
            // Counts the first value plus each major step not past last. Example: first 0, step 7,
            // last 20: current goes to 7, then 14, then 21 ends the loop, returning 3 for 0, 7 and
            // 14.
            while (last - current >= 0)
            {
                num++;
                current = next;
                next = MathUtil.stepValue(owner.owner.segmentCount,
                        owner.markerSize,
                        ObjectConverter.toInt32(owner.threshold, 14),
                        next);
            }

            return num;
        }

        return NumericHelper.roundToInt((float)((double)MathUtil.ratioOf(owner.markerStyle, last, first) / owner.offset));
    }

    public final void setIntervalFromDays(int days)
    {
        // For segmentCount 0 the day count picks the major step by range: up to 2 days uses days
        // itself, 3 to 7 uses 7, 8 to 14 uses 14 with initial value 7, and 15 to 30 uses 1 with
        // marker size and style 1.
        if (owner.owner.segmentCount == 0)
        {
            if (days <= 2)
            {
                owner.setThreshold(days);
                owner.setInitialValue(1D);
                owner.markerStyle = owner.markerSize = owner.owner.segmentCount;
                owner.labelVisible = true;
                owner.gridVisible = true;
                return;
            }

            if (days > 2 && days <= 7)
            {
                owner.setThreshold(7D);
                owner.setInitialValue(1D);
                owner.markerStyle = owner.markerSize = owner.owner.segmentCount;
                owner.labelVisible = true;
                owner.gridVisible = true;
                return;
            }

            if (days > 7 && days <= 14)
            {
                owner.setThreshold(14D);
                owner.setInitialValue(7D);
                owner.markerStyle = owner.markerSize = owner.owner.segmentCount;
                owner.labelVisible = true;
                owner.gridVisible = true;
                return;
            }

            if (days > 14 && days <= 30)
            {
                owner.setThreshold(1D);
                owner.setInitialValue(1D);
                owner.markerSize = 1;
                owner.markerStyle = 1;
                owner.labelVisible = true;
                owner.gridVisible = true;
                return;
            }

            if (days > 30 && days <= 360)
            {
                // From 31 to 360 days the step is days over 30, rounded half to even: 100 days
                // gives 3.33, so 3; 45 days gives 1.5, so 2.
                owner.setThreshold(app.wmf.math.ValueConverter.roundHalfToEven(days / 30.0F));
                // The initial value is decodeRatioValue of the new threshold, with 0 replaced by
                // 1.
                owner.setInitialValue(Calculations.decodeRatioValue(owner.threshold, 2D, 14) == 0 ? 1D : Calculations.decodeRatioValue(owner.threshold, 2D, 14));
                owner.markerSize = 1;
                owner.markerStyle = 1;
                owner.labelVisible = true;
                owner.gridVisible = true;
                return;
            }

            // Above 360 days the step is days over 360 rounded up, with marker size and style 2;
            // both 400 and 720 days give 2.
            owner.setThreshold(days % 360 != 0 ? days / 360 + 1 : days / 360);
            owner.setInitialValue(Calculations.decodeRatioValue(owner.threshold, 2D, 14) == 0 ? 1D : Calculations.decodeRatioValue(owner.threshold, 2D, 14));
            owner.markerSize = 2;
            owner.markerStyle = 2;
            owner.labelVisible = true;
            owner.gridVisible = true;
            return;
        }

        // segmentCount 1 uses days as the step with markers 1, and any other nonzero value does
        // the same with markers 2; every branch ends with labels and grid visible.
        if (owner.owner.segmentCount == 1)
        {
            owner.setThreshold(days);
            owner.setInitialValue(Calculations.decodeRatioValue(owner.threshold, 2D, 14) == 0 ? 1D : Calculations.decodeRatioValue(owner.threshold, 2D, 14));
            owner.markerSize = 1;
            owner.markerStyle = 1;
            owner.labelVisible = true;
            owner.gridVisible = true;
            return;
        }

        owner.setThreshold(days);
        owner.setInitialValue(Calculations.decodeRatioValue(owner.threshold, 2D, 14) == 0 ? 1D : Calculations.decodeRatioValue(owner.threshold, 2D, 14));
        owner.markerSize = 2;
        owner.markerStyle = 2;
        owner.labelVisible = true;
        owner.gridVisible = true;
    }

    public FloatSize measureLabel(Size2F bounds)
    {
        // A temporary cell for the last category is measured and then removed from children and
        // through removeChild, so the label list is unchanged afterwards.
        FormattedCell cell = createChild(owner.minValue);
        FloatSize size = cell.measure(cell.getDisplayText(), bounds.width, bounds.height).copy();
        children.removeItem(cell);
        removeChild(cell);
        return size;
    }

    public final int getMaxIndex()
    {
        int maxIndex = ObjectConverter.toInt32(owner.minValue, 14);
        // With no owner or with a legend, the last category is moved one step of size 1, with
        // segmentCount as both unit arguments.
        if (owner.hasNoOwner() || owner.context.chart.hasLegend)
        {
            maxIndex = MathUtil.stepValue(owner.owner.segmentCount, owner.owner.segmentCount, 1, maxIndex);
        }

        return maxIndex;
    }

    public void layoutLabels(Size2F bounds)
    {
        children.clear();
        // Hidden axes and renderMode 3 get no labels, but children is still cleared first.
        if (!owner.owner.visible ||
            owner.owner.renderMode == 3)
        {
            return;
        }

        int current = ObjectConverter.toInt32(owner.maxValue, 14);
        int last = ObjectConverter.toInt32(owner.minValue, 14);
        // For segmentCount 1, or shadowEnabled with markerSize 1, the first value is snapped to
        // the first day of its month; a serial on the 17th becomes the serial of the 1st of that
        // month.
        if (owner.owner.segmentCount == 1 ||
            owner.owner.shadowEnabled &&
            owner.markerSize == 1)
        {
            DateTimeValue date = FormattedCell.serialToDate(current, false).toDateTime();
            long ticks = new DateTimeValue(date.getYear(), date.getMonth(), 1).getTicks();
            // convert ticks to an OLE automation date
            double num;
            if (ticks == 0L)
            {
                num = 0.0;
            }
            else
            {
                if (ticks < 864000000000L)
                {
                    ticks += 599264352000000000L;
                }
                if (ticks < 31241376000000000L)
                {
                    // Tick counts below the lower bound throw IllegalStateException.
                    throw new IllegalStateException("Arg_OleAutDateInvalid");
                }
                long millis = (ticks - 599264352000000000L) / 10000L;
                if (millis < 0L)
                {
                    long fraction = millis % 86400000L;
                    if (fraction != 0L)
                    {
                        millis -= (fraction + 86400000L) * 2L;
                    }
                }
                // 8.64E07 is the number of milliseconds in a day, so num is a day count whose
                // fractional part is the time of day.
                num = millis / 8.64E07;
            }
            current = ObjectConverter.toInt32(num, 14);
        }

        // The do-while always creates at least one label, even when first is already past last,
        // then adds one more per major step while not past last.
        do
        {
            createChild(current);
            current = MathUtil.stepValue(owner.owner.segmentCount,
                owner.markerSize,
                ObjectConverter.toInt32(owner.threshold, 14),
                current);
        }
        while (last - current >= 0);
    }

    @Override
    public float getExtent()
    {
        // Calling this also stores the ratio in borderWidth, because getRatio writes it back.
        return getScaled(getRatio());
    }
}
