/*
 * Wraps an ArrayList of IndexBounds, giving its size and iterating directly over the backing list.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList2 implements Iterable<IndexBounds> {
	public ArrayList<IndexBounds> items = new ArrayList<>();

	public ItemList2() {
	}

	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Iterator<IndexBounds> iterator() {
		return this.items.iterator();
	}
}
