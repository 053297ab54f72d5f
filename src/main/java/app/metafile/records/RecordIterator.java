/*
 * Snapshots a collection of records into an array and steps through it one item at a time. The
 * constructor copies every element up front and disposes the source iterator only when it is a
 * Callback iterator. position starts at -1, so the first next() returns index 0. Once hasMore() is
 * false, next() throws InvalidOperationException.
 */
package app.metafile.records;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.ICollection;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;

public class RecordIterator {
    public ResizableArray<Object> items;

    public int position = -1;

    public final boolean hasMore() {
        if (items.size == 0) return false;
        return position + 1 < items.size;
    }

    public RecordIterator(ICollection records) {
        items = new ResizableArray<Object>();
        ObjectIterator iterator = records.objectIterator();
        try {
            while (iterator.hasNext()) {
                Object o = iterator.next();
                items.appendItem(o);
            }
        }  finally {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.dispose();
            }
        }
    }

    public final Object next() {
        if (!hasMore()) {
            throw new InvalidOperationException();
        }
        position++;
        return items.getAt(position);
    }
}
