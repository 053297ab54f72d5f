/*
 * Sizes a chart's primary and secondary axes around the plot area. layoutAxis computes the plot
 * area, gives each axis half the available size in its cross direction, and compares label extents
 * and margins against the space left around the plot area to set labelsOverflow. On overflow,
 * layoutAlternate recomputes the plot area and updates the axes again. Otherwise layoutStandard
 * shrinks only those horizontal axes whose desired height exceeds the neighbouring space.
 * adjustLayout later reads the same labelsOverflow flag, so layoutAxis has to run first.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.ms.System.MathHelper;

class HorizontalAxisLayout extends AxisLayoutBase
{
    /**
     * Returns extra height to trim, from 0 to 10. The result is 0 when startOffset reaches the
     * horizontal axis's desired height (less axisHeight for an AxisLabelLayout2) or when the axis
     * position is not 0. Otherwise it is the excess of startOffset over an 'X' text height plus
     * label spacing, capped at 10. With a label offset of 18, a startOffset of 30 gives 10 and a
     * startOffset of 22 gives 4.
     */
    private float computeOverflowOffset(float startOffset)
    {
        if (getHorizontalAxis() != null)
        {

            float plotHeight = getHorizontalAxis().getDesiredSize().getHeight();

            if (startOffset >= (app.registry.ObjectConverter.is((getHorizontalAxis()),
                AxisLabelLayout2.class) ? (plotHeight - com.aspose.slides.internal.operators.Operators
                .asType((getHorizontalAxis()), AxisLabelLayout2.class).axisHeight) : plotHeight))
            {
                return 0;
            }
            else if (getHorizontalAxis().getPosition() == 0)
            {
                float labelOffset = getHorizontalAxis().measureText('X').getHeight()
                    + getHorizontalAxis().getLabelSpacing();

                if (labelOffset < startOffset)
                {
                    float overflow = startOffset - labelOffset;
                    return (overflow > 10) ? 10 : overflow;
                }
            }
        }

        return 0;
    }

    public HorizontalAxisLayout(ChartAxesLayout axesLayout, ChartLayout chartLayout)
    {
        super(axesLayout, chartLayout);
    }

    private void layoutAlternate(app.drawing3.FloatPoint storage,
        app.drawing3.FloatSize size)
    {
        // The copies keep the rectangle from before the recomputation, and the margin test below
        // compares against them.
        app.drawing3.FloatPoint storage0 = storage.clone();
        app.drawing3.FloatSize size0 = size.clone();
        // One-element arrays serve as in/out parameters, and copyTo writes the results into
        // storage and size. Those are clones made by layoutAxis, so the changes stay local.
        app.drawing3.FloatPoint[] outerChartRect = new app.drawing3.FloatPoint[] { storage };
        app.drawing3.FloatSize[] axisLabelSpacing = new app.drawing3.FloatSize[] { size };
        getAxesLayout().computePlotArea(getChart().getPlotArea(), outerChartRect, axisLabelSpacing);
        outerChartRect[0].copyTo(storage);
        axisLabelSpacing[0].copyTo(size);
        if (getHorizontalAxis() != null)
        {
            // Horizontal axes get the plot width and half the chart height.
            getHorizontalAxis().update(new FloatSize(size.getWidth(), (getChart().getHeight() / 2)));
        }
        if (getSecondaryHorizontalAxis() != null)
        {
            getSecondaryHorizontalAxis().update(new FloatSize(size.getWidth(), (getChart().getHeight() / 2)));
        }

        // When margin 3 exceeds the original Y, or margin 0 exceeds the space after the original Y
        // plus height, the plot area is computed again and the vertical axes are updated with the
        // full chart width and the new height.
        if (getLabelMargins().getMargin(3) > storage0.getY()
            || getLabelMargins().getMargin(0) > (getChart().getHeight() - (storage0
                .getY() + size0.getHeight())))
        {
            outerChartRect = new app.drawing3.FloatPoint[] { storage };
            axisLabelSpacing = new app.drawing3.FloatSize[] { size };
            getAxesLayout().computePlotArea(getChart().getPlotArea(), outerChartRect, axisLabelSpacing);

            outerChartRect[0].copyTo(storage);
            axisLabelSpacing[0].copyTo(size);
            if (getVerticalAxis() != null)
            {
                getVerticalAxis().update(new FloatSize(getChart().getWidth(), size.getHeight()));
            }
            if (getSecondaryVerticalAxis() != null)
            {
                getSecondaryVerticalAxis().update(new FloatSize(getChart().getWidth(), size.getHeight()));
            }
        }
    }

    private void layoutStandard(app.drawing3.FloatPoint storage,
        app.drawing3.FloatSize size, FloatSize sizeAvailable)
    {
        app.drawing3.FloatPoint storage0 = storage.clone();
        app.drawing3.FloatSize size0 = size.clone();
        // storageBottom is the space before Y and storageTop the space after Y plus height, named
        // as in the code.
        float storageBottom = storage0.getY();
        float storageTop = (getChart().getHeight() - (storage0.getY() + size0.getHeight()));

        if (getHorizontalAxis() != null)
        {
            float labelSpacing = getHorizontalAxis().getLabelSpacing();
            if (getHorizontalAxis().getPosition() == 3)
            {
                // An axis is only shrunk when its desired height exceeds the matching space. With
                // a desired height of 40, a space of 25 and spacing 8 it is updated to 25; a space
                // of 5, being less than the spacing, gets half the available height instead.
                if (getHorizontalAxis().getDesiredSize().getHeight() > storageBottom)
                {
                    if (storageBottom < labelSpacing)
                    {
                        getHorizontalAxis().update(new FloatSize(size0.getWidth(), (sizeAvailable
                            .getHeight() / 2)));
                    }
                    else
                    {
                        getHorizontalAxis().update(new FloatSize(size0.getWidth(), storageBottom));
                    }
                }
            }
            if (getHorizontalAxis().getPosition() == 0)
            {
                if (getHorizontalAxis().getDesiredSize().getHeight() > storageTop)
                {
                    if (storageTop < labelSpacing)
                    {
                        getHorizontalAxis().update(new FloatSize(size0.getWidth(), (sizeAvailable
                            .getHeight() / 2)));
                    }
                    else
                    {
                        getHorizontalAxis().update(new FloatSize(size0.getWidth(), storageTop));
                    }
                }
            }
        }

        if (getSecondaryHorizontalAxis() != null)
        {
            // The secondary axis takes its spacing from its text format instead of
            // getLabelSpacing.
            float lableSpacing = ((getSecondaryHorizontalAxis().getAxis().getTextFormat())).getSpacing();

            if (getSecondaryHorizontalAxis().getPosition() == 3)
            {
                if (getSecondaryHorizontalAxis().getDesiredSize().getHeight() > storageBottom)
                {
                    if (storageBottom < lableSpacing)
                    {
                        getSecondaryHorizontalAxis().update(new FloatSize(size0.getWidth(), (sizeAvailable
                            .getHeight() / 2)));
                    }
                    else
                    {
                        getSecondaryHorizontalAxis().update(new FloatSize(size0.getWidth(), storageBottom));
                    }
                }
            }
            if (getSecondaryHorizontalAxis().getPosition() == 0)
            {
                if (getSecondaryHorizontalAxis().getDesiredSize().getHeight() > storageTop)
                {
                    if (storageTop < lableSpacing)
                    {
                        getSecondaryHorizontalAxis().update(new FloatSize(size0.getWidth(), (sizeAvailable
                            .getHeight() / 2)));
                    }
                    else
                    {
                        getSecondaryHorizontalAxis().update(new FloatSize(size0.getWidth(), storageTop));
                    }
                }
            }
        }
    }

    @Override
    void layoutAxis(FloatSize sizeAvailable)
    {
        // Plot-area results go into fresh objects, a point in axisLabelSize and a size in
        // axisNumberFormatSize.
        app.drawing3.FloatPoint axisLabelSize = new app.drawing3.FloatPoint();
        app.drawing3.FloatSize axisNumberFormatSize = new app.drawing3.FloatSize();
        app.drawing3.FloatPoint[] outerChartRect = new app.drawing3.FloatPoint[] { axisLabelSize };
        app.drawing3.FloatSize[] axisLabelSpacing = new app.drawing3.FloatSize[] { axisNumberFormatSize };
        getAxesLayout().computePlotArea(getChart().getPlotArea(), outerChartRect, axisLabelSpacing);
        outerChartRect[0].copyTo(axisLabelSize);
        axisLabelSpacing[0].copyTo(axisNumberFormatSize);
        // Every axis first gets half the available size in its cross direction; layoutStandard or
        // layoutAlternate then decides the final sizes.
        if (getVerticalAxis() != null)
        {
            getVerticalAxis().update(new FloatSize((sizeAvailable.getWidth() / 2),
                axisNumberFormatSize.getHeight()));
        }
        if (getSecondaryVerticalAxis() != null)
        {
            getSecondaryVerticalAxis().update(new FloatSize((sizeAvailable.getWidth() / 2),
                axisNumberFormatSize.getHeight()));
        }
        if (getHorizontalAxis() != null)
        {
            getHorizontalAxis().update(new FloatSize(axisNumberFormatSize.getWidth(),
                (sizeAvailable.getHeight() / 2)));
        }
        if (getSecondaryHorizontalAxis() != null)
        {
            getSecondaryHorizontalAxis().update(new FloatSize(axisNumberFormatSize.getWidth(),
                (sizeAvailable.getHeight() / 2)));
        }

        // Each side needs the larger of its margin and its label extent plus minSpacing, and an
        // extent of 0 adds no spacing. A margin of 12, an extent of 20 and minSpacing 5 give 25.
        float maxLeft = MathHelper.maxOf(getLabelMargins().getMargin(1),
            getLabelMargins().getLabelExtent(1) > 0 ? (getLabelMargins().getLabelExtent(1) + getAxesLayout().minSpacing)
                : 0);
        float maxRight = MathHelper.maxOf(getLabelMargins().getMargin(2),
            getLabelMargins().getLabelExtent(2) > 0 ? (getLabelMargins().getLabelExtent(2) + getAxesLayout().minSpacing)
                : 0);
        float maxTop = getLabelMargins().getLabelExtent(3);
        float maxBottom = getLabelMargins().getLabelExtent(0);
        // Labels overflow when any side needs more room than the plot area leaves.
        labelsOverflow = (((maxLeft > axisLabelSize.getX())
            || (maxRight > (getChart().getWidth() - (axisLabelSize
                .getX() + axisNumberFormatSize.getWidth()))) || (maxTop > axisLabelSize
            .getY())) || (maxBottom > (getChart().getHeight() - (axisLabelSize
            .getY() + axisNumberFormatSize.getHeight()))));

        // A visible horizontal axis with tick label position code 1 or 0 forces the overflow path
        // whatever the measured room.
        if (getHorizontalAxis() != null)
        {
            if (((getHorizontalAxis()).isVisible2())
                && (((getHorizontalAxis()).getAxis().getOptions().getTickLabelPosition()) == 1 || (getHorizontalAxis())
                    .getAxis().getOptions().getTickLabelPosition() == 0))
            {
                labelsOverflow = true;
            }
        }
        if (getSecondaryHorizontalAxis() != null)
        {
            if (((getSecondaryHorizontalAxis()).isVisible2())
                && (((getSecondaryHorizontalAxis()).getAxis().getOptions().getTickLabelPosition()) == 1 || (getSecondaryHorizontalAxis())
                    .getAxis().getOptions().getTickLabelPosition() == 0))
            {
                labelsOverflow = true;
            }
        }
        // Position code 2 on the primary axis forces overflow when the space after the plot area
        // is below minSpacing.
        if (getHorizontalAxis() != null)
        {
            if (((getHorizontalAxis()).isVisible2())
                && ((getHorizontalAxis()).getAxis().getOptions().getTickLabelPosition() == 2)
                && ((getChart().getHeight() - (axisLabelSize.getY() + axisNumberFormatSize
                    .getHeight())) < getAxesLayout().minSpacing))
            {
                labelsOverflow = true;
            }
        }

        if (labelsOverflow)
        {
            // Clones are passed so the helpers cannot alter these locals.
            layoutAlternate(axisLabelSize.clone(), axisNumberFormatSize
                .clone());
        }
        else
        {
            layoutStandard(axisLabelSize.clone(), axisNumberFormatSize
                .clone(), sizeAvailable);
        }
    }

    @Override
    void adjustLayout(app.drawing3.FloatPoint[] ss,
        app.drawing3.FloatSize[] sss)
    {
        float minSpacing = this.getAxesLayout().minSpacing;
        float maxLeft = MathHelper.maxOf(getLabelMargins().getMargin(1),
            getLabelMargins().getLabelExtent(1) > 0 ? (getLabelMargins().getLabelExtent(1) + minSpacing) : 0);
        float maxRight = MathHelper.maxOf(getLabelMargins().getMargin(2),
            getLabelMargins().getLabelExtent(2) > 0 ? (getLabelMargins().getLabelExtent(2) + minSpacing) : 0);
        float maxTop = getLabelMargins().getLabelExtent(3);
        float maxBottom = getLabelMargins().getLabelExtent(0);
        if (labelsOverflow)
        {
            applyMargins(ss, sss, maxLeft, maxRight, maxTop, maxBottom);
            float top = getLabelMargins().getMargin(3);
            if (top > ss[0].getY())
            {
                sss[0].setHeight((sss[0].getHeight() - (top - ss[0].getY())));
                ss[0].setY(top);
            }
            // bknom starts as margin 0 and is reduced by the smaller of the horizontal axis's
            // desired height and its axisHeight, only for a positive-height AxisLabelLayout2.
            float bknom = getLabelMargins().getMargin(0);
            if (getHorizontalAxis() != null && (getHorizontalAxis()).getDesiredSize().getHeight() > 0)
            {
                if ((app.registry.ObjectConverter.is((getHorizontalAxis()),
                    AxisLabelLayout2.class)))
                {
                    bknom -= MathHelper.minOf(((getHorizontalAxis())
                        .getDesiredSize().getHeight()),
                        app.registry.ObjectConverter.asType((getHorizontalAxis()),
                            AxisLabelLayout2.class).axisHeight);
                }
            }

            // When Y plus height plus bknom passes the chart height, the height is cut by that
            // excess plus computeOverflowOffset of the remaining space. For a chart height of 300,
            // Y 20, height 260 and bknom 30, the excess is 10, and the offset for the 20 remaining
            // adds up to 10 more.
            if (ss[0].getY() + sss[0].getHeight() + bknom > getChart()
                .getHeight())
            {
                float offset = computeOverflowOffset((this.getChart().getHeight() - (ss[0]
                    .getY() + sss[0].getHeight())));

                sss[0].setHeight((sss[0].getHeight() - ((ss[0].getY()
                    + sss[0].getHeight() + bknom + offset) - this.getChart().getHeight())));
            }
        }
    }
}
