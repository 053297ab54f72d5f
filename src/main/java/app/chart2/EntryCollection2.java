/*
 * Wraps a growable array of ShapeKey items behind the library's enumeration interfaces.
 * objectIterator, enumerator and iterator all iterate over that same array.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import java.util.Iterator;

public class EntryCollection2 implements IEnumerable<ShapeKey> {
	public ResizableArray<ShapeKey> items;

	/**
	 * The owner argument is not stored; the collection starts empty.
	 */
	public EntryCollection2(WorkbookLoader owner) {
		items = new ResizableArray<ShapeKey>();
	}

	@Override
	public final ObjectIterator<ShapeKey> objectIterator() {
		return items.objectIterator();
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
