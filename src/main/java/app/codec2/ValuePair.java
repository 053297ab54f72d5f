/*
 * An int pair with value equality, plus two static lookup tables filled when the class loads.
 * intTable maps each registered int key to a byte, and refTable maps that byte back to the key.
 * register inserts into both tables, so a duplicate key or a duplicate byte throws
 * IllegalStateException. The second constructor reads the pair from a byte record.
 */
package app.codec2;

import app.chart2.ByteUtil;

public final class ValuePair {
	public static IntHashTable intTable = new IntHashTable();
	public static ByteIndexMap refTable = new ByteIndexMap();
	public static ValuePair ZERO = new ValuePair(0, 0);

	public int first;
	public int second;

	public ValuePair(final int first, final int second) {
		this.first = first;
		this.second = second;
	}

	static {
		// The tables are declared above this block and static initializers run in text order, so
		// both tables exist before the first register call.
		ValuePair.register(1, (byte) 0);
		ValuePair.register(2, (byte) -18);
		ValuePair.register(4, (byte) -52);
		ValuePair.register(8, (byte) -95);
		ValuePair.register(16, (byte) -94);
		ValuePair.register(32, (byte) -79);
		ValuePair.register(64, (byte) -78);
		ValuePair.register(128, (byte) -70);
		ValuePair.register(256, (byte) -93);
		ValuePair.register(65536, (byte) -34);
		ValuePair.register(131072, (byte) -128);
		ValuePair.register(262144, (byte) -122);
		ValuePair.register(524288, (byte) -127);
		ValuePair.register(1048576, (byte) -120);
		ValuePair.register(2097152, (byte) -126);
		ValuePair.register(536870912, (byte) 77);
		ValuePair.register(1073741824, (byte) -1);

		ValuePair.register(Integer.MIN_VALUE, (byte) 2);
	}

