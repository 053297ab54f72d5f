/*
 * Map from int keys to objects held in two parallel arrays kept sorted by key, with count marking
 * the slots in use. Lookups binary-search the first count keys, add and put turn a missing key's
 * negative search result into an insertion index with ~, and insert shifts later entries right to
 * keep both arrays aligned and sorted. Writing the public fields directly can break that order.
 */
package app.util2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.text.SystemArray;

public class SortedIntObjectList implements Cloneable {
	public int		count;
	public int[]	keys	= new int[16];
	public Object[] values	= new Object[16];

	/**
	 * The caller must pass an index in 0..count that keeps the keys ascending; no check is done
	 * here.
	 */
	public final void insert(int index, int key, Object value) {
		// When full, both arrays double together, 16 slots growing to 32, so keys and values keep
		// the same length.
		if (count == keys.length) {
			int required = count + 1;
			int capacity = keys.length == 0 ? 16 : keys.length * 2;
			if (capacity < required) {
				capacity = required;
			}

			if (capacity != keys.length) {
				if (capacity < count) {
					throw new ArgumentOutOfRangeException("value");
				}

				if (capacity > 0) {
					int[] newKeys = new int[capacity];
					Object[] newValues = new Object[capacity];
					if (count > 0) {
						SystemArray.copy(SystemArray.wrap(keys), 0, SystemArray.wrap(newKeys), 0, count);
						SystemArray.copy(SystemArray.wrap(values), 0, SystemArray.wrap(newValues), 0, count);
					}

					keys = newKeys;
					values = newValues;
				} else {
					keys = new int[16];
					values = new Object[16];
				}
			}
		}

		// Moving the tail right by one frees slot index in both arrays.
		if (index < count) {
			SystemArray.copy(SystemArray.wrap(keys), index, SystemArray.wrap(keys), index + 1, count - index);
			SystemArray.copy(SystemArray.wrap(values), index, SystemArray.wrap(values), index + 1, count - index);
		}

		keys[index] = key;
		values[index] = value;
		++count;
	}

	public final boolean containsKey(int key) {
		int position = IntArrays.binarySearch(keys, 0, count, key);
		return (position < 0 ? -1 : position) >= 0;
	}

	public final Object get(int key) {
		int position = IntArrays.binarySearch(keys, 0, count, key);
		if (position < 0) {
			position = -1;
		}

		// Returns null both for a missing key and for a key stored with a null value.
		return position >= 0 ? values[position] : null;
	}

	public final void add(int key, Object value) {
		int position = IntArrays.binarySearch(keys, 0, count, key);
		if (position >= 0) {
			throw new ArgumentException("duplicate");
		} else {
			// ~position is the insertion point: with keys {2, 5}, adding 3 finds -2, and ~(-2) is
			// 1, giving {2, 3, 5}.
			insert(~position, key, value);
		}
	}

	public final Object getValueAt(int index) {
		if (index < 0 || index >= count) {
			throw new ArgumentOutOfRangeException("index");
		}
		return values[index];
	}

	public final void put(int key, Object value) {
		int position = IntArrays.binarySearch(keys, 0, count, key);
		if (position >= 0) {
			// An existing key keeps its slot and only its value is replaced, unlike add, which
			// throws.
			values[position] = value;
		} else {
			insert(~position, key, value);
		}
	}

	public final int getKeyAt(int index) {
		if (index >= 0 && index < count) {
			return keys[index];
		}
		throw new ArgumentOutOfRangeException("index");
	}


}
