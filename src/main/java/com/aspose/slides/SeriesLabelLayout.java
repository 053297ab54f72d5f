/*
 * Lays out the data labels of one chart series. The constructor creates a PointLabelBlock per
 * point formatter. For each point whose host is not hidden and whose label exists and is visible,
 * it also adds a DataLabelItem, plus a LeaderLine when leader lines are enabled. Every layout it
 * creates is registered. onLayout takes the full available size, updates the point blocks, and
 * lays out labels, leader lines and trendlines before applying formatting. onFinish groups visible
 * point blocks and lays each group out under a fill scope clipped to this layout's bounds.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

import java.util.Iterator;

class SeriesLabelLayout extends DataLabelLayout2
{
    SeriesLabelLayout(ChartAxisGroup owner, ChartSeries s)
    {
        super(owner, s);

        // One block is made per point formatter, in formatter order, and onFinish relies on that
        // order when it groups neighbouring points.
        Iterator iterator = getSeriesData().getPointFormatters().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ChartPointFormatter pointFormatter = (ChartPointFormatter) iterator.next();
                PointLabelBlock pointLabelBlock = new PointLabelBlock(pointFormatter);
                pointLabelBlocks.addItem(pointLabelBlock);
                registerLayout(pointLabelBlock);

                // A label item is created only for a point whose host is not hidden and whose data
                // label exists and is visible; leader lines are created only for such points.
                if (!pointLabelBlock.getLabelHost().isHidden() && pointFormatter.getDataLabel() != null && pointFormatter.getDataLabel().isVisible())
                {
                    DataLabelItem dataLabelItem = new DataLabelItem(pointLabelBlock);
                    dataLabelLayouts.addItem(dataLabelItem);
                    registerLayout(dataLabelItem);
                    // Leader lines are enabled by either the label's series label format or the
                    // chart's default label format.
                    if (pointFormatter.getDataLabel().getSeries().getDataLabelFormat().getShowLeaderLines() || s.getChart().getLabels().getDefaultDataLabelFormat().getShowLeaderLines())
                    {
                        LeaderLine leaderLine = new LeaderLine(pointFormatter);
                        leaderLines.addItem(leaderLine);
                        registerLayout(leaderLine);
                    }
                }
            }
        }
        finally
        {
            if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public int getLayerIndex()
    {
        return 4;
    }

    @Override
    protected void onLayout(FloatSize layout)
    {
        // This layout takes the whole available area before any child is laid out.
        setWidth(layout.getWidth());
        setHeight(layout.getHeight());

        for (int i = 0; i < pointLabelBlocks.size(); i++)
            pointLabelBlocks.get_Item(i).update(layout);

        Iterator iterator = dataLabelLayouts.iterator();
        try
        {
            while (iterator.hasNext())
            {
                DataLabelLayout3 layout2 = (DataLabelLayout3) iterator.next();
                // Each data label is laid out at its own size rather than at the available size.
                layout2.layout(layout2.getSize());
            }
        }
        finally
        {
            if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator leaderLineIterator = leaderLines.iterator();
        try
        {
            while (leaderLineIterator.hasNext())
                ((LeaderLine) leaderLineIterator.next()).layout(layout);
        }
        finally
        {
            if (app.registry.ObjectConverter.isInstanceOf(leaderLineIterator, IDisposable.class))
            {
                ((IDisposable) leaderLineIterator).dispose();
            }
        }

        Iterator trendlineIterator = trendlineCalculators.iterator();
        try
        {
            while (trendlineIterator.hasNext())
                ((TrendlineCalculator) trendlineIterator.next()).layout(layout);
        }
        finally
        {
            if (app.registry.ObjectConverter.isInstanceOf(trendlineIterator, IDisposable.class))
            {
                ((IDisposable) trendlineIterator).dispose();
            }
        }

        // Formatting is applied last, after labels, leader lines and trendlines have all been laid
        // out.
        applyFormatting(layout);
    }

    @Override
    protected void onFinish()
    {
        // The clip is a copy of this layout's bounds, so every group's drawing is limited to them.
        com.aspose.slides.internal.geometry.Bounds clip = new com.aspose.slides.internal.geometry.Bounds(getLayoutBounds().getLeft(), getLayoutBounds().getTop(), getLayoutBounds().getRight(),
            getLayoutBounds().getBottom());
        FillScope fillScope = new FillScope(getSeriesData().getChartGroup());
        fillScope.setClipBounds(clip.getBounds());
        try
        {
            List<PointLabelBlock> group = new List<PointLabelBlock>();
            for (int i = 0; i < pointLabelBlocks.size(); i++)
            {
                // When the chart's display-blanks setting is 0, a hidden point closes the current
                // group. For example, visible, hidden, visible gives two groups of one block; with
                // any other setting the hidden point is skipped and they form one group of two.
                if (pointLabelBlocks.get_Item(i).getLabelHost().isHidden())
                {
                    if (getSeriesData().getChartGroup().getChart().getDisplayBlanksAs() == 0)
                    {
                        layoutGroup(group);
                        group.clear();
                    }
                }
                else
                {
                    group.addItem(pointLabelBlocks.get_Item(i));
                }
            }

            // The last group is laid out after the loop because no hidden point follows it to
            // close it.
            if (group.size() > 0)
            {
                layoutGroup(group);
            }
        }
        finally
        {
            // The fill scope is disposed even if laying out a group throws.
            fillScope.dispose();
        }
    }
}
