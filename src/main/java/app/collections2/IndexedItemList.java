package app.collections2;

import com.aspose.slides.exceptions.NotSupportedException;

/**
 * Positional access added to ICollection; indexOf2 (also called indexOfItem) looks up a value's
 * position, and an implementer overrides one of the two names.
 */
public interface IndexedItemList<T> extends ICollection<T>
{
	void removeAt(int index);
	
	void setAt(int index, T value);
	
	default int indexOf2(T value) {
		return indexOfItem(value);
	}

	default int indexOfItem(T value) {
		return indexOf2(value);
	}

	default void insert(int index, T value) {
		throw new NotSupportedException("Collection is read-only.");
	}
	
	T getAt(int index);
}
