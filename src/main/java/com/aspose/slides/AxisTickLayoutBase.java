/*
 * Lays out the labels of a category-style chart axis. It builds one label element per category or
 * point, measures the labels, thins them by the axis step, and turns the element count into tick
 * and major-tick positions along the axis length. buildCategories fills the shared elements list
 * that the measuring and tick methods walk, so it has to run before them. Several methods reverse
 * that list while plot order is reversed and reverse it back before returning. The cross position
 * from getAngle is clamped, written back to the axis, and turned into a position by getAxisLength.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import app.text.StringUtils;

import java.util.Iterator;

/**
 * The base class for Axis category, tick and values.
 * 
 */
abstract class AxisTickLayoutBase
    extends AxisElementBase
{
    /**
     * Turned on by buildCategories when a label has empty display text or is padding past the last
     * category. Nothing in this class turns it off again, so it stays true across rebuilds.
     */
    private boolean allowEmpty;

    /**
     * Initializes a new instance of the AxisTickLayoutBase class.
     */
    protected AxisTickLayoutBase(AxisContext axisContext)
    {
        super(axisContext);
        // Starts empty and is only exposed through getPointGroups.
        pointGroups = new List<List<AxisLabelElement>>();
    }

    /**
     * Gets a value indicating whether allow empty.
     */
    public final boolean isAllowEmpty()
    {
        return allowEmpty;
    }

    private void setAllowEmpty(boolean value)
    {
        allowEmpty = value;
    }

    /**
     * Measures the layout.
     * 
     */
    protected abstract FloatSize computeLayout(FloatSize availableSize);

    /**
     * Checks whether every shown label fits into the available width.
     * 
     */
    protected final boolean fitsWithin(FloatSize availableSize)
    {
        // Labels are measured against the whole chart size, so the narrower available width does
        // not constrain the measurement. Only the measured width is then compared against it.
        FloatSize innerAvailableSize = new FloatSize(getAxis().getChartInfo().getWidth(),
            getAxis().getChartInfo().getHeight());

        // Only every step-th label is tested, for example indices 0, 3 and 6 for seven labels with
        // step 3, and one label that is too wide is enough to fail.
        for (int index = 0; index < elements.size(); index += getAxis().getStep())
        {
            if (elements.get_Item(index).measureLayout(innerAvailableSize).getWidth() > availableSize
                .getWidth())
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds categories for the specified series list.
     * 
     */
    public void buildCategories(FloatSize availableSize)
    {
        // The label list is rebuilt from scratch on every call.
        elements.clear();
        Iterator iterator = seriesList.iterator();
        // Becomes the largest rounded-up axis span among qualifying series, and is raised to at
        // least the series count further down.
        int countOfPoints = 0;
        try
        {
            while (iterator.hasNext())
            {
                SeriesElement series = (SeriesElement)iterator.next();
                // Only series whose chart type family code is 5 contribute a measured span.
                if (ChartTypeCharacterizer.getChartTypeFamily(series.getChartSeries().getType()) == 5)
                {
                    // One-element arrays act as out parameters for measureAxisSpan.
                    double[] topOrLeft = new double[] { 0 }, widthOrHeight = new double[] { 0 };

                    app.registry.ObjectConverter.asType(getContext().getChartLayout(),
                        ChartLayout.class).getAxisLayout().measureAxisSpan(this, topOrLeft, widthOrHeight);

                    double newTopOrLeft = topOrLeft[0], newWidthOrHeight = widthOrHeight[0];

                    // Keeps the largest span, rounded up: spans of 2.3 and 4.1 give 5 points.
                    if (newWidthOrHeight > countOfPoints)
                    {
                        countOfPoints = com.aspose.slides.internal.operators.Operators
                            .castToInt(MathHelper.ceiling(newWidthOrHeight), 14);
                    }
                }
            }
        }
        finally
        {
            // Disposes the iterator when it supports disposal, even if the loop throws.
            if (app.registry.ObjectConverter.implementsType(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        // With 3 series and a span of 5 the count is 5; with 3 series and no family-5 series it is
        // 3.
        countOfPoints = MathHelper.max(CollectionHelper.count(seriesList), countOfPoints);
        // Category mode 0 takes labels from the series list; every other mode takes them from the
        // category leaves.
        List<CategoryGroup> leaves = (getAxis().getCategoryMode() == 0) ? getAxis()
            .getChartInfo().getSeriesList() : getAxis().getChartInfo()
            .getCategoryLeaves();
        if (leaves.size() > 0)
        {
            for (int index = 0; index < countOfPoints; index++)
            {
                // Each available leaf becomes a label, and an empty display text turns allowEmpty
                // on. Positions past the last leaf get empty labels, so the axis still ends up
                // with exactly countOfPoints labels.
                if (index < leaves.size())
                {
                    AxisLabelElement Label = addElement(leaves.get_Item(index).getValue());

                    if (!isAllowEmpty() && StringUtils.isNullOrEmpty(Label.getDisplayText()))
                    {
                        setAllowEmpty(true);
                    }
                }
                else
                {
                    addElement(StringUtils.EMPTY);
                    setAllowEmpty(true);
                }
            }
        }
        else
        {
            // Without leaves the labels are the numbers 1 through the count. A fixed maximum value
            // replaces the count, so a maximum of 4 gives the labels 1, 2, 3 and 4.
            if (!getAxis().getOptions().isAutomaticMaxValue())
            {
                countOfPoints = app.registry.ObjectConverter.castToInt(getAxis().getOptions()
                    .getMaxValue(), 14);
            }
            for (int index = 1; index <= countOfPoints; index++)
            {
                addElement(index);
            }
        }

        // Reverses when plot order is reversed or the first series has type code 80. This reads
        // seriesList at index 0, so the list must hold at least one series here.
        if (getAxis().getOptions().isPlotOrderReversed()
            || seriesList.get_Item(0).getChartSeries().getType() == 80)
        {
            elements.reverse();
        }
    }

    /**
     * Gets value helper of scale step count
     * 
     */
    protected final double getSpanCount()
    {
        // Counts one step per category value, plus one when ticks fall between labels or a data
        // table exists; any result below 2 becomes 2. Four categories between ticks give 5, and
        // zero or one category gives 2.
        int stepCount = CollectionHelper.count(getAxis().getChartInfo().getCategoryValues());

        if ((getAxis().isBetweenTicks()) || (getAxis().getChartInfo().getDataTable().hasDataTable()))
        {
            stepCount++;
        }

        return (stepCount <= 1) ? 2 : stepCount;
    }

    /**
     * Gets cross position of the axis and control's value as second axis
     * 
     */
    @Override
    public double getAngle()
    {
        double crossPosition = getAxis().getCrossPosition();

        // Cross type 1 moves the crossing to the last span.
        if (getAxis().getOptions().getCrossType() == 1)
            crossPosition = getSpanCount();

        // Clamps the crossing into 1 through the span count: with span 5, a crossing of 7 becomes
        // 5 and a crossing of 0 becomes 1.
        if (crossPosition > getSpanCount()) {

            crossPosition = getSpanCount();
        }
        else if (crossPosition < 1)
        {
            crossPosition = 1;
        }
        // The clamped value is stored back on the axis, so getAngle both reads and changes axis
        // state.
        getAxis().setCrossPosition((float)crossPosition);
        return crossPosition;
    }

    /**
     * Gets axis position
     * 
     */
    @Override
    public float getAxisLength()
    {
        return (valueToPosition(getAngle()));
    }

    /**
     * Measure label size with reversed order has changed.
     * 
     */
    @Override
    protected app.drawing3.FloatSize measureLabel(FloatSize availableSize)
    {
        // A hidden axis, or tick label position code 3, takes no room.
        if (!getAxis().getOptions().isVisible()
            || getAxis().getOptions().getTickLabelPosition() == 3)
        {
            return new app.drawing3.FloatSize(0, 0);
        }
        else
        {
            // Reversing first makes the step-picked labels the ones shown in reversed order; the
            // list is restored after the loop.
            if (getAxis().getOptions().isPlotOrderReversed())
            {
                elements.reverse();
            }

            float maxWidth = 0;
            float maxHeight = 0;
            // Width and height maxima are tracked separately, so the result can combine the width
            // of one label with the height of another.
            for (int n = 0; n < elements.size(); n += getAxis().getStep())
            {
                app.drawing3.FloatSize size = elements.get_Item(n).setBounds2(
                    availableSize).clone();

                if (size.getWidth() > maxWidth)
                {
                    maxWidth = size.getWidth();
                }
                if (size.getHeight() > maxHeight)
                {
                    maxHeight = size.getHeight();
                }
            }
            if (getAxis().getOptions().isPlotOrderReversed())
            {
                elements.reverse();
            }
            return new app.drawing3.FloatSize(maxWidth, maxHeight);
        }
    }

    /**
     * Measure maximum value.
     * 
     */
    final float measureMaxValue(FloatSize avaliableSize)
    {
        float maxValue = 0.0f;
        // Returns the widest step-picked label at the given size, or 0 when there are no elements.
        for (int labelIndex = 0; labelIndex < elements.size(); labelIndex += getAxis().getStep())
        {
            float value = elements.get_Item(labelIndex).measureLayout(avaliableSize)
                .getWidth();

            if (value > maxValue)
                maxValue = value;
        }

        return maxValue;
    }

    /**
     * Hides overlapping labels.
     * 
     */
    protected final void hideOverlappingLabels()
    {
        // A step of 1 shows every label, so there is nothing to hide.
        if (getAxis().getStep() == 1)
        {
            return;
        }

        if (getAxis().getOptions().isPlotOrderReversed() == true)
        {
            elements.reverse();
        }

        // For each kept label, each following label up to the next multiple of the step (capped at
        // the element count) is updated with false and passed to removeElement.
        for (int index = 0; index < elements.size(); index += getAxis().getStep())
        {
            int start = index + 1;
            int count = getAxis().getStep() + index;
            if (count > elements.size())
            {
                count = elements.size();
            }

            for (int i = start; i < count; i++)
            {
                elements.get_Item(i).update(false);
                removeElement(elements.get_Item(i));
            }
        }

        if (getAxis().getOptions().isPlotOrderReversed() == true)
        {
            elements.reverse();
        }
    }

    /**
     * Gets scale marks
     * 
     */
    @Override
    public List<Float> getTickPositions()
    {
        List<Float> positions = new List<Float>();

        int i = 0;
        // Ticks are the labels (one more when between ticks) divided by the group size and rounded
        // up. With 5 labels between ticks and group size 2 that gives 3 ticks at 0, L/2 and L.
        int count = (getAxis().isBetweenTicks()) ? (elements.size() + 1) : elements
            .size();
        int[] remainder = new int[] { 0 };
        count = MathHelper.divRem(count, getAxis().getGroupSize(), remainder);
        count = remainder[0] > 0 ? count + 1 : count;

        // Radial axes measure their length with isBetween instead of getLength.
        float interval = (this.isRadialAxis()) ? isBetween() : getLength();

        // A single tick keeps the whole length as the interval instead of dividing by zero.
        interval /= (count > 1) ? count - 1 : 1;
        // Manual spacing skips ticks: a spacing of 2 with 5 ticks yields positions for indices 0,
        // 2 and 4.
        int step = (getAxis().getOptions().isAutomaticTickMarksSpacing()) ? 1
            : (int)getAxis().getOptions().getTickMarksSpacing();

        for (i = 0; i < count; i += step)
        {
            positions.addItem(i * interval);
        }

        return positions;
    }

    /**
     * Gets the major ticks.
     * 
     */
    @Override
    public List<Float> getMajorTicks()
    {
        // Uses the same rounded-up count as getTickPositions but places each major tick midway
        // between neighbours. Four points over length L give L/6, L/2 and 5L/6.
        int majorPoints = (getAxis().isBetweenTicks()) ? elements.size() + 1 : elements
            .size();
        int[] remainder = new int[] { 0 };
        majorPoints = MathHelper.divRem(majorPoints, getAxis()
            .getGroupSize(), remainder);
        majorPoints = remainder[0] > 0 ? majorPoints + 1 : majorPoints;

        List<Float> majorTicks = new List<Float>();

        float span = (this.isRadialAxis()) ? isBetween() : getLength();

        span /= majorPoints - 1;

        for (int i = 0; i < majorPoints - 1; i++)
        {
            majorTicks.addItem(i * span + span / 2);
        }

        return majorTicks;
    }

    /**
     * Gets the category count.
     * 
     */
    protected final int getCategoryCount()
    {
        int[] remainder = new int[] { 0 };
        // Counts the step-picked labels by rounding up: 7 labels with step 3 give 3.
        int categoryCount = MathHelper.divRem(elements.size(), getAxis()
            .getStep(), remainder);
        categoryCount = remainder[0] > 0 ? categoryCount + 1 : categoryCount;

        return categoryCount;
    }

    /**
     * Created empty in the constructor and only read through getPointGroups here.
     */
    private List<List<AxisLabelElement>> pointGroups;

    protected final List<List<AxisLabelElement>> getPointGroups()
    {
        return pointGroups;
    }
}
