/*
 * Wraps a growable array of PathPoints so it can be walked both through getEnumerator and through
 * iterator. Each of these delegates to the backing array's getIterator.
 */
package app.chart2;

import app.collections2.IEnumerable;
import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import java.util.Iterator;

public class ItemCollection8 implements IEnumerable<PathPoints> {

	public ResizableArray<PathPoints> items;

	public ItemCollection8() {
		this.items = new ResizableArray<PathPoints>();
	}

	public final ObjectIterator<PathPoints> getIterator() {
		return this.items.getIterator();
	}

	@Override
	public Enumerator getEnumerator() {
		return getIterator();
	}

	@Override
	public Iterator iterator() {
		return getIterator();
	}

}
