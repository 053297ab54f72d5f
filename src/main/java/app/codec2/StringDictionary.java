/*
 * Maps String keys to values with separate chaining over parallel arrays. buckets holds each
 * chain's first slot and next links the slots, while hashes, keys and values share the slot index.
 * Removed slots go onto a free list threaded through next and are reused before new slots are
 * appended at count, so size is count minus freeCount. Every change bumps version, and the
 * enumerator behind the key and value iterators throws once version differs from its snapshot.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

/** String-keyed hash dictionary; keys compare case-insensitively when ignoreCase is set. */
public final class StringDictionary<TValue>
{
	public StringDictionary()
	{
		// No storage is allocated here; buckets stays null until the first insert calls
		// initialize.
		ChartXmlWriter.checkNonNegative(0, "capacity");
	}

	public static void checkKey(String key)
	{
		if (key == null)
			throw new NullPointerException("key");
	}

	public static void fillWithNegative(int[] array)
	{
		int length = array.length;
		for (int i = 0; i < length; i++) {
			array[i] = -1;
		}
	}

	/**
	 * Walks slot indices 0 to count-1 and reports only live slots, which have a non-negative hash
	 * because removed slots hold -1.
	 */
	public final class DictionaryEnumerator
	{
		public DictionaryEnumerator(StringDictionary<TValue> dictionary)
		{
			this.dictionary = dictionary;
			this.version = dictionary.version;
			this.index = -1;
		}

		public final boolean moveNext()
		{
			if (this.version != this.dictionary.version)
			{
				throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
			}

			while ((++this.index) < this.dictionary.count)
			{
				if (this.dictionary.hashes[this.index] >= 0)
					return true;
			}

			// Resetting to -1 after the last slot makes currentKey and currentValue throw once
			// enumeration has ended.
			this.index = -1;
			return false;
		}

		public final TValue currentValue()
		{
			if (this.index == -1)
				throw new IllegalStateException("An enumeration should be started before accessing current key or value.");

			return this.dictionary.values.get(this.index);
		}

		public final String currentKey()
		{
			if (this.index == -1)
				throw new IllegalStateException("An enumeration should be started before accessing current key or value.");

			return this.dictionary.keys.get(this.index);
		}

		public StringDictionary<TValue> dictionary;
		public int version;
		public int index;
	}

	public final class KeysIterable implements Iterable<String>
	{
		public KeysIterable(StringDictionary<TValue> dictionary)
		{
			this.dictionary = dictionary;
		}

		public final Iterator<String> iterator()
		{
			return new KeyIterator(this.dictionary);
		}

		public final class KeyIterator implements Iterator
		{
			public KeyIterator(StringDictionary<TValue> dictionary)
			{
				if (dictionary == null)
					throw new NullPointerException();

				this.enumerator = dictionary.new DictionaryEnumerator(dictionary);
			}

			public final boolean hasNext()
			{
				return this.enumerator.moveNext();
			}

			/**
			 * next does not advance; hasNext moves the enumerator, so callers must call hasNext
			 * exactly once before each next.
			 */
			public final Object next()
			{
				return this.enumerator.currentKey();
			}

			public final void remove()
			{
				throw new UnsupportedOperationException();
			}

			public DictionaryEnumerator enumerator;
		}

		public StringDictionary<TValue> dictionary;
	}

	public final class ValuesIterable implements Iterable<TValue>
	{
		public ValuesIterable(StringDictionary<TValue> dictionary)
		{
			this.dictionary = dictionary;
		}

		public final Iterator<TValue> iterator()
		{
			return new ValueIterator(this.dictionary);
		}

		public final class ValueIterator implements Iterator<TValue>
		{
			public ValueIterator(StringDictionary<TValue> dictionary)
			{
				if (dictionary == null)
					throw new NullPointerException();

				this.enumerator = dictionary.new DictionaryEnumerator(dictionary);
			}

			public final boolean hasNext()
			{
				return this.enumerator.moveNext();
			}

			public final TValue next()
			{
				return this.enumerator.currentValue();
			}

			public final void remove()
			{
				throw new UnsupportedOperationException();
			}

			public DictionaryEnumerator enumerator;
		}

		public StringDictionary<TValue> dictionary;
	}

