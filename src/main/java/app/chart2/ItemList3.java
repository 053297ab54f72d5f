/*
 * Adapts a ResizableArray of ValueSource to the SeriesSource interface. Every operation is passed
 * straight to the public items array, so changes made through either one show in the other.
 * Indexes follow ResizableArray rules.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.SystemArray;
import java.util.Iterator;

public class ItemList3 implements SeriesSource {

    public final ResizableArray<ValueSource> items = new ResizableArray();

    @Override
    public void copyTo(ValueSource[] array, int index) {
        ValueSource[] values = array;
        items.copyTo(values, index);
    }

    @Override
    public void insert(int index, ValueSource anObject) {
        ValueSource value = anObject;
        items.insert(index, value);
    }

    @Override
    public boolean removeItem(ValueSource object) {
        ValueSource value = object;
        return items.removeItem(value);
    }

    @Override
    public int indexOfItem(ValueSource x) {
        ValueSource value = x;
        // Searches only the first size slots of the backing array, so spare capacity past size is
        // never matched. Returns the position of the first match.
        return SystemArray.indexOfElementRange(items.items, value, 0, items.size);
    }

    @Override
    public void appendItem(ValueSource item) {
        ValueSource value = item;
        items.appendItem(value);
    }

    @Override
    public ValueSource getAt(int index) {
        return items.getAt(index);
    }

    @Override
    public void setAt(int index, ValueSource value) {
        items.setAt(index, value);
    }

    @Override
    public final int size() {
        return items.size;
    }

    @Override
    public boolean containsItem(ValueSource x) {
        ValueSource value = x;
        return items.containsItem(value);
    }

    @Override
    public final void removeAt(int index) {
        items.removeAt(index);
    }

    @Override
    public final void clear() {
        items.clear();
    }

    @Override
    public final ObjectIterator<ValueSource> objectIterator() {
        return items.objectIterator();
    }

    @Override
    public Enumerator enumerator() {
        // enumerator and iterator both return objectIterator, so all three walk the same items in
        // the same order.
        return objectIterator();
    }

    @Override
    public Iterator iterator() {
        return objectIterator();
    }
}
