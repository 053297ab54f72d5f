/*
 * Wraps a DiagramPointList as an enumerable list of ChartPart objects, one built per point, in
 * list order, when the collection is constructed. All three iteration methods hand out the
 * iterator of the same items list. findItem scans that list for the first part that matches a type
 * and a model id.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import odf.elements.DiagramPointList;
import odf.elements.PointElement2;

import java.util.Iterator;

public class ItemCollection3
    implements IEnumerable<ChartPart>
{

    public final DiagramPointList source;
    public final ResizableArray<ChartPart> items;

    @Override
    public ObjectIterator<ChartPart> objectIterator()
    {
        return items.objectIterator();
    }

    @Override
    public Enumerator enumerator()
    {
        return objectIterator();
    }

    @Override
    public Iterator iterator()
    {
        return objectIterator();
    }

    public ItemCollection3(DiagramPointList _source, SmartArtShapeLayout shapeLayout, MediaCache mediaCache)
    {
        source = _source;

        // items is filled only in this constructor, so points added to the source list afterwards
        // get no ChartPart here.
        PointElement2[] points = _source.points.toArray(new PointElement2[0]);
        items = new ResizableArray<ChartPart>(points.length);

        PointElement2[] array = points;
        for (int i = 0; i < array.length; i++)
        {
            PointElement2 element = array[i];
            items.appendItem(new ChartPart(element, shapeLayout, mediaCache));
        }
    }

    public ChartPart findItem(String name, int m_type)
    {
        ResizableArray.ListEnumerator<ChartPart> enumerator = items.objectIterator();
        try
        {
            while (enumerator.hasNext()){
                ChartPart shape = enumerator.next();
                // A type of 0 and a null name each act as a wildcard, so findItem(null, 0) returns
                // the first part, or null when the list is empty.
                if ((shape.context.type == m_type || m_type == 0) && (name == null || StringUtils.equalsNullSafe(shape.context.modelId, name)))
                    return shape;
            }
            return null;
        }
        finally
        {
            // The enumerator is disposed only when it is also a Callback iterator, and this runs
            // whether the loop returned a match or ran to the end.
            if (ObjectConverter.isIteratorOf(enumerator, Callback.class)){
                enumerator.dispose();
            }
        }
    }
}
