/*
 * List of ChartDataPoint items tied to the ChartSeriesImpl that owns them. getParent returns that
 * owner, and iterator, enumerator and typedIterator each return a new typed iterator over items.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import java.util.Iterator;

public class ShapeList2
    implements ParentProvider
    , WrapperNode
{
    public ResizableArray<ChartDataPoint>
    items;

    public ChartSeriesImpl
    parent;

    public ShapeList2(
            ChartSeriesImpl parent)
    {
        // items starts empty, and parent is stored as given without a null check.
        this.items = new ResizableArray<ChartDataPoint>();
        this.parent = parent;
    }

    @Override
    final public ParentProvider getParent()
    {
        return this.parent;
    }

    @Override
    final public ObjectIterator<ChartDataPoint> typedIterator()
    {
        return this.items.typedIterator();
    }

    @Override
    public Iterator iterator()
    {
        return this.typedIterator();
    }    

    @Override
    public Enumerator enumerator()
    {
        return this.typedIterator();
    }
}
