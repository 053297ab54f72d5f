package app.collections2;

/**
 * Positional access added to ICollection; indexOf2 looks up a value's position.
 */
public interface IndexedItemList<T> extends ICollection<T>
{
	void removeAt(int index);
	
	void setAt(int index, T value);
	
	int indexOf2(T value);
	
	T getAt(int index);
}
