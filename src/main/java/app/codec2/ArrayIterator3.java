/*
 * Iterates over the given array in index order, with the element count fixed when the iterator is
 * built; remove is not supported.
 */
package app.codec2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator3 implements Iterator<Object> {
	public final int count;
	public int index;
	public final Object[] items;
	public ArrayIterator3(Object[] items) {
		this.items = items;
		this.count = items.length;
		this.index = 0;
	}
	
	@Override
	public boolean hasNext() {
		return index < count;
	}
	
	@Override
	public Object next() {
		try {
			// Reading past the end throws ArrayIndexOutOfBoundsException, which is turned into the
			// NoSuchElementException that Iterator requires. index only advances after a read
			// succeeds.
			Object item = items[index];
			++index;
			
			return item;
		} catch(ArrayIndexOutOfBoundsException e) {
			throw new NoSuchElementException();
		}
		
	}
	
	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
	
}
