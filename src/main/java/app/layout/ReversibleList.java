/*
 * Keeps its items in an ArrayList and iterates them front to back or back to front, a direction
 * fixed when the list is built.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

// A list that can be iterated in forward or reverse order.
final class ReversibleList<T> implements Iterable<T> {

	private ArrayList<T> items = new ArrayList<T>();
	private boolean reversed;

	ReversibleList(boolean isReversedOrder) {
		this.reversed = isReversedOrder;
	}

	ReversibleList(ArrayList<T> data, int index, int count, boolean isReversedOrder) {
		ArrayList<T> subarray = ByteUtil.copyRange(data, index, count);
		this.items = new ArrayList<T>();
		this.reversed = isReversedOrder;
		ByteUtil.addAll(this.items, subarray);
	}

	final T get(int index) {
		return items.get(index);
	}

	@Override
	public final Iterator<T> iterator() {
		// Each iterator reads this list's own items, starting from a fresh cursor.
		return new ReversibleIterator(items, reversed);
	}

	private final class ReversibleIterator implements Iterator<T> {

		private boolean reversed;
		private ArrayList<T> list;

		ReversibleIterator(ArrayList<T> model, boolean isReversed) {
			this.list = model;
			this.reversed = isReversed;
		}

		/**
		 * -1 means iteration has not started.
		 */
		private int index = -1;

		@Override
		public final boolean hasNext() {
			// hasNext moves the cursor: the first call sets it to the first or last index, and
			// later calls step by one until the far end. next only reads the item at the cursor.
			if (this.list.size() == 0)
				return false;

			if (this.index == -1) {
				this.index = this.reversed ? this.list.size() - 1 : 0;
				return true;
			}

			if (this.index == (this.reversed ? 0 : this.list.size() - 1))
				return false;

			if (reversed)
				this.index -= 1;
			else
				this.index += 1;

			return true;
		}

		@Override
		public final T next() {
			// Calling next before any call to hasNext throws.
			if (this.index == -1)
				throw new IllegalStateException("An enumeration should be started before accessing current value.");

			return this.list.get(this.index);
		}

		@Override
		public final void remove() {
			throw new UnsupportedOperationException();
		}
	}
}
