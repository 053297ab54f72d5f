/*
 * Keeps a map in two parallel arrays, keyArray and valueArray, whose first count slots hold the
 * entries in ascending key order under comparer. Lookups, add and set find a key by binary search
 * over that live prefix. insert and removeAt shift the tail of both arrays in step, so a key and
 * its value always share an index. Every structural change and every value replacement bumps
 * version; each enumerator copies version when it is created and checks it on each hasNext. The
 * key and value collections are lazily built, read-only views that read the owner's arrays on
 * every call, so they reflect its current contents.
 */
package app.collections2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.KeyNotFoundException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.text.SystemArray;
import app.text.Callback;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.collections.DictionaryEntry;
import app.collections.DictionaryEnumerator;

import java.util.Comparator;
import java.util.Iterator;

public class SortedDictionary<TKey, TValue> implements IDictionary<TKey, TValue> {
    /**
     * These zero-length arrays are shared and used whenever capacity is zero. They are never
     * written, because insert grows the arrays before any write when count equals their length of
     * zero.
     */
    public static Object[] EmptyKeys = new Object[0];
    public static Object[] EmptyValues = new Object[0];
    /**
     * Enumerators capture this counter and throw once it differs, so any change made during
     * enumeration fails on the next hasNext.
     */
    public int version;
    public SortedDictionary<TKey, TValue>.KeyCollection<TKey, TValue> keys;
    public SortedDictionary<TKey, TValue>.ValueCollection<TKey, TValue> values;
    /**
     * Slots 0 to count-1 hold keys sorted by comparer. add and set never create a duplicate key.
     * Slots from count upward are spare capacity.
     */
    public Object[] keyArray;
    public Object[] valueArray;
    /**
     * count never exceeds keyArray.length, and valueArray always has the same length as keyArray.
     */
    public int count;
    /**
     * Used for every binary search. It defaults to DefaultComparer.Default, and only a non-null
     * argument to the comparator constructor replaces it.
     */
    public Comparator<TKey> comparer;

    @Override
    public void copyTo(Object[] array, int arrayIndex) {
        // The cast throws ClassCastException unless array really is a KeyValuePair array. A null
        // array passes the cast and is reported as ArgumentNullException.
        KeyValuePair[] pairs = (KeyValuePair[])array;
        if(pairs == null) {
            throw new ArgumentNullException("array");
        } else if(arrayIndex >= 0 && arrayIndex <= pairs.length) {
            // Example: length 10, arrayIndex 8 and count 3 leave room for only 2 entries, so this
            // throws; with count 2, slots 8 and 9 are filled.
            if(pairs.length - arrayIndex < this.count) {
                throw new ArgumentException("The number of elements in the source collection is greater than the available space from arrayIndex to the end of the destination array");
            } else {
                for(int i = 0; i < this.count; ++i) {
                    pairs[arrayIndex + i] = new KeyValuePair<>(this.keyArray[i], this.valueArray[i]);
                }

            }
        } else {
            throw new ArgumentOutOfRangeException("arrayIndex", "index is less than zero or index is equal to or greater than size of array");
        }
    }