	public static void register(final int key, final byte value) {
		// add key -> value to the forward table
		final IntHashTable table = ValuePair.intTable;
		// Buckets are created on first use with MathUtil2.nextPrime(0) slots; -1 marks an empty
		// chain.
		if (table.buckets == null) {
			final int size = MathUtil2.nextPrime(0);
			final int[] buckets = table.buckets = new int[size];
			for (int i = 0; i < size; i++)
				buckets[i] = -1;
			table.hashCodes = new int[size];
			table.next = new int[size];
			table.keys = new int[size];
			table.values = new byte[size];
			table.freeList = -1;
		}
		final long unsignedKey = key & 0xFFFFFFFFL;
		// The key is read as unsigned and its high half is 0, so the hash is the key with the sign
		// bit cleared; for example, Integer.MIN_VALUE hashes to 0.
		final int hash = (int) (unsignedKey ^ unsignedKey >>> 32) & 0x7FFFFFFF;
		for (int entry = table.buckets[hash % table.buckets.length]; entry >= 0; entry = table.next[entry]) {
			if (table.hashCodes[entry] == hash && table.keys[entry] == key)
				throw new IllegalStateException("A value with the specified key has already been added.");
		}
		int index;
		// A slot on the free list is reused before the arrays grow.
		if (table.freeCount > 0) {
			index = table.freeList;
			table.freeList = table.next[index];
			table.freeCount--;
		} else {
			final int count = table.count;
			// When the arrays are full, capacity becomes MathUtil2.nextPrime(count * 2), and every
			// entry is relinked into the new buckets by its stored hash, since bucket positions
			// depend on the array length.
			if (count == table.hashCodes.length) {
				final int size = MathUtil2.nextPrime(count * 2);
				final int[] buckets = new int[size];
				for (int i = 0; i < size; i++)
					buckets[i] = -1;
				final int[] hashCodes = new int[size];
				System.arraycopy(table.hashCodes, 0, hashCodes, 0, table.count);
				final int[] next = new int[size];
				final int[] keys = new int[size];
				System.arraycopy(table.keys, 0, keys, 0, table.count);
				table.keys = keys;
				final byte[] values = new byte[size];
				System.arraycopy(table.values, 0, values, 0, table.count);
				table.values = values;
				for (int i = 0; i < table.count; i++) {
					final int bucket = hashCodes[i] % size;
					next[i] = buckets[bucket];
					buckets[bucket] = i;
				}
				table.buckets = buckets;
				table.hashCodes = hashCodes;
				table.next = next;
			}
			index = table.count;
			table.count = index + 1;
		}
		final int[] tableBuckets = table.buckets;
		final int targetBucket = hash % tableBuckets.length;
		table.hashCodes[index] = hash;
		// The new entry goes to the head of its bucket's chain, and version is bumped.
		table.next[index] = tableBuckets[targetBucket];
		table.keys[index] = key;
		table.values[index] = value;
		tableBuckets[targetBucket] = index;
		table.version++;

		// add value -> key to the reverse table
		final ByteIndexMap refs = ValuePair.refTable;
		if (refs.buckets == null) {
			final int size = MathUtil2.nextPrime(0);
			final int[] buckets = refs.buckets = new int[size];
			for (int i = 0; i < size; i++)
				buckets[i] = -1;
			refs.hashes = new int[size];
			refs.next = new int[size];
			refs.keys = new byte[size];
			refs.values = new int[size];
			refs.freeIndex = -1;
		}
		// The byte is sign-extended before masking, so -1 hashes to 0x7FFFFFFF.
		final int refHash = value & 0x7FFFFFFF;
		for (int entry = refs.buckets[refHash % refs.buckets.length]; entry >= 0; entry = refs.next[entry]) {
			if (refs.hashes[entry] == refHash && refs.keys[entry] == value)
				throw new IllegalStateException("A value with the specified key has already been added.");
		}
		int refIndex;
		if (refs.freeCount > 0) {
			refIndex = refs.freeIndex;
			refs.freeIndex = refs.next[refIndex];
			refs.freeCount--;
		} else {
			final int count = refs.size;
			if (count == refs.hashes.length) {
				final int size = MathUtil2.nextPrime(count * 2);
				final int[] buckets = new int[size];
				for (int i = 0; i < size; i++)
					buckets[i] = -1;
				final int[] hashCodes = new int[size];
				System.arraycopy(refs.hashes, 0, hashCodes, 0, refs.size);
				final int[] next = new int[size];
				final byte[] keys = new byte[size];
				System.arraycopy(refs.keys, 0, keys, 0, refs.size);
				refs.keys = keys;
				final int[] values = new int[size];
				System.arraycopy(refs.values, 0, values, 0, refs.size);
				refs.values = values;
				for (int i = 0; i < refs.size; i++) {
					final int bucket = hashCodes[i] % size;
					next[i] = buckets[bucket];
					buckets[bucket] = i;
				}
				refs.buckets = buckets;
				refs.hashes = hashCodes;
				refs.next = next;
			}
			refIndex = refs.size;
			refs.size = refIndex + 1;
		}
		final int[] refBuckets = refs.buckets;
		final int refBucket = refHash % refBuckets.length;
		refs.hashes[refIndex] = refHash;
		refs.next[refIndex] = refBuckets[refBucket];
		refs.keys[refIndex] = value;
		// The reverse entry stores the byte as key and the int as value, mirroring the forward
		// entry.
		refs.values[refIndex] = key;
		refBuckets[refBucket] = refIndex;
		refs.version++;
	}

	public boolean isMinValue() {
		return FieldOps2.hasFlag(first, Integer.MIN_VALUE);
	}

	@Override
	public boolean equals(final Object obj) {
		if (RuntimeHelpers.isSameRef(null, obj))
			return false;
		if (RuntimeHelpers.isSameRef(this, obj))
			return true;
		// Requires an exact class match; a null obj has already returned false before getClass is
		// reached.
		if (obj.getClass() != ValuePair.class)
			return false;
		final ValuePair other = (ValuePair) obj;
		return first == other.first && second == other.second;
	}

	@Override
	public int hashCode() {
		// Masking as unsigned and casting back leaves each int unchanged, so this is first * 397 ^
		// second; for example, (1, 2) gives 399.
		return (int) (first & 0xFFFFFFFFL) * 397
				^ (int) (0xFFFFFFFFL & second);
	}

	public ValuePair(final byte[] data) {
		// Reads the two ints at byte offsets 16 and 20 through ByteUtil.readInt32.
		first = ByteUtil.readInt32(data, 16);
		second = ByteUtil.readInt32(data, 20);
	}
}
