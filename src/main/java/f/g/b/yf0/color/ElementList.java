/*
 * Wraps a resizable array of CloneableNode values behind the untyped IndexedItemList interface.
 * Each method that takes an Object casts it to CloneableNode and forwards it to the array, so
 * passing another type throws ClassCastException. Size, lookup, removal and iteration all read the
 * same backing array.
 */
package f.g.b.yf0.color;

import app.collections.Enumerator;
import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.wmf.math.ValueConverter;

import java.util.Iterator;

public class ElementList implements IndexedItemList {
	/**
	 * The only backing store; all reads, writes and iterators go through it.
	 */
	public ResizableArray<CloneableNode> items = new ResizableArray<>();

	@Override
	public void copyTo(Object[] array, int idx) {
		// The caller's array must have the runtime type CloneableNode[]. A plain Object[] throws
		// here even if every element is a node.
		CloneableNode[] arr = (CloneableNode[]) array;
		this.items.copyTo(arr, idx);
	}

	@Override
	public void insert(int index, Object item) {
		CloneableNode o = (CloneableNode) item;
		this.items.insert(index, o);
	}

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj)) {
			return false;
		} else if (ValueConverter.referenceEquals(this, obj)) {
			return true;
		} else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
			return false;
		} else {
			// Two lists are equal only when they hold equal nodes in the same order, judged by
			// each node's own equals. Checking the sizes first skips the walk when the lengths
			// differ.
			ElementList other = (ElementList) obj;
			if (this.items.size == other.items.size) {
				for (int i = 0; i < this.items.size; ++i) {
					if (!this.getItem(i).equals(other.getItem(i))) {
						return false;
					}
				}

				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public int indexOfItem(Object item) {
		CloneableNode o = (CloneableNode) item;
		return this.items.indexOf(o);
	}

	@Override
	public void appendItem(Object item) {
		CloneableNode o = (CloneableNode) item;
		this.items.appendItem(o);
	}

	@Override
	public Object getAt(int index) {
		return (CloneableNode) this.items.getAt(index);
	}

	@Override
	public void setAt(int index, Object item) {
		this.items.setAt(index, (CloneableNode) item);
	}

	@Override
	public final int size() {
		return this.items.size;
	}

	@Override
	public boolean containsItem(Object item) {
		CloneableNode o = (CloneableNode) item;
		return this.items.containsItem(o);
	}

	@Override
	public final void removeAt(int index) {
		this.items.removeAt(index);
	}

	public final CloneableNode getItem(int index) {
		return this.items.getAt(index);
	}

	@Override
	public boolean removeItem(Object item) {
		return this.removeNode((CloneableNode) item);
	}

	public final boolean removeNode(CloneableNode item) {
		return this.items.removeItem(item);
	}

	@Override
	public final void clear() {
		this.items.clear();
	}

	@Override
	public int hashCode() {
		return this.items != null ? this.items.hashCode() : 0;
	}

	@Override
	public final ObjectIterator<CloneableNode> typedIterator() {
		return this.items.typedIterator();
	}

	@Override
	public Enumerator enumerator() {
		// The enumerator and iterator forms both return the same typed iterator over the backing
		// array.
		return this.typedIterator();
	}

	@Override
	public Iterator iterator() {
		return this.typedIterator();
	}
}
