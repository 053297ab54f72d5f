/*
 * Presents a ResizableArray of ParserMarker items through the untyped IndexedItemList interface.
 * Each method taking an Object casts it to ParserMarker before delegating, so an item of any other
 * type throws ClassCastException. A null item passes the cast and reaches the backing array. All
 * three iteration methods return the backing array's object iterator.
 */
package app.chart2;

import java.util.Iterator;

import app.collections.Enumerator;
import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;

public class CategoryList implements IndexedItemList {
	/**
	 * Public backing store; anything written here directly is what size, getAt and the iterators
	 * report.
	 */
	public final ResizableArray<ParserMarker> items = new ResizableArray<ParserMarker>();

	@Override
	public void copyTo(Object[] array, int index) {
		// The target must really be a ParserMarker[] (or an array of a subtype); a plain Object[]
		// throws ClassCastException.
		this.items.copyTo((ParserMarker[]) array, index);
	}

	@Override
	public void insert(int index, Object item) {
		ParserMarker key = (ParserMarker) item;
		this.items.insert(index, key);
	}

	@Override
	public boolean removeItem(Object item) {
		ParserMarker key = (ParserMarker) item;
		return this.items.removeItem(key);
	}

	@Override
	public int indexOfItem(Object item) {
		ParserMarker key = (ParserMarker) item;
		return this.items.indexOf(key);
	}

	@Override
	public void appendItem(Object item) {
		ParserMarker value = (ParserMarker) item;
		this.items.appendItem(value);
	}

	@Override
	public void setAt(int index, Object item) {
		this.items.setAt(index, (ParserMarker) item);
	}

	@Override
	public Object getAt(int index) {
		return this.items.getAt(index);
	}

	@Override
	public final int size() {
		return this.items.size;
	}

	@Override
	public boolean containsItem(Object item) {
		ParserMarker key = (ParserMarker) item;
		return this.items.containsItem(key);
	}

	@Override
	public final void removeAt(int index) {
		this.items.removeAt(index);
	}

	@Override
	public final void clear() {
		this.items.clear();
	}

	@Override
	public final ObjectIterator<ParserMarker> objectIterator() {
		return this.items.objectIterator();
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
