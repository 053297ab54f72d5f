/*
 * Maps int keys to int values in a chained hash table built from parallel arrays. buckets holds
 * the first entry index of each chain, nextIndex links the entries of one chain, and hashes, keys
 * and values hold each entry's data at the same index. A lookup walks one chain. insert either
 * reuses a slot from the free list or appends at used, and grows every array and relinks all
 * chains when they are full. The arrays stay null until the first insert or a positive capacity
 * allocates them.
 */
package app.codec2;

public final class CharacterMap {
	public int[] buckets;
	public int[] hashes;
	public int[] nextIndex;
	public int[] keys;
	public int[] values;
	public int used;
	public int modCount;
	public int freeHead;
	public int freeCount;

	public CharacterMap() {
		RuntimeHelpers.checkNonNegative(0, "capacity");
	}

	public CharacterMap(int capacity) {
		RuntimeHelpers.checkNonNegative(capacity, "capacity");
		if (capacity > 0) {
			allocate(capacity);
		}
	}

	public static void fillWithEmpty(int[] arr) {
		int len = arr.length;
		for (int i = 0; i < len; i++) {
			arr[i] = -1;
		}
	}

	public final boolean containsValue(int value) {
		for (int bucket = 0; bucket < used; bucket++) {
			// Only the first used slots can hold entries, and a slot whose stored hash is negative
			// is skipped.
			if (hashes[bucket] >= 0 && values[bucket] == value) {
				return true;
			}
		}
		return false;
	}

	public final int findIndex(int key) {
		if (buckets != null) {
			// Clearing the sign bit keeps the hash non-negative, so the modulo below always gives
			// a valid bucket; keys 5 and -2147483643 both hash to 5.
			int hash = key & 2147483647;
			for (int index = buckets[hash % buckets.length]; index >= 0; index = nextIndex[index]) {
				if (hashes[index] == hash && keysEqual(keys[index], key)) {
					return index;
				}
			}
		}
		return -1;
	}

	public final void insert(int key, int value, boolean throwOnDuplicate) {
		if (buckets == null) {
			allocate(0);
		}
		int hash = key & 2147483647;
		int bucket = hash % buckets.length;
		for (int index = buckets[bucket]; index >= 0; index = nextIndex[index]) {
			if (hashes[index] == hash && keysEqual(keys[index], key)) {
				if (throwOnDuplicate) {
					throw new IllegalStateException("A value with the specified key has already been added.");
				}
				values[index] = value;
				modCount++;
				return;
			}
		}
		int newIndex;
		if (freeCount > 0) {
			// reuse a slot from the free list
			newIndex = freeHead;
			freeHead = nextIndex[newIndex];
			freeCount--;
		} else {
			if (used == hashes.length) {
				int newCapacity = MathUtil2.nextCapacity(used * 2);

				int[] newBuckets = new int[newCapacity];
				fillWithEmpty(newBuckets);

				int[] newHashes = new int[newCapacity];
				RuntimeHelpers.copyArray(hashes, 0, newHashes, 0, used);

				int[] newNextIndex = new int[newCapacity];

				int[] newKeys = new int[newCapacity];
				RuntimeHelpers.copyArray(keys, 0, newKeys, 0, used);
				keys = newKeys;

				int[] newValues = new int[newCapacity];
				RuntimeHelpers.copyArray(values, 0, newValues, 0, used);
				values = newValues;

				// Chains are rebuilt from the stored hashes because each bucket is the hash modulo
				// the new capacity; hash 13 falls in bucket 3 of 10 slots but in bucket 13 of 20.
				for (int i = 0; i < used; i++) {
					int h = newHashes[i];
					int b = h % newCapacity;
					newNextIndex[i] = newBuckets[b];
					newBuckets[b] = i;
				}

				buckets = newBuckets;
				hashes = newHashes;
				nextIndex = newNextIndex;
			}
			newIndex = used;
			used++;
		}
		// The bucket is recomputed because growth above may have changed buckets.length since the
		// bucket used for the search was chosen.
		int b = hash % buckets.length;
		hashes[newIndex] = hash;
		nextIndex[newIndex] = buckets[b];
		keys[newIndex] = key;
		values[newIndex] = value;
		buckets[b] = newIndex;
		modCount++;
	}

	public final void allocate(int capacity) {
		int size = MathUtil2.nextCapacity(capacity);
		buckets = new int[size];
		fillWithEmpty(buckets);
		hashes = new int[size];
		nextIndex = new int[size];
		keys = new int[size];
		values = new int[size];
		freeHead = -1;
	}

	public static boolean keysEqual(int a, int b) {
		return (a == b);
	}

	public final int size() {
		return used - freeCount;
	}

	public final boolean containsKey(int key) {
		return (findIndex(key) >= 0);
	}

	public final void add(int key, int value) {
		insert(key, value, true);
	}

	public static boolean isSentinel(int value) {
		return (value == Integer.MIN_VALUE);
	}

	public final int get(int key) {
		int index = findIndex(key);
		if (index >= 0) {
			return values[index];
		}
		// Integer.MIN_VALUE marks a missing key (see isSentinel), so a stored MIN_VALUE can only
		// be told apart from a missing key with containsKey.
		return Integer.MIN_VALUE;
	}
}