	public final void clear()
	{
		if (this.count == 0)
			return;

		// Only the first count slots can be in use, so just that range is reset, and buckets go
		// back to -1, the empty-chain marker.
		fillWithNegative(this.buckets);
		RuntimeHelpers.clearRange(this.hashes, 0, count);
		RuntimeHelpers.clearRange(this.next, 0, count);
		for (int i = 0; i < count; i++)
			this.keys.set(i, null);
		for (int i = 0; i < count; i++)
			this.values.set(i, null);

		this.freeHead = -1;
		this.count = 0;
		this.freeCount = 0;
		this.version++;
	}

	public final boolean containsKey(String key)
	{
		return findIndex(key) >= 0;
	}

	public final TValue get(String key)
	{
		int index = findIndex(key);

		if (index < 0) {
			return null;
		}

		return this.values.get(index);
	}

	public final int size()
	{
		return this.count - this.freeCount;
	}

	/**
	 * The keys and values lists are filled with nulls up to the table size so insert can write any
	 * slot by index with set.
	 */
	public final void initialize(int capacity)
	{
		int size = MathUtil2.computeCapacity(capacity);
		this.buckets = new int[size];
		fillWithNegative(this.buckets);
		this.hashes = new int[size];
		this.next = new int[size];
		this.keys = new ArrayList<String>(size);
		for (int i = 0; i < size; i++)
			ByteUtil.appendNull(this.keys, null);
		this.values = new ArrayList<TValue>(size);
		for (int i = 0; i < size; i++)
			ByteUtil.appendNull(this.values, null);
		this.freeHead = -1;
	}

	public final Iterable<String> keys()
	{
		if (this.keysView == null)
		{
			this.keysView = this.new KeysIterable(this);
		}

		return this.keysView;
	}

	public final Iterable<TValue> values()
	{
		if (this.valuesView == null)
		{
			this.valuesView = this.new ValuesIterable(this);
		}

		return this.valuesView;
	}

	public final boolean remove4(String key)
	{
		checkKey(key);
		if (buckets != null)
		{
			int hashValue = hashOf(key);
			int targetBucket = hashValue % this.buckets.length;
			int previousIndex = -1;

			// Tracks the predecessor while walking the chain: a hit at the head relinks the
			// bucket, and a later hit relinks the predecessor's next.
			for (int i = this.buckets[targetBucket]; i >= 0; i = this.next[i])
			{
				if (this.hashes[i] == hashValue && keysEqual(this.keys.get(i), key))
				{
					if (previousIndex < 0) {
						this.buckets[targetBucket] = this.next[i];
					} else {
						this.next[previousIndex] = this.next[i];
					}

					// The freed slot is marked dead with hash -1 and pushed onto the free list, so
					// the next insert reuses it first.
					this.hashes[i] = -1;
					this.next[i] = this.freeHead;
					this.keys.set(i, null);
					this.values.set(i, null);
					this.freeHead = i;
					this.freeCount++;
					this.version++;
					return true;
				}

				previousIndex = i;
			}
		}

		return false;
	}

	public final int hashOf(String key)
	{
		// Clearing the sign bit keeps hashes non-negative, which makes the modulo a valid bucket
		// index and keeps live slots apart from removed ones marked -1; a hash of 37 with 7
		// buckets lands in bucket 2.
		return (ignoreCase ? StreamUtil.ignoreCaseHash(key) : key.hashCode()) & 0x7FFFFFFF;
	}

	public final int findIndex(String key)
	{
		checkKey(key);
		if (buckets != null)
		{
			int hashValue = hashOf(key);
			int entryIndex = this.buckets[hashValue % this.buckets.length];
			while (entryIndex >= 0)
			{
				if (this.hashes[entryIndex] == hashValue && keysEqual(this.keys.get(entryIndex), key))
					return entryIndex;
				entryIndex = this.next[entryIndex];
			}
		}

		return -1;
	}

	public final int indexOfKey(String key)
	{
		return findIndex(key);
	}

	public final void set(String key, TValue value, boolean addIfNew)
	{
		insert(key, value, addIfNew);
	}

	public final void put(String key, TValue value, boolean addIfNew)
	{
		insert(key, value, addIfNew);
	}

