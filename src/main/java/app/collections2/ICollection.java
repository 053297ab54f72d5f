package app.collections2;

import com.aspose.slides.exceptions.NotSupportedException;

/**
 * A collection that knows how many items it holds. A collection that cannot be changed keeps the
 * default adding and removing members, which refuse with NotSupportedException.
 */
public interface ICollection<T> extends IEnumerable<T> {
    int size();

    void clear();

    default void appendItem(T item) {
        throw new NotSupportedException("Collection is read-only.");
    }

    default boolean removeItem(T item) {
        throw new NotSupportedException("Collection is read-only.");
    }

    default boolean containsItem(T item) {
        for (T element : this)
            if (element == null ? item == null : element.equals(item))
                return true;
        return false;
    }

    default void copyTo(T[] array, int arrayIndex) {
        int i = arrayIndex;
        for (T element : this)
            array[i++] = element;
    }
}
