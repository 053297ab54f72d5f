/*
 * Wraps a ResizableArray of CopyableRecord behind the object-typed IndexedItemList interface. Each
 * object-typed method casts its argument to CopyableRecord, so items of any other type throw
 * ClassCastException. Equality walks the records in order.
 */
package app.imaging.model;

import app.collections.Enumerator;
import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.wmf.math.ValueConverter;

import java.util.Iterator;

public class RecordList implements IndexedItemList {

    public ResizableArray<CopyableRecord> items = new ResizableArray<CopyableRecord>();

    @Override
    public void copyTo(Object[] array, int index) {
        // The array must be a CopyableRecord array at runtime, or the cast fails.
        items.copyTo((CopyableRecord[]) array, index);
    }

    @Override
    public void insert(int index, Object item) {
        items.insert(index, (CopyableRecord) item);
    }

    @Override
    public boolean containsItem(Object item) {
        return items.contains((CopyableRecord) item);
    }

    @Override
    public Object getAt(int index) {
        return items.getAt(index);
    }

    @Override
    public final int size() {
        // The count comes from the array's size field, not from its capacity.
        return items.size;
    }

    @Override
    public boolean removeItem(Object item) {
        return items.remove((CopyableRecord) item);
    }

    @Override
    public final void removeAt(int index) {
        items.removeAt(index);
    }

    @Override
    public void setAt(int index, Object item) {
        items.setAt(index, (CopyableRecord) item);
    }

    public final CopyableRecord getRecord(int index) {
        return items.getAt(index);
    }

    @Override
    public final void clear() {
        items.clear();
    }

    @Override
    public int indexOf2(Object item) {
        return items.indexOf((CopyableRecord) item);
    }

    @Override
    public void appendItem(Object item) {
        items.add((CopyableRecord) item);
    }

    @Override
    public final ObjectIterator<CopyableRecord> typedIterator() {
        return items.typedIterator();
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }

        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }

        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }

        return equals((RecordList) obj);
    }

    @Override
    public Enumerator enumerator() {
        // Both enumerator and iterator return the same typed iterator over the backing array.
        return typedIterator();
    }

    @Override
    public Iterator iterator() {
        return typedIterator();
    }

    /**
     * Lists are equal only when they have the same size and each pair at the same index is equal.
     */
    private boolean equals(RecordList other) {
        if (this.size() == other.size()) {
            for (int index = 0; index < this.size(); index++) {
                // Equals is called on this list's record. CopyableRecord itself does not override
                // equals, so unless a subclass does, this compares identity.
                if (!getRecord(index).equals(other.getRecord(index))) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return (items != null ? items.hashCode() : 0);
    }
}