	public final void insert(String key, TValue value, boolean addIfNew)
	{
		checkKey(key);
		if (buckets == null) initialize(0);

		int hashValue = hashOf(key);
		int bucketIndex = this.buckets[hashValue % this.buckets.length];
		// Scans the target chain first: an existing key throws when addIfNew is set, or else has
		// its value replaced in place without touching the chain.
		while(true)
		{
			if(bucketIndex >= 0) {
				if(this.hashes[bucketIndex] == hashValue && keysEqual(this.keys.get(bucketIndex), key))
				{
					if(addIfNew)
						throw new IllegalStateException("A value with the specified key has already been added.");
					else
					{
						this.values.set(bucketIndex, value);
						this.version++;
						return;
					}
				}

				bucketIndex = this.next[bucketIndex];
				continue;
			}

			break;
		}

		int slotIndex;
		if (this.freeCount > 0)
		{
			slotIndex = this.freeHead;
			this.freeHead = this.next[slotIndex];
			this.freeCount--;
		}
		else
		{
			// Growth happens only when no free slots remain, so all count slots are live and each
			// is rehashed from its stored hash into the larger bucket array; the new slots get
			// null keys and values.
			if (this.count == this.hashes.length)
			{
				int newCapacity = MathUtil2.computeCapacity(this.count * 2);
				int[] grownBuckets = new int[newCapacity];
				for (int j = 0; j < grownBuckets.length; j++) {
					grownBuckets[j] = -1;
				}

				int[] grownHashes = new int[newCapacity];
				RuntimeHelpers.copyArray(this.hashes, 0, grownHashes, 0, count);
				int[] grownNext = new int[newCapacity];
				for (int k = this.count; k < newCapacity; k++)
					ByteUtil.appendNull(this.keys, null);
				for (int k = this.count; k < newCapacity; k++)
					ByteUtil.appendNull(this.values, null);

				for (int m = 0; m < this.count; m++)
				{
					int idx = grownHashes[m] % newCapacity;
					grownNext[m] = grownBuckets[idx];
					grownBuckets[idx] = m;
				}

				this.buckets = grownBuckets;
				this.hashes = grownHashes;
				this.next = grownNext;
			}

			slotIndex = this.count;
			this.count++;
		}

		// The bucket is recomputed because growth may have changed buckets.length since the chain
		// was scanned; the new slot is pushed at the head of its chain.
		int bucket = hashValue % this.buckets.length;
		this.hashes[slotIndex] = hashValue;
		this.next[slotIndex] = this.buckets[bucket];
		this.keys.set(slotIndex, key);
		this.values.set(slotIndex, value);
		this.buckets[bucket] = slotIndex;
		this.version++;
	}

	public final boolean keysEqual(String a, String b)
	{
		// With ignoreCase set, equality uses StringUtil.equalsIgnoreCase and hashing uses
		// StreamUtil.ignoreCaseHash, and the two must agree for lookups to find keys.
		return ignoreCase ? StringUtil.equalsIgnoreCase(a, b) : a.equals(b);
	}

	public int[] buckets;

	public int[] hashes;

	public ArrayList<String> keys;
	public int[] next;

	public int count;

	public int freeCount;
	public int freeHead;
	public boolean ignoreCase;
	public KeysIterable keysView;

	public ValuesIterable valuesView;
	public int version;
	public ArrayList<TValue> values;
	public StringDictionary(boolean comparer)
	{
		this();
		// Passing false for comparer turns ignoreCase on; true keeps ordinal comparison.
		this.ignoreCase = !comparer;
	}

	public StringDictionary(StringDictionary<TValue> dictionary)
	{
		// The source's ignoreCase flag is negated here and negated again by the target
		// constructor, so the copy keeps the same comparison mode. Capacity starts at the source's
		// live count.
		this(dictionary != null ? dictionary.size() : 0, dictionary != null && !dictionary.ignoreCase);
		java.util.Objects.requireNonNull(dictionary, "dictionary");

		DictionaryEnumerator enumerator = dictionary.new DictionaryEnumerator(dictionary);
		while (enumerator.moveNext())
		{
			insert(enumerator.currentKey(), enumerator.currentValue(), true);
		}
	}

	public StringDictionary(int capacity, boolean comparer)
	{
		ChartXmlWriter.checkNonNegative(capacity, "capacity");
		if (capacity > 0) {
			initialize(capacity);
		}

		this.ignoreCase = !comparer;
	}
}