    @Override
    public boolean removeItem(Object entry) {
        // Removes only when both the key and the value match, with values compared by
        // ValueConverter.objectsEqual. A matching key with a different value leaves the dictionary
        // unchanged and returns false.
        KeyValuePair pair = (KeyValuePair)entry;
        // indexOf throws ArgumentNullException for a null key, so a pair with a null key fails
        // instead of returning false.
        int index = this.indexOf((TKey)pair.key);
        if(index >= 0 && ValueConverter.objectsEqual(this.valueArray[index], pair.value)) {
            this.removeAt(index);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void appendItem(Object entry) {
        KeyValuePair pair = (KeyValuePair)entry;
        // Goes through add, so a pair whose key already exists throws instead of replacing the
        // value.
        this.add(pair.key, pair.value);
    }

    @Override
    public boolean containsItem(Object entry) {
        KeyValuePair pair = (KeyValuePair)entry;
        int index = this.indexOf((TKey)pair.key);
        // Uses the same rule as removeItem: the key and the value must both match.
        return index >= 0 && ValueConverter.objectsEqual(this.valueArray[index], pair.value);
    }

    @Override
    public final ObjectIterator<KeyValuePair<TKey, TValue>> objectIterator() {
        // Mode 1 makes the enumerator yield KeyValuePair items.
        return new EntryEnumerator<>(this, 1);
    }

    @Override
    public app.collections.Enumerator getEnumerator() {
        return objectIterator();
    }

    /** The names callers give the types of the dictionary's enumerators and key list. */
    public interface Enumerator<TKey, TValue> extends ObjectIterator, DictionaryEnumerator, Callback {
    }

    /** {@link Enumerator} */
    public interface EntryIterator<TKey, TValue> extends Enumerator<TKey, TValue> {
    }

    /** {@link Enumerator}: the type of the value collection's enumerator. */
    public interface ValueIterator<TValue> extends ObjectIterator<TValue> {
    }

    /** {@link Enumerator}: the type of the key collection. */
    public interface KeyList<TKey> extends IndexedItemList<TKey> {
        /** getAt */
        TKey getKeyAt(int index);
    }

    @Override
    public Iterator iterator() {
        return objectIterator();
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final boolean tryGetValue(Object key, Object[] value) {
        int index = this.indexOf((TKey)key);
        if(index >= 0) {
            // value is an out slot of at least one element and is always written, with null on a
            // miss. Only the return value tells a stored null apart from a missing key.
            value[0] = this.valueArray[index];
            return true;
        } else {
            value[0] = null;
            return false;
        }
    }

    /**
     * Example: with count 5 and index 1, count becomes 4, the three entries at 2..4 move to 1..3,
     * and slot 4 is cleared so the arrays keep no stale reference.
     */
    public final void removeAt(int index) {
        if(index >= 0 && index < this.count) {
            --this.count;
            int newCount = this.count;
            // Removing the last entry needs no shift; only its slot is cleared.
            if(index < newCount) {
                SystemArray.copyRange(SystemArray.wrap(this.keyArray), index + 1, SystemArray.wrap(this.keyArray), index, newCount - index);
                SystemArray.copyRange(SystemArray.wrap(this.valueArray), index + 1, SystemArray.wrap(this.valueArray), index, newCount - index);
            }

            this.keyArray[newCount] = null;
            this.valueArray[newCount] = null;
            ++this.version;
        } else {
            throw new ArgumentOutOfRangeException("index", "index is less than zero or index is equal to or greater than Count");
        }
    }

    /**
     * index must lie in 0..count and must be the position that keeps keys sorted; set and add pass
     * the complement of the binary-search result. Growth starts at 4 from empty and then doubles.
     * Example: with length 4 and count 4, doubled is 8 and required is 5, so capacity becomes 8.
     */
    public final void insert(int index, TKey key, TValue value) {
        if(this.count == this.keyArray.length) {
            int doubled = this.keyArray.length == 0?4:this.keyArray.length * 2;
            int required = this.count + 1;
            this.setCapacity(doubled >= required?doubled:required);
        }

        // Shifts entries index..count-1 up by one in both arrays. Example: with count 3 and index
        // 1, slots 1 and 2 move to 2 and 3, and the new pair goes into slot 1.
        if(index < this.count) {
            SystemArray.copyRange(SystemArray.wrap(this.keyArray), index, SystemArray.wrap(this.keyArray), index + 1, this.count - index);
            SystemArray.copyRange(SystemArray.wrap(this.valueArray), index, SystemArray.wrap(this.valueArray), index + 1, this.count - index);
        }

        this.keyArray[index] = key;
        this.valueArray[index] = value;
        ++this.count;
        ++this.version;
    }

    @Override
    public final IndexedItemList<TKey> getKeys() {
        // Built once and cached. The view holds the owner and reads its arrays on each call, so it
        // stays current after later changes.
        if(this.keys == null) {
            this.keys = new KeyCollection<>(this);
        }

        return this.keys;
    }

    @Override
    public final IndexedItemList<TValue> getValues() {
        // Cached like getKeys, and it also reads the owner's arrays live.
        if(this.values == null) {
            this.values = new ValueCollection<>(this);
        }

        return this.values;
    }

    @Override
    public final Object get(Object key) {
        // Unlike tryGetValue, a missing key throws KeyNotFoundException. A null key throws
        // ArgumentNullException from indexOf.
        int index = this.indexOf((TKey)key);
        if(index < 0) {
            throw new KeyNotFoundException();
        } else {
            return this.valueArray[index];
        }
    }

    @Override
    public final void set(Object key, Object value) {
        if(key == null) {
            throw new ArgumentNullException("key");
        } else {
            // binarySearchRange returns the match index, or the bitwise complement of the
            // insertion point. Example with a numeric comparer: searching 25 among 10, 20, 30
            // gives -3, and ~(-3) is 2, the slot that keeps the keys in order.
            int index = SystemArray.binarySearchRange(SystemArray.wrap(this.keyArray), 0, this.count, key, this.comparer);
            if(index >= 0) {
                this.valueArray[index] = value;
                // Replacing a value also bumps version, so live enumerators fail even though the
                // key order is unchanged.
                ++this.version;
            } else {
                this.insert(~index, (TKey)key, (TValue)value);
            }

        }
    }

    /** set */
    public void setItem(Object key, Object value) {
        set(key, value);
    }

    /** get */
    public Object getItem(Object key) {
        return get(key);
    }

    /** add */
    public void addItem(Object key, Object value) {
        add(key, value);
    }

    @Override
    public final void add(Object key, Object value) {
        if(key == null) {
            throw new ArgumentNullException("key");
        } else {
            // Uses the same search as set, but a found key is an error instead of an overwrite.
            int index = SystemArray.binarySearchRange(SystemArray.wrap(this.keyArray), 0, this.count, key, this.comparer);
            if(index >= 0) {
                throw new ArgumentException("An element with the same key already exists");
            } else {
                this.insert(~index, (TKey)key, (TValue)value);
            }
        }
    }

    @Override
    public final void clear() {
        // The count slots are cleared to null, but both arrays keep their capacity.
        ++this.version;
        SystemArray.clearRange(SystemArray.wrap(this.keyArray), 0, this.count);
        SystemArray.clearRange(SystemArray.wrap(this.valueArray), 0, this.count);
        this.count = 0;
    }

    @Override
    public final boolean containsKey(Object key) {
        return this.indexOf((TKey)key) >= 0;
    }

    public final int indexOfValue(TValue value) {
        // A linear scan of the first count values that uses SystemArray's equality, not comparer.
        return SystemArray.indexOfRange(SystemArray.wrap(this.valueArray), value, 0, this.count);
    }

    @Override
    public final boolean removeKey(Object key) {
        // An absent key returns false and leaves version unchanged.
        int index = this.indexOf((TKey)key);
        if(index >= 0) {
            this.removeAt(index);
        }

        return index >= 0;
    }

    public final int indexOf(TKey key) {
        if(key == null) {
            throw new ArgumentNullException("key");
        } else {
            int index = SystemArray.binarySearchRange(SystemArray.wrap(this.keyArray), 0, this.count, key, this.comparer);
            // Every miss becomes -1, which drops the insertion point that set and add rely on.
            return index >= 0?index:-1;
        }
    }

    /**
     * A capacity equal to the current length changes nothing. A value below count throws, and so
     * does any negative value, since count is never negative. Zero switches to the shared empty
     * arrays. Any other value allocates new arrays and copies the first count entries into them.
     */
    public final void setCapacity(int capacity) {
        if(capacity != this.keyArray.length) {
            if(capacity < this.count) {
                throw new ArgumentOutOfRangeException("value", "Capacity is set to a value that is less than Count");
            } else if(capacity > 0) {
                Object[] newKeys = new Object[capacity];
                Object[] newValues = new Object[capacity];
                if(this.count > 0) {
                    SystemArray.copyRange(SystemArray.wrap(this.keyArray), 0, SystemArray.wrap(newKeys), 0, this.count);
                    SystemArray.copyRange(SystemArray.wrap(this.valueArray), 0, SystemArray.wrap(newValues), 0, this.count);
                }

                this.keyArray = newKeys;
                this.valueArray = newValues;
            } else {
                this.keyArray = EmptyKeys;
                this.valueArray = EmptyValues;
            }
        }
    }

    /**
     * Starts with the shared empty arrays, so the first insert allocates 4 slots.
     */
    public SortedDictionary() {
        this.keyArray = EmptyKeys;
        this.valueArray = EmptyValues;
        this.count = 0;
        this.comparer = DefaultComparer.Default;
    }

    /**
     * Capacity 0 allocates new zero-length arrays rather than the shared ones. count keeps its
     * default of 0.
     */
    public SortedDictionary(int capacity) {
        if(capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity", "capacity is less than zero");
        } else {
            this.keyArray = new Object[capacity];
            this.valueArray = new Object[capacity];
            this.comparer = DefaultComparer.Default;
        }
    }

    /**
     * Sizes the arrays to the source's size and copies its keys and values in the source's
     * enumeration order. It then sorts both arrays together by key. The null check comes after
     * setCapacity; setCapacity(0) changes nothing on the empty arrays, so a null dictionary still
     * reaches the ArgumentNullException.
     */
    public SortedDictionary(IDictionary<TKey, TValue> dictionary) {
        this();
        int capacity;
        if(dictionary != null) {
            capacity = dictionary.size();
        } else {
            capacity = 0;
        }

        this.setCapacity(capacity);
        if(dictionary == null) {
            throw new ArgumentNullException("dictionary");
        } else {
            // Requires the source's keys and values to enumerate in matching order, so that each
            // value lands at its key's index before the sort.
            this.copyFrom(dictionary.getKeys(), this.keyArray, 0);
            this.copyFrom(dictionary.getValues(), this.valueArray, 0);
            SystemArray keyItems = SystemArray.wrap(this.keyArray);
            SystemArray valueItems = SystemArray.wrap(this.valueArray);
            if(keyItems == null) {
                throw new ArgumentNullException("keys");
            } else {
                keyItems.getLowerBound(0);
                // sorts the keys and moves the values along with them
                SystemArray.sort(this.keyArray, this.valueArray, 0, keyItems.getLength(), null);
                // count is set only after the sort. The sort covers the whole array length, which
                // here equals the source size.
                this.count = dictionary.size();
            }
        }
    }

    /**
     * A null comparer keeps the default instead of throwing.
     */
    public SortedDictionary(Comparator<TKey> comparer) {
        this();
        if(comparer != null) {
            this.comparer = comparer;
        }

    }

    /**
     * Writes each item from source into target starting at index, with no bounds check of its own;
     * target must have room for every item.
     */
    public final <T> void copyFrom(ICollection<T> source, Object[] target, int index) {
        Iterator iterator = source.objectIterator();

        while(iterator.hasNext()) {
            target[index] = iterator.next();
            ++index;
        }

    }

    /**
     * A read-only view of the owner's sorted keys. Every mutator throws NotSupportedException, and
     * reads go straight to owner.keyArray and owner.count.
     */
    public final class KeyCollection<TKey, TValue> implements ICollection<TKey>, IEnumerable<TKey>, IndexedItemList<TKey>, KeyList<TKey> {
        public SortedDictionary<TKey, TValue> owner;


        public KeyCollection(SortedDictionary<TKey, TValue> owner) {
            this.owner = owner;
        }

        @Override
        public final void copyTo(TKey[] array, int index) {
            // Copies the first count keys in sorted order into array, starting at index. Range
            // checks are left to SystemArray.copyRange.
            SystemArray.copyRange(SystemArray.wrap(this.owner.keyArray), 0, SystemArray.wrap(array), index, this.owner.count);
        }

        @Override
        public final void removeAt(int index) {
            throw new NotSupportedException("Operation not supported");
        }

        @Override
        public final void setAt(int index, TKey item) {
            throw new NotSupportedException("Operation not supported");
        }

        @Override
        public final void insert(int index, TKey item) {
            throw new NotSupportedException("Operation not supported");
        }

        @Override
        public final boolean removeItem(TKey item) {
            throw new NotSupportedException("Operation not supported");
        }

        @Override
        public final void appendItem(TKey item) {
            throw new NotSupportedException("Operation not supported");
        }

        @Override
        public final void clear() {
            throw new NotSupportedException("Operation not supported");
        }

        @Override
        public final boolean containsItem(TKey item) {
            // Searches through the owner's binary search, so a null item throws instead of
            // returning false.
            return this.owner.indexOf(item) >= 0;
        }

        @Override
        public final ObjectIterator<TKey> objectIterator() {
            return new KeyEnumerator<>(this.owner);
        }

        @Override
        public ObjectIterator getEnumerator() {
            return objectIterator();
        }

        @Override
        public Iterator iterator() {
            return objectIterator();
        }

        @Override
        public final int size() {
            return this.owner.count;
        }

        @Override
        public final TKey getKeyAt(int index) {
            return getAt(index);
        }

        @Override
        public final TKey getAt(int index) {
            // Positional access in sorted order. index must be below count, not just below the
            // array's capacity.
            if(index >= 0 && index < this.owner.count) {
                return (TKey)this.owner.keyArray[index];
            } else {
                throw new ArgumentOutOfRangeException("index", "index is less than zero or index is equal to or greater than Count");
            }
        }

        @Override
        public final int indexOfItem(final TKey value) {
            if(value == null) {
                throw new ArgumentNullException("key");
            } else {
                // Performs the same search and the same mapping of misses to -1 as owner.indexOf.
                int index = SystemArray.binarySearchRange(SystemArray.wrap(this.owner.keyArray), 0, this.owner.count, value, this.owner.comparer);
                return index >= 0?index:-1;
            }
        }
    }

    /**
     * A read-only view of the values, ordered by their keys. Mutators throw NotSupportedException,
     * and reads use the owner's arrays directly.
     */
    public final class ValueCollection<TKey, TValue> implements ICollection<TValue>, IEnumerable<TValue>, IndexedItemList<TValue> {
        public SortedDictionary<TKey, TValue> owner;

        public ValueCollection(SortedDictionary<TKey, TValue> owner) {
            this.owner = owner;
        }

        @Override
        public final void copyTo(TValue[] array, int index) {
            SystemArray.copyRange(SystemArray.wrap(this.owner.valueArray), 0, SystemArray.wrap(array), index, this.owner.count);
        }

        @Override
        public final boolean removeItem(TValue item) {
            throw new NotSupportedException("Operation not supported");
        }

        @Override
        public final void appendItem(TValue item) {
            throw new NotSupportedException("Operation not supported");
        }

        @Override
        public final void clear() {
            throw new NotSupportedException("Operation not supported");
        }

        @Override
        public final boolean containsItem(TValue item) {
            // A linear scan through indexOfValue, so its cost grows with count.
            return this.owner.indexOfValue(item) >= 0;
        }

        @Override
        public final ObjectIterator<TValue> objectIterator() {
            return new ValueEnumerator<>(this.owner);
        }

        @Override
        public ObjectIterator getEnumerator() {
            return objectIterator();
        }

        @Override
        public Iterator iterator() {
            return objectIterator();
        }

        @Override
        public final int size() {
            return this.owner.count;
        }

        /** getAt */
        public final TValue get(int index) {
            return getAt(index);
        }

        @Override
        public final TValue getAt(int index) {
            if(index >= 0 && index < this.owner.count) {
                return (TValue)this.owner.valueArray[index];
            } else {
                throw new ArgumentOutOfRangeException("index", "index is less than zero or index is equal to or greater than Count");
            }
        }

        @Override
        public final void removeAt(int index) {
            throw new NotSupportedException("Operation not supported");
        }

        @Override
        public final void setAt(int index, TValue item) {
            throw new NotSupportedException("Operation not supported");
        }

        @Override
        public final void insert(int index, TValue item) {
            throw new NotSupportedException("Operation not supported");
        }

        @Override
        public final int indexOfItem(final TValue value) {
            // Returns indexOfRange's result unchanged, while KeyCollection.indexOfItem maps misses
            // to -1.
            return SystemArray.indexOfRange(SystemArray.wrap(this.owner.valueArray), value, 0, this.owner.count);
        }
    }

    /**
     * Walks the owner's entries in key order. index 0 means not started, 1..count means positioned
     * on entry index-1, and count+1 means finished. hasNext does the stepping: it loads the entry
     * at index into key and value, then advances. Each hasNext call therefore moves one entry, and
     * next and the getters only return what it loaded.
     */
    public static class EntryEnumerator<TKey, TValue> extends BaseValue implements ObjectIterator, DictionaryEnumerator, Callback, EntryIterator<TKey, TValue> {
        public SortedDictionary<TKey, TValue> owner;
        public int index;
        /**
         * The owner's version at creation. reset does not refresh it, so after any change to the
         * dictionary, hasNext keeps failing even after reset.
         */
        public int version;
        // 2 yields DictionaryEntry items, any other value KeyValuePair items
        public int mode;
        public TKey key;
        public TValue value;

        public EntryEnumerator(SortedDictionary<TKey, TValue> owner, int mode) {
            this.owner = owner;
            this.index = 0;
            this.version = owner.version;
            this.mode = mode;
            this.key = null;
            this.value = null;
        }

        @Override
        public final void reset() {
            this.index = 0;
            this.key = null;
            this.value = null;
        }

        @Override
        public final boolean hasNext() {
            // Only hasNext checks the version. next and the getters return the cached entry even
            // after the dictionary changes.
            if (this.version != this.owner.version) {
                throw new InvalidOperationException("failed version");
            }
            // index and count are compared as unsigned values
            if ((this.index & 0xffffffffL) < (this.owner.count & 0xffffffffL)) {
                this.key = (TKey)this.owner.keyArray[this.index];
                this.value = (TValue)this.owner.valueArray[this.index];
                ++this.index;
                return true;
            } else {
                // Parks index at count+1 so that the accessors see the finished state. Example:
                // with count 2, two calls load entries 0 and 1, the third sets index to 3 and
                // returns false, and later calls stay false.
                this.index = this.owner.count + 1;
                this.key = null;
                this.value = null;
                return false;
            }
        }

        @Override
        public final Object next() {
            // Throws before the first hasNext (index 0) and after the end (index count+1).
            if (this.index != 0 && this.index != this.owner.count + 1) {
                return this.mode == 2?new DictionaryEntry(this.key, this.value):new KeyValuePair<>(this.key, this.value);
            } else {
                throw new InvalidOperationException("Enum operation cant happen");
            }
        }

        @Override
        public final Object getKey() {
            if (this.index != 0 && this.index != this.owner.count + 1) {
                return this.key;
            } else {
                throw new InvalidOperationException("Enum operation cant happen");
            }
        }

        @Override
        public final Object getValue() {
            if (this.index != 0 && this.index != this.owner.count + 1) {
                return this.value;
            } else {
                throw new InvalidOperationException("Enum operation cant happen");
            }
        }

        @Override
        public final DictionaryEntry getEntry() {
            if (this.index != 0 && this.index != this.owner.count + 1) {
                // Always builds a DictionaryEntry, whatever the mode.
                return new DictionaryEntry(this.key, this.value);
            } else {
                throw new InvalidOperationException("Enum operation cant happen");
            }
        }

        /**
         * Copies every field, so the copy resumes from the same position with the same captured
         * version. From then on each advances independently.
         */
        public EntryEnumerator duplicate() {
            EntryEnumerator copy = new EntryEnumerator<>();
            copy.owner = this.owner;
            copy.key = this.key;
            copy.value = this.value;
            copy.index = this.index;
            copy.version = this.version;
            copy.mode = this.mode;
            return copy;
        }

        @Override
        public boolean equals(Object obj) {
            if(ValueConverter.referenceEquals((Object)null, obj)) {
                return false;
            } else if(ValueConverter.referenceEquals(this, obj)) {
                return true;
            } else if(obj instanceof SortedDictionary.EntryEnumerator) {
                SortedDictionary.EntryEnumerator other = (SortedDictionary.EntryEnumerator)obj;
                // Equal only when owner, current key and value, position, captured version and
                // mode all match.
                return !ValueConverter.objectsEqual(other.owner, this.owner)?false:(!ValueConverter.objectsEqual(other.key, this.key)?false:(!ValueConverter.objectsEqual(other.value, this.value)?false:(other.index != this.index?false:(other.version != this.version?false:other.mode == this.mode))));
            } else {
                return false;
            }
        }

        /**
         * Leaves owner null. duplicate uses it and then fills in every field.
         */
        public EntryEnumerator() {
        }

        @Override
        public Object clone() {
            return duplicate();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * copyValue and clone both return duplicate's copy.
         */
        @Override
        public Object copyValue() {
            return duplicate();
        }

    }

    /**
     * Steps like EntryEnumerator, over keys only: hasNext loads a key and advances, and next
     * returns that key. next does no position check, so it returns null before the first hasNext
     * and after the end.
     */
    public final class KeyEnumerator<TKey, TValue> implements ObjectIterator<TKey>, Callback {
        public int index;
        public TKey current;
        public SortedDictionary<TKey, TValue> owner;
        public int version;

        public KeyEnumerator(SortedDictionary<TKey, TValue> owner) {
            this.owner = owner;
            // index starts at its default of 0, which means not started.
            this.version = owner.version;
        }

        @Override
        public final void reset() {
            this.index = 0;
            this.current = null;
        }

        @Override
        public final boolean hasNext() {
            if (this.version != this.owner.version) {
                throw new InvalidOperationException("failed version");
            }
            // index and count are compared as unsigned values
            if ((this.index & 0xffffffffL) < (this.owner.count & 0xffffffffL)) {
                this.current = (TKey)this.owner.keyArray[this.index];
                ++this.index;
                return true;
            } else {
                // As in EntryEnumerator, index parks at count+1, so later calls keep returning
                // false.
                this.index = this.owner.count + 1;
                this.current = null;
                return false;
            }
        }

        @Override
        public final TKey next() {
            return this.current;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Works like KeyEnumerator but reads valueArray; the value collection hands these out.
     */
    public final class ValueEnumerator<TKey, TValue> implements ObjectIterator<TValue>, Callback, ValueIterator<TValue> {
        public int index;
        public TValue current;
        public SortedDictionary<TKey, TValue> owner;
        public int version;

        public ValueEnumerator(SortedDictionary<TKey, TValue> owner) {
            this.owner = owner;
            this.version = owner.version;
        }

        @Override
        public final void reset() {
            this.index = 0;
            this.current = null;
        }

        @Override
        public final boolean hasNext() {
            if(this.version != this.owner.version) {
                throw new InvalidOperationException("failed version");
            } else if((this.index & 0xffffffffL) < (this.owner.count & 0xffffffffL)) {
                this.current = (TValue)this.owner.valueArray[this.index];
                ++this.index;
                return true;
            } else {
                this.index = this.owner.count + 1;
                this.current = null;
                return false;
            }
        }

        @Override
        public final TValue next() {
            // Returns null before the first hasNext and after the end, with no position check.
            return this.current;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
