package app.collections.readonly;

import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import com.aspose.slides.exceptions.NotSupportedException;

/**
 * A read-only view of a list: reads and walks go to the list itself, so they see its later
 * changes; every change through the view throws.
 */
public final class ReadOnlyView<T> implements IndexedItemList<T> {
    private final IndexedItemList<T> list;

    public ReadOnlyView(IndexedItemList<T> list) {
        this.list = list;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public T getAt(int index) {
        return list.getAt(index);
    }

    @Override
    public int indexOf2(T value) {
        return list.indexOf2(value);
    }

    @Override
    public ObjectIterator<T> iterator() {
        return list.objectIterator();
    }

    @Override
    public void clear() {
        throw new NotSupportedException("Collection is read-only.");
    }

    @Override
    public void removeAt(int index) {
        throw new NotSupportedException("Collection is read-only.");
    }

    @Override
    public void setAt(int index, T value) {
        throw new NotSupportedException("Collection is read-only.");
    }
}
