/*
 * Groups several chart series into one plotted element. It recomputes every series, merges their
 * value ranges into shared minimum and maximum values, and builds composite elements for each
 * point index from the points that the series share at that index. The first series sets the point
 * count and the model for those composites and seeds every range calculation, so at least one
 * series must be present. The measure step runs series before composites, and arrange only checks
 * the child list for null entries.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;

public abstract class ChartGroup3 extends AxisElement
{
    /**
     * Several methods read entry 0 without checking the size, so this list needs at least one
     * series before they are called.
     */
    public ResizableArray<ChartSeries3>series;
    /**
     * Holds the composites built by addPointElements, which also hands each one to addChild;
     * measure visits them after the series.
     */
    public ResizableArray<AxisElement>children;
    public FlowNode primaryAxis;
    public FlowNode secondaryAxis;

    /**
     * Calls computeValues on each series in list order; the finally block disposes the enumerator
     * even if a series throws.
     */
    public final void resetSeries()
    {    
        ResizableArray.Enumerator<ChartSeries3> seriesEnumerator = series.enumerator();
        try
        {
            while (seriesEnumerator.hasNext())
            {
                seriesEnumerator.next().computeValues();
            }
        }
        finally
        {
            if (ObjectConverter.isOfType(seriesEnumerator, Callback.class))
            {
                seriesEnumerator.dispose();
            }
        }
    }

    /**
     * Writes the merged range into element 0 of each array. Series 0 seeds it, and each later
     * series can only widen it. Example: series 0 gives [2, 5] and series 1 gives [1, 4], so the
     * result is minimum 1 and maximum 5.
     */
    public final void computeExtents(double[] minimum, double[] maximum)
    {
        // Series 0 seeds the range even when it has no points; only later series are skipped when
        // empty.
        this.series.getAt(0).getBounds(minimum, maximum);

        if (this.series.size > 1)
        {
            double min = 0.0, max = 0.0;
            for (int i = 1; i < this.series.size; i++)
            {
                if (this.series.getAt(i).points.size == 0)
                {  
                    continue;
                }

                // One-element arrays serve as out-parameters for getBounds, and the results are
                // copied back into the locals.
                double[] minHolder = { min };
                double[] maxHolder = { max };
                this.series.getAt(i).getBounds(minHolder, maxHolder);
                min = minHolder[0];
                max = maxHolder[0];

                if (min < minimum[0])
                {
                    minimum[0] = min;
                }

                if (max > maximum[0])
                {
                    maximum[0] = max;
                }
            }
        }
    }

  
    /**
     * For each point index of series 0, adds up to three composites, chosen by the chartData
     * flags. Example: with 3 points and only the tail and line flags on, 6 elements are added.
     */
    public final void addPointElements(ChartSeriesImpl builder) 
    {
        for (int pt = 0; pt < series.getAt(0).points.size; pt++) 
        {
            if (builder.chartData.isTailVisible()) 
            {
                // The high-low element is bound to primaryAxis and the connector below to
                // secondaryAxis, while the bounds group takes no axis.
                HighLowSeries barElem = new HighLowSeries(series.getAt(0).model, collectPoints(pt),primaryAxis);
                //Add graphic object element to the collection and parent group's children collection.
                children.appendItem(barElem);
                addChild(barElem);
            }

            if (builder.chartData.isHeadVisible()) 
            {
                BoundsGroup areaElem = new BoundsGroup(series.getAt(0).model, collectPoints(pt));
                children.appendItem(areaElem);
                addChild(areaElem);
            }

            if (builder.chartData.lineSettings.enabled) 
            {
                ConnectorShape3 lineElem = new ConnectorShape3(series.getAt(0).model, collectPoints(pt), secondaryAxis);
                children.appendItem(lineElem);
                addChild(lineElem);
            }
        }
    }

  
    /**
     * Works like computeExtents but uses expandBounds. A series whose type passes isCode76To78 is
     * included even with no points, but it is skipped when its model has no data points; any other
     * series is skipped when it has no points.
     */
    public final void getDataBounds(double[] minimum, double[] maximum) 
    {
        // When series 0 neither passes the type check nor has points, the range is reset to
        // 0.0..0.0 and later series widen it from there.
        if(CssValues.isCode76To78(series.getAt(0).model.series.type) || series.getAt(0).points.size != 0) 
        {
            series.getAt(0).expandBounds(minimum, maximum);
        }
        else 
        {
            minimum[0] = 0.0;
            maximum[0] = 0.0;
        }

        // With one series the seeded range is final.
        if (series.size <= 1)  
        {
            return;
        }

        double seriesMin = 0.0;
        double seriesMax = 0.0;
        for (int i = 1; i < series.size; i++ ) 
        {
            if (!CssValues.isCode76To78(series.getAt(i).model.series.type) &&
                series.getAt(i).points.size == 0) 
            {
              continue;
            }

            if(CssValues.isCode76To78(series.getAt(i).model.series.type) &&
                series.getAt(i).model.series.dataPoints.items.size == 0) 
            {  
              continue;
            }

            double[] minHolder = { seriesMin };
            double[] maxHolder = { seriesMax };
            series.getAt(i).expandBounds(minHolder, maxHolder);
            seriesMin = minHolder[0];
            seriesMax = maxHolder[0];
            if ((seriesMin < minimum[0]))  
            {
                minimum[0] = seriesMin;
            }

            if ((seriesMax > maximum[0]))  
            {
                maximum[0] = seriesMax;
            }
        }
    }

    /**
     * Both collections start empty; series must be added before the range and composite methods
     * can be used.
     */
    public ChartGroup3(FlowNode primaryAxis, FlowNode secondaryAxis)
    {
        super();    
        series = new ResizableArray<ChartSeries3>();
        children = new ResizableArray<AxisElement>();
        this.secondaryAxis = secondaryAxis;
        this.primaryAxis = primaryAxis;
    }

    /**
     * Collects the point at the given index from each series long enough to have one, in series
     * order. Example: series sizes 3, 1 and 2 with index 1 give points from series 0 and 2 only,
     * so the array can be shorter than the series count.
     */
    public final ItemBase[] collectPoints(int index)
    {
        ResizableArray<ItemBase> points = new ResizableArray<ItemBase>();

        for (int i = 0; i < this.series.size; i++)
        {
            if (index >= this.series.getAt(i).points.size) continue;
                points.appendItem(this.series.getAt(i).points.getAt(index));
            }
        return points.toArray(new ItemBase[] {});
    }

    /**
     * Runs accept, prepare and layout with the same size on each series, then on each composite
     * child.
     */
    @Override
    public void measure(Size2F size)
    {
        ResizableArray.Enumerator<ChartSeries3> seriesEnumerator = series.enumerator();
        try
        {
            while (seriesEnumerator.hasNext())
            {
                AxisElement obj = seriesEnumerator.next();
                obj.accept(size);
                obj.prepare(size);
                obj.layout(size);
            }
        }
        finally
        {
            if (ObjectConverter.isOfType(seriesEnumerator, Callback.class))
            {
                seriesEnumerator.dispose();
            }
        }

        ResizableArray.Enumerator<AxisElement> childEnumerator = children.enumerator();
        try
        {
            while (childEnumerator.hasNext())
            {
                AxisElement obj = childEnumerator.next();
                obj.accept(size);
                obj.prepare(size);
                obj.layout(size);
            }
        }
        finally
        {
            // This uses Class.isInstance where the series loop uses ObjectConverter.isOfType; both
            // only dispose enumerators that are a Callback.
            if (Callback.class.isInstance(childEnumerator))
            {
                childEnumerator.dispose();
            }
        }
    }

    /**
     * Arranges nothing. It only walks getChildren, and throwing null raises a NullPointerException
     * as soon as a null child is met.
     */
    @Override
    public void arrange(Size2F size)
    {
        for (AxisElement del : this.getChildren())
        {
            if(del == null)
            {
                throw null;
            }
        }
    }
}
