/*
 * Growable list of ints with a public count and backing array; add appends and returns the new
 * index, get checks the index against count, and toString joins the values with single spaces.
 */
package app.util2;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.encoding.TextBuilder;
import app.text.SystemArray;

public class IntList {
	public int		count;
	public int[]	items	= new int[16];

	public int add(int value) {
		// The array grows only when full: its length doubles, so a full 16-slot array becomes 32,
		// and the first count values are copied over.
		if (count == items.length) {
			int required = count + 1;
			if (items.length < required) {
				int capacity = items.length == 0 ? 16 : items.length * 2;
				if (capacity < required) {
					capacity = required;
				}

				if (capacity != items.length) {
					if (capacity < count) {
						throw new ArgumentOutOfRangeException("value");
					}

					if (capacity > 0) {
						int[] newItems = new int[capacity];
						if (count > 0) {
							SystemArray.copyRange(SystemArray.wrap(items), 0, SystemArray.wrap(newItems), 0, count);
						}

						items = newItems;
					} else {
						items = new int[16];
					}
				}
			}
		}

		// Returns the index the value was stored at, which is the old count.
		items[count] = value;
		++count;
		return count - 1;
	}

	@Override
	public String toString() {
		TextBuilder builder = new TextBuilder(null);

		for (int i = 0; i < count; ++i) {
			builder.appendInt(get(i));
			// No separator after the last value: 1, 2, 3 gives "1 2 3".
			if (i < count - 1) {
				builder.appendString(" ");
			}
		}

		return builder.toString();
	}

	public int get(int index) {
		// Slots past count exist in the array but hold no list items, so they are rejected too.
		if (index >= 0 && index < count) {
			return items[index];
		}
		throw new ArgumentOutOfRangeException("index");
	}

}
