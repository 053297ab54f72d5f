/*
 * Stores key/value pairs in one array of preallocated Bucket slots, using open addressing with
 * double hashing. computeHash gives each key a start slot and a step; insert, getItem, containsKey
 * and removeEntry all walk the same probe sequence. A slot's collision bit tells a probe whether
 * to keep going. A removed slot whose key is the array itself keeps chains through it unbroken.
 * Writers set the writing flag and bump version, which getItem polls to retry torn reads and
 * enumerators check to reject modification during iteration. rehash rebuilds the array when count
 * reaches loadSize, or when collisions pile up. The Map, keys and values views are read-only
 * snapshots copied from the live slots.
 */
package app.collections;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.collections2.IKeyComparer;
import app.concurrent.ThreadContext;
import app.hashing.Capacity;
import app.registry.AttributeNames;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.text.ValueProvider;
import app.wmf.math.ValueConverter;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ObjectHashtable implements Collection2, Dictionary, Enumerable,
		ValueProvider, java.util.Map {
	/**
	 * Created on the first call to getKeys or getValues and then reused; both views read the live
	 * table rather than a copy.
	 */
	public Collection2 keysView;
	public Collection2 valuesView;
	// a slot whose key is the bucket array itself is a deleted entry
	public Bucket[] buckets;
	/**
	 * Number of live entries, not counting deleted markers.
	 */
	public int count;
	/**
	 * Entry count at which insert grows the table; it is the bucket count times loadFactor.
	 */
	public int loadSize;
	/**
	 * Holds the caller's factor already multiplied by 0.72, so a requested 1.0 fills at most 72%
	 * of the slots before growing.
	 */
	public float loadFactor;
	/**
	 * Set only while a writer mutates slots; getItem spins while it is true.
	 */
	public volatile boolean writing;
	/**
	 * Incremented by each mutation; enumerators compare it to detect modification and getItem uses
	 * it to detect a concurrent write.
	 */
	public volatile int version;
	/**
	 * Counts slots that gained a collision bit; insert forces a same-size rehash when it exceeds
	 * loadSize with more than 100 entries.
	 */
	public int collisionCount;
	public final Object syncRoot = new Object();

	/**
	 * When null, keys are hashed with hashCode and compared with equals; otherwise both go through
	 * this comparer.
	 */
	public IKeyComparer hashProvider;

	static {
		new AttributeNames("LoadFactor", "HashSize", "KeyComparer", "Comparer",
				"HashCodeProvider", "Keys", "Values");
	}

	public static class Bucket extends BaseValue {
		/**
		 * A live slot holds a non-null key; a null key means the slot was never used or was
		 * cleared without a collision.
		 */
		public Object key, val;
		// the sign bit marks a slot that collided during probing
		public int hashCode;

		@Override
		public boolean equals(Object obj) {
			assert obj != null;
			if (ValueConverter.referenceEquals(null, obj))
				return false;
			if (ValueConverter.referenceEquals(this, obj))
				return true;
			if (!(obj instanceof Bucket))
				return false;
			Bucket other = (Bucket)obj;
			// Two buckets are equal only when the key, the value and the raw hash word all match,
			// including the collision bit.
			return ValueConverter.objectsEqual(other.key, key)
					&& ValueConverter.objectsEqual(other.val, val)
					&& other.hashCode == hashCode;
		}

		/**
		 * Shallow copy: the new bucket refers to the same key and value objects.
		 */
		public Bucket copyBucket() {
			Bucket b = new Bucket();
			b.key = key;
			b.val = val;
			b.hashCode = hashCode;
			return b;
		}

		@Override
		public Object clone() {
			return copyBucket();
		}

		@Override
		public int hashCode() {
			int result = (key != null ? key.hashCode() : 0) * 31;
			return (result + (val != null ? val.hashCode() : 0)) * 31 + hashCode;
		}

		@Override
		public Object copyValue() {
			return copyBucket();
		}

	}

	public static class SynchronizedHashtable extends ObjectHashtable {
		public ObjectHashtable target;

		/**
		 * Calls the no-op constructor, so this wrapper allocates no buckets of its own and relies
		 * on target for state.
		 */
		public SynchronizedHashtable(ObjectHashtable table) {
			super(false);
			target = table;
		}

		/**
		 * Mutating calls and some reads take target's sync root before forwarding; contains,
		 * containsKey, getItem, size, toEntries and getEnumerator forward without locking.
		 */
		@Override
		public void copyTo(SystemArray array, int arrayIndex) {
			synchronized (target.getSyncRoot()) {
				target.copyTo(array, arrayIndex);
			}
		}

		@Override
		public void removeEntry(Object key) {
			synchronized (target.getSyncRoot()) {
				target.removeEntry(key);
			}
		}

		@Override
		public Object deepCopy() {
			synchronized (target.getSyncRoot()) {
				// The copy is wrapped again, so a deep copy of a synchronized table is itself
				// synchronized, with its own new sync root.
				return synchronizedTable((ObjectHashtable)target.deepCopy());
			}
		}

		@Override
		public Object getSyncRoot() {
			return target.getSyncRoot();
		}

		@Override
		public void setValue(Object key, Object value) {
			synchronized (target.getSyncRoot()) {
				target.setValue(key, value);
			}
		}

		@Override
		public void clear() {
			synchronized (target.getSyncRoot()) {
				target.clear();
			}
		}

		@Override
		public boolean contains(Object key) {
			return target.contains(key);
		}

		@Override
		public boolean containsKey(Object key) {
			return target.containsKey(key);
		}

		@Override
		public boolean containsValue(Object value) {
			synchronized (target.getSyncRoot()) {
				return target.containsValue(value);
			}
		}

		@Override
		public DictionaryEnumerator getEnumerator() {
			return target.getEnumerator();
		}

		@Override
		public Iterator iterator() {
			return getEnumerator();
		}

		@Override
		public Pair2[] toEntries() {
			return target.toEntries();
		}

		@Override
		public Collection2 getKeys() {
			synchronized (target.getSyncRoot()) {
				return target.getKeys();
			}
		}

		@Override
		public Collection2 getValues() {
			synchronized (target.getSyncRoot()) {
				return target.getValues();
			}
		}

		@Override
		public int size() {
			return target.size();
		}

		@Override
		public Object getItem(Object key) {
			return target.getItem(key);
		}

		@Override
		public void setItem(Object key, Object value) {
			synchronized (target.getSyncRoot()) {
				target.setItem(key, value);
			}
		}
	}

	/**
	 * Plain key/value holder produced by toEntries and consumed by entrySet.
	 */
	public static class Pair2 {

		public Object value, key;

		public Pair2(Object key, Object value) {
			this.value = value;
			this.key = key;
		}
	}

	public static class HashtableEnumerator implements DictionaryEnumerator,
			Enumerator {
		/**
		 * Iteration runs from the last bucket index down to zero, so items appear in descending
		 * slot order.
		 */
		public ObjectHashtable owner;
		public int index;
		/**
		 * Captured at construction; any later insert, remove, clear or rehash on the owner makes
		 * the next hasNext throw.
		 */
		public int expectedVersion;
		/**
		 * True only after hasNext found an item; once the walk is exhausted it drops back to
		 * false, so the accessors throw.
		 */
		public boolean started;
		public Object currentKey;
		public Object currentValue;
		// 1 = keys, 2 = values, otherwise entries
		public int mode;

		public HashtableEnumerator(ObjectHashtable ht, int mode) {
			this.owner = ht;
			// Starts one past the end because hasNext decrements before reading.
			this.index = this.owner.buckets.length;
			this.expectedVersion = this.owner.version;
			this.started = false;
			this.mode = mode;
		}

		@Override
		public void remove() {
			throw new NotSupportedException();
		}

		@Override
		public DictionaryEntry getEntry() {
			if (!started)
				throw new InvalidOperationException(
						"Enumeration has either not started or has already finished");
			return new DictionaryEntry(currentKey, currentValue);
		}

		@Override
		public Object getKey() {
			if (!started)
				throw new InvalidOperationException(
						"Enumeration has not started. Call HasNext");
			return currentKey;
		}

		@Override
		public Object getValue() {
			if (!started)
				throw new InvalidOperationException(
						"Enumeration has either not started or has already finished");
			return currentValue;
		}

		/**
		 * Returns the item found by the last hasNext without moving on; hasNext does the
		 * advancing, so callers must call hasNext once before each next, and a second hasNext call
		 * skips an item.
		 */
		@Override
		public Object next() {
			if (!started)
				throw new InvalidOperationException(
						"Enumeration has either not started or has already finished");
			// The mode picks what is returned: keys views pass 1, values views pass 2, and the
			// table itself passes 3, which yields DictionaryEntry objects.
			if (mode == 1)
				return currentKey;
			if (mode == 2)
				return currentValue;
			return new DictionaryEntry(currentKey, currentValue);
		}

		@Override
		public boolean hasNext() {			
			if (this.expectedVersion != owner.version)
				throw new InvalidOperationException(
						"Collection was modified; enumeration operation may not execute");

			// The loop skips empty slots and deleted markers; if it reaches index 0 without a live
			// key, flag stays false and enumeration ends.
			boolean flag = false;
			while (index > 0) {
				--index;

				Bucket[] buckets = owner.buckets;
				Object buscketKey = buckets[index].key;
				// A key equal to the bucket array itself marks a deleted slot and must not be
				// returned.
				if (buscketKey != null && buscketKey != buckets)
				{
					currentKey = buscketKey;
					currentValue = buckets[index].val;
					flag = true;
					break;
				}
			}
			started = flag;
			return flag;
		}

	}

	/**
	 * Live view of the table's keys: size and enumeration reflect the table's current state each
	 * time they are called.
	 */
	public static class KeysCollection implements Collection2, Enumerable {

		public KeysCollection(ObjectHashtable table) {
			this.table = table;
		}

		@Override
		public void copyTo(SystemArray array, int arrayIndex) {
			if (array == null)
				throw new ArgumentNullException("array",
						"Array cannot be null");
			if (array.getRank() != 1)
				throw new ArgumentException(
						"Only single dimensional arrays are supported for the requested action");
			if (arrayIndex < 0)
				throw new ArgumentOutOfRangeException("arrayIndex",
						"Non-negative number required");
			// The check uses the table's live count, so the target must have room for every entry
			// starting at arrayIndex.
			if (array.getLength() - arrayIndex < table.size())
				throw new ArgumentException(
						"Destination array is not long enough to copy all the items in the collection. Check array index and length");
			int bucketCount = table.buckets.length;
			int index = arrayIndex;
			Bucket[] buckets = table.buckets;
			// The walk goes from the highest bucket down, matching the enumerator's order, and
			// copies only live keys.
			for (int i = bucketCount; --i >= 0;) {
				Object key = buckets[i].key;
				if (key != null && key != table.buckets) {
					array.setAt(key, index++);
				}
			}
		}

		@Override
		public Enumerator getEnumerator() {
			return new HashtableEnumerator(table, 1);
		}

		@Override
		public int size() {
			return table.size();
		}

		@Override
		public Iterator iterator() {
			return getEnumerator();
		}

		@Override
		public Object getSyncRoot() {
			return table.getSyncRoot();
		}

		public ObjectHashtable table;
	}

	/**
	 * Live view of the table's values, laid out and validated the same way as KeysCollection.
	 */
	public static class ValuesCollection implements Collection2, Enumerable {

		public ValuesCollection(ObjectHashtable table) {
			this.table = table;
		}

		@Override
		public void copyTo(SystemArray array, int arrayIndex) {
			if (array == null)
				throw new ArgumentNullException("array",
						"Array cannot be null");
			if (array.getRank() != 1)
				throw new ArgumentException(
						"Only single dimensional arrays are supported for the requested action");
			if (arrayIndex < 0)
				throw new ArgumentOutOfRangeException("arrayIndex",
						"Non-negative number required");
			if (array.getLength() - arrayIndex < table.size())
				throw new ArgumentException(
						"Destination array is not long enough to copy all the items in the collection. Check array index and length");
			int bucketCount = table.buckets.length;
			int index = arrayIndex;
			Bucket[] buckets = table.buckets;
			for (int i = bucketCount; --i >= 0;) {
				Object key = table.buckets[i].key;
				if (key != null && key != table.buckets) {
					// Values are copied from the slots whose keys are live, so a live entry's null
					// value is copied too.
					array.setAt(buckets[i].val, index++);
				}
			}
		}

		@Override
		public Enumerator getEnumerator() {
			return new HashtableEnumerator(table, 2);
		}

		@Override
		public int size() {
			return table.size();
		}

		@Override
		public Iterator iterator() {
			return getEnumerator();
		}

		@Override
		public Object getSyncRoot() {
			return table.getSyncRoot();
		}

		public ObjectHashtable table;
	}

	/**
	 * Adapts an optional Comparator and hash provider to IKeyComparer; keys are equal when the
	 * comparison result is zero.
	 */
	public static class KeyComparer implements IKeyComparer {

		public KeyComparer(Comparator comparator, HashCodeProvider hashProvider) {
			this.comparer = comparator;
			this.hashProvider = hashProvider;
		}

		@Override
		public boolean compareKeys(Object obj1, Object obj2) {
			int result;
			// Identical references, including two nulls, are equal; a single null is never equal
			// to a non-null key.
			if (obj1 == obj2)
				result = 0;
			else if (obj1 == null)
				result = -1;
			else if (obj2 == null)
				result = 1;
			else if (comparer != null)
				result = comparer.compare(obj1, obj2);
			else {
				// With no comparator, obj1 must implement Comparable; otherwise the comparison
				// throws instead of falling back to equals.
				Comparable comparable = ObjectConverter.castOrNull(obj1,
						Comparable.class);
				if (comparable == null)
					throw new ArgumentException(
							"At least one object must implement java.lang.Comparable");
				result = comparable.compareTo(obj2);
			}
			return result == 0;
		}

		@Override
		public boolean keysEqual(Object obj1, Object obj2) {
			return compareKeys(obj1, obj2);
		}

		@Override
		public int hash(Object obj) {
			return computeHash(obj);
		}

		@Override
		public int computeHash(Object obj) {
			// Null keys are rejected here as well as in the table's public methods.
			if (obj == null) {
				throw new ArgumentNullException("obj");
			} else if (hashProvider != null) {
				return ((CultureHashCodeProvider)hashProvider).getHashCode(obj);
			}
			return obj.hashCode();
		}

		public Comparator comparer;
		public HashCodeProvider hashProvider;
	}

	/**
	 * Allocates nothing, so buckets stays null; only the synchronized wrapper uses it, and it
	 * delegates to another table.
	 */
	public ObjectHashtable(boolean writable) {

	}

	public ObjectHashtable() {
		// With capacity 0 and factor 1.0, the scaled factor is 0.72, giving 11 buckets and
		// loadSize (int)(11 * 0.72) = 7.
		this(0, 1.0F);
	}

	@Deprecated
	public ObjectHashtable(int capacity, float loadFactor,
			HashCodeProvider hcp, Comparator comparator) {
		this(capacity, loadFactor);
		// A comparer is built only if a provider or comparator was given; with neither, default
		// hashing and equals are used.
		hashProvider = hcp != null || comparator != null ? new KeyComparer(
				comparator, hcp) : null;
	}

	public ObjectHashtable(int capacity, float loadFactor) {
		if (capacity < 0)
			throw new ArgumentOutOfRangeException("capacity",
					"Non-negative number required");
		// The NaN test is needed because a NaN factor fails both range comparisons and would
		// otherwise pass.
		if (loadFactor < 0.1F || loadFactor > 1.0F || Float.isNaN(loadFactor))
			throw new ArgumentOutOfRangeException("loadFactor",
					StringUtils.format(
							"Load factor needs to be between {0} and {1}",
							new Object[] { Double.valueOf(0.10000000000000001D),
									Double.valueOf(1.0D) }));
		this.loadFactor = loadFactor * 0.72F;
		// The requested capacity is divided by the scaled factor to get a slot count; for example,
		// 100 entries at factor 1.0 need 100 / 0.72 ≈ 138.9 slots.
		double loadSize = capacity / this.loadFactor;
		if (loadSize > 2147483647D)
			throw new ArgumentException(
					"Hashtable's capacity overflowed and went negative. Check load factor, capacity and the current size of the table");
		// Small requests get 11 buckets; larger ones get the value Capacity.nextCapacity returns
		// for the truncated slot count.
		int buckets = loadSize > 11D ? Capacity.nextCapacity((int)loadSize) : 11;
		this.loadSize = (int)((float)buckets * this.loadFactor);
		Bucket[] array = new Bucket[buckets];
		for (int i = 0; i < buckets; i++) {
			array[i] = new Bucket();
		}

		this.buckets = array;
		writing = false;
	}

	/**
	 * Each element written is a copyValue() of a DictionaryEntry for one live slot, in descending
	 * slot order.
	 */
	@Override
	public void copyTo(SystemArray array, int arrayIndex) {
		if (array == null)
			throw new ArgumentNullException("array", "Array cannot be null");
		if (array.getRank() != 1)
			throw new ArgumentException(
					"Only single dimensional arrays are supported for the requested action");
		if (arrayIndex < 0)
			throw new ArgumentOutOfRangeException("arrayIndex",
					"Non-negative number required");
		if (array.getLength() - arrayIndex < count)
			throw new ArgumentException(
					"Destination array is not long enough to copy all the items in the collection. Check array index and length");
		int bucketCount = buckets.length;
		int index = arrayIndex;
		Bucket[] buckets = this.buckets;
		for (int i = bucketCount; --i >= 0;) {
			Object key = buckets[i].key;
			if (key != null && key != this.buckets)
				array.setAt(new DictionaryEntry(key, buckets[i].val)
						.copyValue(), index++);
		}

	}

	/**
	 * Walks the key's probe sequence. It stops at the first slot without a collision bit, since no
	 * chain continues past such a slot, or after visiting every slot. A missing key is ignored
	 * silently.
	 */
	public void removeEntry(Object key) {
		Bucket lastBucket = new Bucket();
		if (key == null)
			throw new ArgumentNullException("key", "Key cannot be null");
		int bucketNumber;
		long seed[] = new long[] { 0L };
		long increment[] = new long[] { 0L };
		long hashcode = computeHash(key, buckets.length, seed, increment);
		// The start slot is the 31-bit hash modulo the bucket count; for a hash of 100 and 11
		// buckets, that is slot 1.
		bucketNumber = (int)((seed[0] & 0xffffffffL) % (long)buckets.length);
		int bucketsAccessed = 0;
		do {
			Bucket currentBucket = buckets[bucketNumber];
			lastBucket.key = currentBucket.key;
			lastBucket.val = currentBucket.val;
			lastBucket.hashCode = currentBucket.hashCode;
			Object tableKey = lastBucket.key;
			// Only the low 31 bits are compared, because the sign bit is the collision marker and
			// not part of the hash.
			if ((lastBucket.hashCode & 0x7fffffff) == (hashcode & 0xffffffffL)
					&& keyEquals(tableKey, key)) {
				writing = true;
				// keep only the collision bit; a collided slot stays as a deleted marker
				buckets[bucketNumber].hashCode &= 0x80000000;
				// If other keys had probed past this slot, it becomes a deleted marker so their
				// chains stay intact; otherwise it can go back to empty.
				if (buckets[bucketNumber].hashCode != 0)
					buckets[bucketNumber].key = buckets;
				else
					buckets[bucketNumber].key = null;
				buckets[bucketNumber].val = null;
				count--;
				this.incrementVersion();
				writing = false;
				break;
			}
			// The step comes from computeHash; with a step of 5 and 11 buckets, slot 1 is followed
			// by slot 6, then slot 0.
			seed[0] = bucketNumber + (increment[0] & 0xffffffffL);
			bucketNumber = (int)(seed[0] % (long)buckets.length);
			// The collision bit is tested on the snapshot taken before the slot was changed.
			if (lastBucket.hashCode >= 0)
				break;
			++bucketsAccessed;
		} while (bucketsAccessed < buckets.length);
	}

	/**
	 * Builds an independent table with the same comparer. Entries are inserted one by one, so the
	 * copy's slot layout, collision bits and final version can differ from the source. Keys and
	 * values are shared, not cloned.
	 */
	@Override
	public Object deepCopy() {
		Bucket[] buckets = this.buckets;
		int count = this.count;
		IKeyComparer cmp = hashProvider;
		// Sized for the current count at factor 1.0; the source's scaled loadFactor is then copied
		// over, but the copy's loadSize stays as its constructor computed it.
		ObjectHashtable t = new ObjectHashtable(count, 1.0F);
		t.hashProvider = cmp;
		t.version = version;
		t.loadFactor = loadFactor;
		t.count = 0;
		int bucketNumber = buckets.length;
		while (bucketNumber > 0) {
			bucketNumber--;
			Object nKey = buckets[bucketNumber].key;
			if (nKey != null && nKey != buckets) {
				t.insert(nKey, buckets[bucketNumber].val, false);
			}
		}

		return t;
	}

	/**
	 * Adds a key or replaces its value. With add true, an existing key throws instead of being
	 * overwritten. Growth is checked before probing, so the probe always works on the final array.
	 */
	public final void insert(Object key, Object nvalue, boolean add) {
		if (key == null)
			throw new ArgumentNullException("key", "Key cannot be null");

		// Growing targets at least twice the current size. A same-size rehash is used only on a
		// large, collision-heavy table, to drop stale collision bits and deleted markers.
		if (count >= loadSize)
			rehash(Capacity.nextCapacity(buckets.length * 2));
		else if (collisionCount > loadSize && count > 100)
			rehash(buckets.length);

		int bucketNumber;
		long seed[] = new long[] { 0L };
		long increment[] = new long[] { 0L };
		long hashcode = computeHash(key, buckets.length, seed, increment);
		bucketNumber = (int)((seed[0] & 0xffffffffL) % (long)buckets.length);
		int emptyBucket = -1;
		int bucketsAccessed = 0;
		do {
			// Remembers the first deleted marker on the chain so the new entry can reuse it, but
			// probing continues in case the key sits further along.
			if (emptyBucket == -1 && buckets[bucketNumber].key == buckets
					&& buckets[bucketNumber].hashCode < 0)
				emptyBucket = bucketNumber;
			// An empty slot, or a deleted marker with no collision bit, ends the chain, so the key
			// cannot be present beyond it.
			if (buckets[bucketNumber].key == null
					|| (buckets[bucketNumber].key == buckets && (buckets[bucketNumber].hashCode & 0x80000000) == 0))
				break;
			if ((buckets[bucketNumber].hashCode & 0x7fffffff) == (hashcode & 0xffffffffL)
					&& keyEquals(buckets[bucketNumber].key, key)) {
				if (add)
					throw new ArgumentException(
							StringUtils
									.format("Item has already been added. Key in dictionary: '{0}'  Key being added: '{1}'",
											buckets[bucketNumber].key, key));
				writing = true;
				buckets[bucketNumber].val = nvalue;
				incrementVersion();
				writing = false;
				return;
			}
			// Marks a passed slot as collided so that later lookups know to keep probing through
			// it; this stops once a reusable slot has been found, since the new entry will land
			// before this point.
			if (emptyBucket == -1 && buckets[bucketNumber].hashCode >= 0) {
				buckets[bucketNumber].hashCode |= 0x80000000;
				collisionCount++;
			}
			seed[0] = bucketNumber + (increment[0] & 0xffffffffL);
			bucketNumber = (int)(seed[0] % (long)buckets.length);
		} while (++bucketsAccessed < buckets.length);
		// A reusable deleted slot takes priority over the slot where the loop broke; a full sweep
		// with neither means the table is full.
		if (emptyBucket != -1)
			bucketNumber = emptyBucket;
		else if (bucketsAccessed == buckets.length)
			throw new InvalidOperationException(
					"Hashtable insert failed. Load factor too high.");
		writing = true;
		buckets[bucketNumber].val = nvalue;
		buckets[bucketNumber].key = key;
		// OR-ing keeps any collision bit already on a reused slot; the hash itself has its sign
		// bit cleared, so it cannot set that bit.
		buckets[bucketNumber].hashCode |= (int)hashcode;
		count++;
		this.incrementVersion();
		writing = false;
	}

	/**
	 * Returns null both for a missing key and for a key mapped to null; use containsKey to tell
	 * these apart.
	 */
	@Override
	public Object getItem(Object key) {
		Bucket currentBucket = new Bucket();
		if (key == null)
			throw new ArgumentNullException("key", "Key cannot be null");
		int bucketNumber;
		// The array reference is captured once, so a concurrent rehash cannot switch arrays in the
		// middle of the probe.
		Bucket buckets[] = this.buckets;

		long seed[] = new long[] { 0L };
		long increment[] = new long[] { 0L };
		long hashcode = computeHash(key, buckets.length, seed, increment);
		bucketNumber = (int)((seed[0] & 0xffffffffL) % (long)buckets.length);
		int bucketsAccessed = 0;
		do {
			// re-read the bucket until no writer changed the table meanwhile
			int tries = 0;
			int oldVersion;
			do {
				oldVersion = version;
				currentBucket.key = buckets[bucketNumber].key;
				currentBucket.val = buckets[bucketNumber].val;
				currentBucket.hashCode = buckets[bucketNumber].hashCode;
				// Every eighth retry calls ThreadContext.sleepFor(1) rather than spinning without
				// pause.
				if (++tries % 8 == 0)
					ThreadContext.sleepFor(1);
			} while (writing || oldVersion != version);
			Object tableKey = currentBucket.key;
			if (tableKey == null)
				break;
			if ((currentBucket.hashCode & 0x7fffffff) == (hashcode & 0xffffffffL)
					&& keyEquals(tableKey, key))
				return currentBucket.val;
			seed[0] = bucketNumber + (increment[0] & 0xffffffffL);
			bucketNumber = (int)(seed[0] % (long)buckets.length);
			if (currentBucket.hashCode >= 0)
				break;
			++bucketsAccessed;

		} while (bucketsAccessed < buckets.length);
		return null;
	}

	/**
	 * Rebuilds into a fresh array of the given size, skipping deleted markers and recomputing
	 * collision bits from scratch. The stored 31-bit hash is reused, so keys are not hashed again.
	 * Readers see the new array only after it is fully built.
	 */
	public final void rehash(int capacity) {
		collisionCount = 0;
		Bucket[] nbuckets = new Bucket[capacity];
		for (int i = 0; i < capacity; i++) {
			nbuckets[i] = new Bucket();
		}

		for (int i = 0; i < buckets.length; i++) {
			Bucket currentBucket = buckets[i].copyBucket();
			Object currentKey = currentBucket.key;
			if (currentKey != null && currentKey != buckets) {
				Object value = currentBucket.val;
				int hash = currentBucket.hashCode & 0x7fffffff;
				long seed = hash & 0xffffffffL;
				// The same step formula as computeHash, applied to the new capacity, so later
				// lookups follow the same probe sequence.
				long increment = ((seed >> 5) + 1L) % (long)(capacity - 1) + 1L;
				int bucketNumber = (int)(seed % (long)capacity);
				// There is no visit limit here; the loop relies on the new array having a free
				// slot, since rehash only gets a larger or equal size.
				do {
					if (nbuckets[bucketNumber].key == null
							|| nbuckets[bucketNumber].key == buckets)
						break;
					if (nbuckets[bucketNumber].hashCode >= 0) {
						nbuckets[bucketNumber].hashCode |= 0x80000000;
						collisionCount++;
					}
					seed = bucketNumber + (increment & 0xffffffffL);
					bucketNumber = (int)(seed % (long)capacity);
				} while (true);
				nbuckets[bucketNumber].val = value;
				nbuckets[bucketNumber].key = currentKey;
				nbuckets[bucketNumber].hashCode |= hash;
			}
		}

		writing = true;
		buckets = nbuckets;
		// The threshold is recomputed from the already scaled factor, for example 0.72 × 23 → 16
		// when capacity is 23.
		loadSize = (int)(loadFactor * (float)capacity);
		incrementVersion();
		writing = false;
	}

	// double hashing: seed[0] is the start slot hash, inc[0] the probe step
	public final long computeHash(Object obj, int bc, long seed[], long inc[]) {
		long seedValue;
		if (hashProvider != null)
			seedValue = hashProvider.hash(obj);
		else
			seedValue = obj.hashCode();
		// Clearing the sign bit frees it to act as the collision marker in stored hash words.
		seedValue &= 0x7fffffff;
		seed[0] = seedValue;
		inc[0] = (((seedValue & 0xffffffffL) >> 5) + 1L) % (long)(bc - 1) + 1L;
		return seedValue;
	}

	/**
	 * Returns a read-only snapshot; later changes to the table are not reflected, and mutating
	 * calls throw.
	 */
	@Override
	public Set entrySet() {
		Pair2 data[] = this.toEntries();
		Map.Entry[] nData = new Map.Entry[data.length];
		for (int i = 0; i < nData.length; i++) {
			nData[i] = new AbstractMap.SimpleEntry<>(data[i].key, data[i].value);
		}
		return new ReadOnlySet(SystemArray.wrap(nData));
	}

	public boolean keyEquals(Object item, Object key) {
		// A deleted marker never matches a real key, even under a custom comparer.
		if (ValueConverter.referenceEquals(buckets, item))
			return false;
		if (hashProvider != null)
			return hashProvider.keysEqual(item, key);
		return item != null && item.equals(key);
	}

	@Override
	public Object getSyncRoot() {
		return syncRoot;
	}

	/**
	 * Insert-or-replace; unlike setItem, it never throws for an existing key.
	 */
	public void setValue(Object key, Object value) {
		insert(key, value, false);
	}

	@Override
	public void clear() {
		// Skipped on an empty table, so the version does not change and live enumerators are not
		// invalidated.
		if (count == 0)
			return;
		writing = true;
		for (int i = 0; i < buckets.length; i++) {
			// All slots become truly empty, which clears collision bits and deleted markers as
			// well as the entries.
			buckets[i].hashCode = 0;
			buckets[i].key = null;
			buckets[i].val = null;
		}

		count = 0;
		collisionCount = 0;
		incrementVersion();
		writing = false;
	}

	@Override
	public boolean contains(Object key) {
		return containsKey(key);
	}

	/**
	 * A linear scan over every slot, with no use of hashing.
	 */
	@Override
	public boolean containsValue(Object value) {
		// A null value matches only slots holding a live key, because deleted and empty slots also
		// have null values.
		if (value == null) {
			for (int i = buckets.length; --i >= 0;)
				if (buckets[i].key != null && buckets[i].key != buckets
						&& buckets[i].val == null)
					return true;

		} else {
			for (int i = buckets.length; --i >= 0;) {
				Object val = buckets[i].val;
				if (val != null && val.equals(value))
					return true;
			}
		}
		return false;
	}

	/**
	 * Uses the same probe as getItem, but without the retry on concurrent writes.
	 */
	@Override
	public boolean containsKey(Object key) {
		Bucket currentBucket = new Bucket();
		if (key == null)
			throw new ArgumentNullException("key", "Key cannot be null");
		int bucketNumber;
		Bucket[] buckets = this.buckets;

		long seed[] = new long[] { 0L };
		long increment[] = new long[] { 0L };
		long hashcode = computeHash(key, buckets.length, seed, increment);
		bucketNumber = (int)((seed[0] & 0xffffffffL) % (long)this.buckets.length);
		int bucketsAccessed = 0;
		do {
			currentBucket.key = buckets[bucketNumber].key;
			currentBucket.val = buckets[bucketNumber].val;
			currentBucket.hashCode = buckets[bucketNumber].hashCode;
			Object tableKey = currentBucket.key;
			if (tableKey == null)
				break;
			if ((currentBucket.hashCode & 0x7fffffff) == (hashcode & 0xffffffffL)
					&& keyEquals(tableKey, key))
				return true;
			seed[0] = bucketNumber + (increment[0] & 0xffffffffL);
			bucketNumber = (int)(seed[0] % (long)this.buckets.length);
			if (currentBucket.hashCode >= 0)
				break;
			++bucketsAccessed;
		} while (bucketsAccessed < this.buckets.length);
		return false;
	}

	@Override
	public Object get(Object key) {
		return getItem(key);
	}

	@Override
	public boolean isEmpty() {
		return size() == 0;
	}

	@Override
	public DictionaryEnumerator getEnumerator() {
		return new HashtableEnumerator(this, 3);
	}

	@Override
	public Iterator iterator() {
		return getEnumerator();
	}

	/**
	 * Returns exactly count pairs, in descending slot order; the result has one slot per live
	 * entry.
	 */
	public Pair2[] toEntries() {
		Pair2[] njunk = new Pair2[count];
		int bucketCount = buckets.length;
		int index = 0;
		while (--bucketCount >= 0) {
			Object key = buckets[bucketCount].key;
			if (key != null && key != buckets) {
				njunk[index++] = new Pair2(key, buckets[bucketCount].val);
			}
		}
		return njunk;
	}

	public Collection2 getKeys() {
		if (keysView == null) {
			keysView = new KeysCollection(this);
		}
		return keysView;
	}

	/**
	 * Copies the keys into a fixed array at call time, so the returned set does not follow later
	 * changes.
	 */
	@Override
	public Set keySet() {
		SystemArray array = SystemArray.wrap(new Object[size()]);
		getKeys().copyTo(array, 0);
		return new ReadOnlySet(array);
	}

	@Override
	public Collection2 getValues() {
		if (valuesView == null) {
			valuesView = new ValuesCollection(this);
		}
		return valuesView;
	}

	/**
	 * Returns a read-only snapshot of the values held in a Set wrapper; duplicate values are still
	 * kept, because the array is wrapped as is.
	 */
	@Override
	public Collection values() {
		SystemArray array = SystemArray.wrap(new Object[size()]);
		getValues().copyTo(array, 0);
		return new ReadOnlySet(array);
	}

	/**
	 * Add-only: throws ArgumentException if the key already exists, unlike setValue and put.
	 */
	@Override
	public void setItem(Object key, Object setValue) {
		insert(key, setValue, true);
	}

	/**
	 * Looks the key up once to return the previous value, then probes again to write it; a missing
	 * key and a null value both return null.
	 */
	@Override
	public Object put(Object key, Object value) {
		Object old = getItem(key);
		setValue(key, value);
		return old;
	}

	/**
	 * Each key goes through put, so existing keys are overwritten and null keys throw.
	 */
	@Override
	public void putAll(Map t) {
		for (Object key : t.keySet()) {
			put(key, t.get(key));
		}
	}

	public final void incrementVersion() {
		version++;
	}

	/**
	 * Returns the previous value, or null if the key was absent; the table is probed twice.
	 */
	@Override
	public Object remove(Object key) {
		Object old = getItem(key);
		removeEntry(key);
		return old;
	}

	@Override
	public int size() {
		return count;
	}

	public static ObjectHashtable synchronizedTable(ObjectHashtable table) {
		if (table == null)
			throw new ArgumentNullException("table");
		else
			return new SynchronizedHashtable(table);
	}

	/**
	 * Wraps a fixed array snapshot; the query methods read it, and every mutating method throws
	 * NotSupportedException.
	 */
	public class ReadOnlySet implements Set {
		public SystemArray items;

		public ReadOnlySet(SystemArray data) {
			this.items = data;
		}

		@Override
		public int size() {
			return items.getLength();
		}

		@Override
		public boolean isEmpty() {
			return items.getLength() == 0;
		}

		@Override
		public boolean contains(Object o) {
			return items.contains(o);
		}

		@Override
		public Iterator iterator() {
			return items.getEnumerator();
		}

		@Override
		public Object[] toArray() {
			Object[] data = new Object[size()];
			SystemArray a = SystemArray.wrap(data);
			items.copyTo(a, 0);
			return data;
		}

		@Override
		public Object[] toArray(Object[] a) {
			// Follows the usual toArray contract: a new array of the same component type is made
			// only when the supplied one is too short.
			if (a.length < this.size()) {
				a = (Object[])java.lang.reflect.Array.newInstance(
						a.getClass().getComponentType(), size());
			}
			items.copyTo(SystemArray.wrap(a), 0);
			return a;
		}

		@Override
		public boolean add(Object e) {
			throw new NotSupportedException("Collection is read only");
		}

		@Override
		public boolean remove(Object o) {
			throw new NotSupportedException("Collection is read only");
		}

		@Override
		public boolean containsAll(Collection c) {
			for (Object a : c) {
				if (!this.contains(a))
					return false;
			}
			return true;
		}

		@Override
		public boolean addAll(Collection c) {
			throw new NotSupportedException("Collection is read only");
		}

		@Override
		public boolean removeAll(Collection c) {
			throw new NotSupportedException("Collection is read only");
		}

		@Override
		public boolean retainAll(Collection c) {
			throw new NotSupportedException("Collection is read only");
		}

		@Override
		public void clear() {
			throw new NotSupportedException("Collection is read only");
		}

	}
}
