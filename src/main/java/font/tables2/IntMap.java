package font.tables2;

import java.util.Arrays;

/**
 * Integer keys to integer values, kept sorted by key, so entries can also be read by position
 * (keyAt, valueAt). find and get answer null for a missing key.
 */
public class IntMap
{
	public int[] keys = new int[8];
	public int[] values = new int[8];
	public int count;

	private int indexOf(int key)
	{
		return Arrays.binarySearch(keys, 0, count, key);
	}

	public final int keyAt(int index)
	{
		return keys[index];
	}

	public final Integer valueAt(int index)
	{
		return values[index];
	}

	/** Position of the first entry holding the value, or -1. */
	public final int indexOfValue(int value)
	{
		for (int i = 0; i < count; i++)
		{
			if (values[i] == value)
			{
				return i;
			}
		}
		return -1;
	}

	public final Integer find(int key)
	{
		int index = indexOf(key);
		return index >= 0 ? values[index] : null;
	}

	public final Integer get(int key)
	{
		return find(key);
	}

	public final boolean containsKey(int key)
	{
		return indexOf(key) >= 0;
	}

	/** Adds the key or replaces its value. */
	public final void put(int key, int value)
	{
		int index = indexOf(key);
		if (index >= 0)
		{
			values[index] = value;
			return;
		}
		index = -index - 1;
		if (count == keys.length)
		{
			keys = Arrays.copyOf(keys, count * 2);
			values = Arrays.copyOf(values, count * 2);
		}
		System.arraycopy(keys, index, keys, index + 1, count - index);
		System.arraycopy(values, index, values, index + 1, count - index);
		keys[index] = key;
		values[index] = value;
		count++;
	}

	public final void set(int key, int value)
	{
		put(key, value);
	}

	/** Adds a new key; a key that is already there is refused. */
	public final void add(int key, int value)
	{
		if (containsKey(key))
		{
			throw new IllegalArgumentException("An item with the same key has already been added.");
		}
		put(key, value);
	}
}
