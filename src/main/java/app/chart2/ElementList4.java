package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.text.SystemArray;

import java.util.Iterator;

/**
 * Holds series settings for an external data source. Adding a series also registers it with the
 * owning chart, and the list's parent is that data source.
 */
public class ElementList4 implements ChartData, ParentProvider
{
    public ChartDataList<SeriesSettings> items;
    public Chart cachedOwner;
    public final int size()
    {
        return this.items.count;
    }
    public ExternalDataSource context;
    public ElementList4(ExternalDataSource context)
    {
        this.context = context;
        this.items = new ChartDataList<SeriesSettings>(context);
    }
    public final void copyTo(SystemArray array, int index)
    {
        this.items.copyToArray(array, index);
    }
    public final Object getSyncRoot()
    {
        return this;
    }
    public final Chart getOwner()
    {
        // Look up the owning chart once and cache it
        Chart owner = this.cachedOwner;
        // A lookup that finds nothing leaves cachedOwner null, so the search runs again on the
        // next call.
        if (owner == null)
        {
            Chart[] result = {owner};
            MathUtil.findAncestor(Chart.class, this.context, result);
            this.cachedOwner = result[0];
        }
        return this.cachedOwner;
    }
    public final SeriesSettings getItem(int i)
    {
        return this.items.getAt(i);
    }
    /** getItem, under the name the chart context uses. */
    public final SeriesSettings getRef(int i)
    {
        return getItem(i);
    }
    /**
     * Creates a series of type t with visibility v and appends it here. It then refreshes the
     * chart's primary axes and adds the series to the chart's series collection. An owning Chart
     * ancestor is required.
     */
    public final SeriesSettings addElement(int t, boolean v)
    {
        ChartSeriesImpl series = new ChartSeriesImpl(this,t,true);
        series.visible = v;
        items.add(series);
        Chart owner = this.getOwner();
        Chart chart = Chart.class.cast(owner);
        chart.primaryAxes.refresh();
        chart.seriesCollection.dataCache.insertItem(series);
        return series;
    }
    /**
     * Works like addElement, but v's style must be an ItemList. The series is put in that list,
     * and it takes its chartData from the list's owner instead of joining the chart's series
     * collection.
     */
    public final SeriesSettings addChildElement(int t, ParagraphInfo v, boolean s)
    {
        ChartSeriesImpl series = new ChartSeriesImpl(this,t,true);
        series.visible = s;
        items.add(series);
        Chart chart = Chart.class.cast(getOwner());
        chart.primaryAxes.refresh();
        ItemList id = v.getStyle();
        series.chartData = id.owner;
        id.items.add(series);
        return series;
    }
    public final ObjectIterator<SeriesSettings> typedIterator()
    {
        return this.items.typedIterator();
    }
    /** typedIterator, under the name the axis layout uses. */
    public final ObjectIterator<SeriesSettings> elementIterator()
    {
        return typedIterator();
    }
    public Enumerator getEnumerator()
    {
        return typedIterator();
    }
    public Iterator iterator()
    {
        return typedIterator();
    }
    public final ParentProvider getParent()
    {
        return context;
    }

}
