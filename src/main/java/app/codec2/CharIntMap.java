/*
 * Maps int keys to char values with a chained hash table kept in parallel arrays, where buckets
 * gives the first entry of each chain and hashes, next, keys and chars hold each entry at one
 * shared index. Both get and put hash by clearing the sign bit and taking the result modulo the
 * bucket count. put creates the arrays on first use and grows them when every slot is taken.
 */
package app.codec2;

public final class CharIntMap
{
	/**
	 * Each bucket holds an entry index, or -1 for an empty chain; next links the entries of a
	 * chain the same way.
	 */
	public int[] buckets;
	public int[] hashes;
	public int[] next;
	public int[] keys;
	public char[] chars;
	public int used;
	public int modCount;
	public int freeHead;
	public int freeCount;

	public CharIntMap()
	{
		RuntimeHelpers.checkNonNegative(0, "capacity");
	}

	// Returns '\uffff' when the key is absent.
	public final char get(int key)
	{
		int index;
		int[] bucks = buckets;
		if (bucks != null)
		{
			// Clearing the sign bit keeps the modulo non-negative: key -5 gives hash 2147483643.
			int hash = 2147483647 & key;
			for (index = bucks[hash % bucks.length];  index >= 0; index = next[index])
			{
				if (hashes[index] == hash && keys[index] == key)
					break;
			}
		}
		else
			index = -1;
		if (index >= 0)
			return chars[index];
		return '\uffff';
	}

	public final void put(int key, char value)
	{
		if (buckets == null)
		{
			int k = MathUtil2.nextPrime(0);
			buckets = new int[k];
			for (int i=0; i < k; i++)
				buckets[i] = -1;
			hashes = new int[k];
			next = new int[k];
			keys = new int[k];
			chars = new char[k];
			freeHead = -1;
		}
		int hash = 2147483647 & key;
		for (int i = buckets[hash % buckets.length]; i >= 0; i = next[i])
		{
			if (hashes[i] == hash && keys[i] == key)
			{
				chars[i] = value;
				modCount++;
				return;
			}
		}
		int slot2;
		// Slots on the free list, linked through next, are reused before new slots are taken from
		// the end.
		if (freeCount > 0)
		{
			slot2 = freeHead;
			freeHead = next[slot2];
			freeCount--;
		}
		else
		{
			int count = used;
			if (count == hashes.length)
			{
				// Grow the tables and rebuild the bucket chains.
				int k = MathUtil2.nextPrime(used * 2);
				int[] newBuckets = new int[k];
				for (int i=0; i < k; i++)
					newBuckets[i] = -1;
				int[] newHashes = new int[k];
				RuntimeHelpers.copyArray(hashes, 0, newHashes, 0, used);
				int[] newNext = new int[k];
				int[] newKeys = new int[k];
				RuntimeHelpers.copyArray(keys, 0, newKeys, 0, used);
				keys = newKeys;
				char[] newValues = new char[k];
				RuntimeHelpers.copyArray(chars, 0, newValues, 0, used);
				chars = newValues;
				for (int i=0; i < used; i++)
				{
					int ch = newHashes[i] % k;
					newNext[i] = newBuckets[ch];
					newBuckets[ch] = i;
				}
				buckets = newBuckets;
				hashes = newHashes;
				next = newNext;
			}
			int index = used;
			used = index + 1;
			slot2 = index;
		}
		int hex = hash % buckets.length;
		hashes[slot2] = hash;
		next[slot2] = buckets[hex];
		keys[slot2] = key;
		chars[slot2] = value;
		buckets[hex] = slot2;
		modCount++;
	}
	
	public static boolean isNoValue(char c) {
		return c == 0xFFFF;
	}
}
