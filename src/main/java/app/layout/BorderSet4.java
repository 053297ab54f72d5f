/*
 * Holds the border lines of one object, which live in an IndexedValueStore, and finds each border
 * type through the store's index map. Every named accessor ends in getBorder. getBorder creates a
 * missing LineAttributes on first request and writes it back into the store. The iterator walks
 * the index map's keys in order, so hasAnyBorder materialises every mapped line while it looks for
 * one that is set.
 */
package app.layout;

import app.codec2.SortedParallelMap;

import java.util.ArrayList;
import java.util.Iterator;

public final class BorderSet4 implements Iterable<LineAttributes> {

	/**
	 * Shared store that supplies both the type-to-slot index map and the line objects kept in
	 * those slots.
	 */
	public IndexedValueStore owner;

	/**
	 * Resolves type 0, the same slot bottom() uses.
	 */
	public final LineAttributes first() throws Exception {
		return getBorder(0);
	}

	/**
	 * A border type missing from the index map throws IllegalStateException. For example, if the
	 * map holds 3→2, getBorder(3) reads slot 2 and, if that slot is empty, creates a line bound to
	 * owner and slot 2.
	 */
	public final LineAttributes getBorder(int borderType) throws Exception {
		SortedParallelMap<Integer, Integer> indexMap = owner.getIndexMap();
		boolean found = indexMap.indexOfKey(borderType) >= 0;
		int index = 0;
		if (found) {
			index = indexMap.get(borderType);
		}
		if (!found)
			throw new IllegalStateException(
					"The requested border is not available for this object.");
		LineAttributes line = (LineAttributes) owner
				.getObject(index);
		if (line == null) {
			line = new LineAttributes(owner, index);
			// Storing the new line back means later calls and the iterator return this same
			// instance.
			owner.setValue(index, line);
		}
		return line;
	}

	public final LineAttributes get(int borderType) throws Exception {
		return getBorder(borderType);
	}

	public final LineAttributes getSide(int borderType) throws Exception {
		return getBorder(borderType);
	}

	public final LineAttributes top() throws Exception {
		return getBorder(3);
	}

	public final LineAttributes left() throws Exception {
		return getBorder(1);
	}

	public final LineAttributes bottom() throws Exception {
		return getBorder(0);
	}

	public final LineAttributes right() throws Exception {
		return getBorder(2);
	}

	public final LineAttributes getStyle(int borderType) throws Exception {
		return getBorder(borderType);
	}

	public final LineAttributes getTop() throws Exception {
		return top();
	}

	public final LineAttributes getBottom() throws Exception {
		return bottom();
	}

	public final LineAttributes getLeft() throws Exception {
		return left();
	}

	public final LineAttributes getRight() throws Exception {
		return right();
	}

	// Type 4 is the paragraph's between border (ParaProps.listCache maps it to 1390, w:between).
	public final LineAttributes getBetween() throws Exception {
		return getBorder(4);
	}

	/**
	 * Goes through the iterator, so each mapped border is fetched, and created if absent, until
	 * the first set line is found.
	 */
	public final boolean hasAnyBorder() {
		Iterator<LineAttributes> iterator = iterator();
		while (iterator.hasNext()) {
			LineAttributes line = iterator.next();
			if (line.isSet())
				return true;
		}
		return false;
	}

	@Override
	public final Iterator<LineAttributes> iterator() {
		return (new BorderIterator(this));
	}

	/**
	 * Casts the given store, so a KeyedStore that is not an IndexedValueStore fails here with
	 * ClassCastException.
	 */
	public BorderSet4(KeyedStore owner) {
		this.owner = (IndexedValueStore) owner;
	}

	public BorderSet4(IndexedValueStore owner) {
		this.owner = owner;
	}

	/**
	 * The cursor starts at -1, and hasNext is what advances it. Each next must therefore follow
	 * exactly one hasNext, and a second hasNext without next skips an entry.
	 */
	public static final class BorderIterator implements Iterator {

		public BorderSet4 owner;
		public int index;

		@Override
		public final boolean hasNext() {
			// With a map of size 3, the index moves -1→0→1→2, and the fourth call returns false
			// because 2 ≥ 2.
			if (index >= owner.owner.getIndexMap().size - 1)
				return false;
			index++;
			return true;
		}

		@Override
		public final Object next() {
			try {
				BorderSet4 borders = owner;
				int current = this.index;
				return borders.getBorder((((ArrayList<Integer>) borders.owner
						.getIndexMap().keyList()).get(current)));
			} catch (Exception e) {
				// getBorder throws checked exceptions, which Iterator.next cannot declare, so they
				// are wrapped.
				throw new RuntimeException(e);
			}
		}

		@Override
		public final void remove() {
			throw new UnsupportedOperationException();
		}

		public BorderIterator(BorderSet4 borders) {
			owner = borders;
			index = -1;
		}
	}
}
