/*
 * Holds path point lists in a ResizableArray and exposes them as an array or through iterators;
 * all three iterator methods return the array's iterator_3 result.
 */
package app.shape.preset;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import java.util.Iterator;

public final class PathList extends Object implements IEnumerable<ItemList> {
	public final ResizableArray<ItemList> list = new ResizableArray<ItemList>();

	public ItemList[] toArray()
	{
		return list.toArray(new ItemList[0]);
	}

	public ObjectIterator<ItemList> iterator_3()
	{
		return list.iterator_3();
	}

	public Enumerator iterator_2()
	{
		return iterator_3();
	}

	@Override
	public Iterator iterator()
	{
		return iterator_3();
	}
}
