/*
 * Holds a subset of the data points of one series. appendItem accepts a point only when it is the
 * same object as a point in the series' first run, while removal, lookup, copying and enumeration
 * pass straight to the backing array. Removing or clearing here leaves the series itself
 * untouched.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;

import java.util.Iterator;

import app.collections.Enumerator;
import app.collections2.ICollection;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;

public  class DataPointCollection implements ICollection {
    public final ResizableArray<DataPoint> points;
    public final ParagraphInfo series;

    public DataPointCollection(ParagraphInfo series) {
        this.series = series;
        points = new ResizableArray<DataPoint>();
    }

    @Override
    public final int size() {
        return points.size;
    }

    @Override
    public final ObjectIterator<DataPoint> objectIterator() {
        return points.iterator_3();
    }

    /**
     * Adds the specified data point to the collection.
     *
     * @param item The data point. Must belong to the same series.
     */
    @Override
    public void appendItem(Object item) {
        DataPoint point = (DataPoint) item;
        // Only run 0 of the series is searched, and points match by reference, so an equal copy or
        // a point from another run is refused.
        ObjectIterator<DataPoint> en =  this.series.getRun(0).getDataPoints().objectIterator();
        try {
            while (en.hasNext()) {
                if ((en.next() == point)) {
                    // There is no duplicate check, so adding the same point twice stores it twice.
                    points.appendItem(point);
                    return;
                }
            }
        } finally {
            // Disposal sits in finally so the iterator is released on both the found return and
            // the throw path.
            if (ObjectConverter.isInstanceOf(en, Callback.class)) {
                    en.dispose();
            }
        }
        // Reached only when the search ends without a match, and nothing has been added.
        throw new ArgumentException(
                "Coudn't find dataPoint in parent series. Allowed adding dataPoint only from same chart and parent series");

    }

    @Override
    public final void clear() {
        points.clear();


    }

    @Override
    public boolean containsItem(Object item) {
        DataPoint point = (DataPoint) item;
        return points.containsItem(point);
    }

    @Override
    public void copyTo(Object[] array, int arrayIndex) {
        // The array must really be a DataPoint[]; an Object[] of another type raises
        // ClassCastException.
        DataPoint[] typedArray = (DataPoint[]) array;
        points.copyTo(typedArray, arrayIndex);
    }

    @Override
    public boolean removeItem(Object item) {
        DataPoint point = (DataPoint) item;
        return points.removeItem(point);
    }

    @Override
    public Enumerator enumerator() {
        return objectIterator();
    }

    @Override
    public Iterator iterator() {
        return objectIterator();
    }
}
