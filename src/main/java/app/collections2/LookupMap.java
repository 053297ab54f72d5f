package app.collections2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A key to value table that keeps its entries in the order they were added. add and its other
 * names refuse a key that is already there; put and its other names replace the value. get and
 * its other names return null for a missing key; tryGetValue tells whether the key was there.
 * A comparer, when given, decides which keys are the same.
 */
public class LookupMap<K, V> implements IEnumerable<KeyValuePair<K, V>> {

    private final LinkedHashMap<Object, KeyValuePair<K, V>> map;
    private final IKeyComparer<K> comparer;
    /** The number of entries. */
    public int count;
    public int version;

    public LookupMap() {
        this(0, null);
    }

    public LookupMap(int capacity) {
        this(capacity, null);
    }

    public LookupMap(IKeyComparer<K> comparer) {
        this(0, comparer);
    }

    public LookupMap(int capacity, IKeyComparer<K> comparer) {
        if (capacity < 0)
            throw new ArgumentOutOfRangeException("capacity");
        this.map = new LinkedHashMap<Object, KeyValuePair<K, V>>(Math.max(capacity, 16));
        this.comparer = comparer;
    }

    public LookupMap(LookupMap<K, V> source) {
        this(source, null);
    }

    public LookupMap(LookupMap<K, V> source, IKeyComparer<K> comparer) {
        this(source == null ? 0 : source.count, comparer);
        if (source == null)
            throw new ArgumentNullException("dictionary");
        for (KeyValuePair<K, V> entry : source)
            add(entry.key, entry.value);
    }

    public LookupMap(Map<K, V> source) {
        this(source == null ? 0 : source.size(), null);
        if (source == null)
            throw new ArgumentNullException("dictionary");
        for (Map.Entry<K, V> entry : source.entrySet())
            add(entry.getKey(), entry.getValue());
    }

    private Object slot(Object key) {
        if (key == null)
            throw new ArgumentNullException("key");
        return comparer == null ? key : new ComparedKey<K>((K) key, comparer);
    }

    // A key seen through the comparer, so the table hashes and matches it the comparer's way.
    private static final class ComparedKey<K> {
        final K key;
        final IKeyComparer<K> comparer;

        ComparedKey(K key, IKeyComparer<K> comparer) {
            this.key = key;
            this.comparer = comparer;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ComparedKey && comparer.equal(key, ((ComparedKey<K>) other).key);
        }

        @Override
        public int hashCode() {
            return comparer.hash(key);
        }
    }

    public IKeyComparer<K> getComparer() {
        return comparer;
    }

    public int size() {
        return count;
    }

    public int getCount() {
        return count;
    }

    /** Adds a new key; a key that is already there is refused. */
    public void add(K key, V value) {
        Object slot = slot(key);
        if (map.containsKey(slot))
            throw new ArgumentException("An item with the same key has already been added.");
        map.put(slot, new KeyValuePair<K, V>(key, value));
        count = map.size();
        version++;
    }

    public void addItem(K key, V value) {
        add(key, value);
    }

    public void addEntry(K key, V value) {
        add(key, value);
    }

    public void addValue(K key, V value) {
        add(key, value);
    }

    public void register(K key, V value) {
        add(key, value);
    }

    /** Sets the value of a key, adding the key when it is missing. */
    public void put(K key, V value) {
        Object slot = slot(key);
        KeyValuePair<K, V> entry = map.get(slot);
        if (entry != null)
            entry.value = value;
        else
            map.put(slot, new KeyValuePair<K, V>(key, value));
        count = map.size();
        version++;
    }

    public void set(K key, V value) {
        put(key, value);
    }

    public void setItem(K key, V value) {
        put(key, value);
    }

    public void setValue(K key, V value) {
        put(key, value);
    }

    public void putValue(K key, V value) {
        put(key, value);
    }

    public void store(K key, V value) {
        put(key, value);
    }

    /** The value of the key, or null when the key is missing. */
    public V get(Object key) {
        KeyValuePair<K, V> entry = map.get(slot(key));
        return entry == null ? null : entry.value;
    }

    public V getItem(Object key) {
        return get(key);
    }

    public V get_Item(Object key) {
        return get(key);
    }

    public V getValue(Object key) {
        return get(key);
    }

    public V lookup(Object key) {
        return get(key);
    }

    /** Puts the value of the key in value[0] and tells whether the key was there. */
    public boolean tryGetValue(Object key, Object[] value) {
        KeyValuePair<K, V> entry = map.get(slot(key));
        value[0] = entry == null ? null : entry.value;
        return entry != null;
    }

    public boolean tryGet(Object key, Object[] value) {
        return tryGetValue(key, value);
    }

    /** get */
    public V getEntry(Object key) {
        return get(key);
    }

    public boolean containsKey(Object key) {
        return map.containsKey(slot(key));
    }

    public boolean contains(Object key) {
        return containsKey(key);
    }

    public boolean containsValue(Object value) {
        for (KeyValuePair<K, V> entry : map.values())
            if (value == null ? entry.value == null : value.equals(entry.value))
                return true;
        return false;
    }

    /** Removes the key; tells whether it was there. */
    public boolean remove(Object key) {
        boolean removed = map.remove(slot(key)) != null;
        if (removed) {
            count = map.size();
            version++;
        }
        return removed;
    }

    public boolean removeKey(Object key) {
        return remove(key);
    }

    public boolean removeItem(Object key) {
        return remove(key);
    }

    public void clear() {
        map.clear();
        count = 0;
        version++;
    }

    public KeyCollection<K, V> getKeys() {
        return new KeyCollection<K, V>(this);
    }

    public KeyCollection<K, V> keys() {
        return getKeys();
    }

    public ValueCollection<K, V> getValues() {
        return new ValueCollection<K, V>(this);
    }

    public ValueCollection<K, V> values() {
        return getValues();
    }

    @Override
    public EntryIterator<K, V> iterator() {
        return new EntryIterator<K, V>(this);
    }

    /** iterator */
    public EntryIterator<K, V> getIterator() {
        return iterator();
    }

    @Override
    public EntryIterator<K, V> objectIterator() {
        return iterator();
    }

    @Override
    public EntryIterator<K, V> getEnumerator() {
        return iterator();
    }

    @Override
    public EntryIterator<K, V> enumerator() {
        return iterator();
    }

    public EntryIterator<K, V> entryIterator() {
        return new EntryIterator<K, V>(this);
    }

    /** iterator */
    public Enumerator<K, V> lookupIterator() {
        return iterator();
    }

    /** iterator */
    public Enumerator<K, V> iterate() {
        return iterator();
    }

    /** Walks the entries in the order they were added. */
    public static class Enumerator<K, V> implements ObjectIterator<KeyValuePair<K, V>> {
        private final Iterator<KeyValuePair<K, V>> entries;
        public KeyValuePair<K, V> current;

        public Enumerator(LookupMap<K, V> map) {
            this.entries = map.map.values().iterator();
        }

        @Override
        public boolean hasNext() {
            return entries.hasNext();
        }

        @Override
        public KeyValuePair<K, V> next() {
            current = entries.next();
            return current;
        }

        public KeyValuePair<K, V> getCurrent() {
            return current;
        }

        /** next */
        public KeyValuePair<K, V> advance() {
            return next();
        }

        /** Steps to the next entry, which current then holds; false after the last. */
        public boolean moveNext() {
            if (!entries.hasNext())
                return false;
            next();
            return true;
        }
    }

    public static class EntryIterator<K, V> extends Enumerator<K, V> {
        public EntryIterator(LookupMap<K, V> map) {
            super(map);
        }
    }

    /** Enumerator */
    public static class LookupEnumerator<K, V> extends Enumerator<K, V> {
        public LookupEnumerator(LookupMap<K, V> map) {
            super(map);
        }
    }

    /** Enumerator */
    public static class EntryEnumerator<K, V> extends Enumerator<K, V> {
        public EntryEnumerator(LookupMap<K, V> map) {
            super(map);
        }
    }

    /** Enumerator */
    public static class MapIterator<K, V> extends Enumerator<K, V> {
        public MapIterator(LookupMap<K, V> map) {
            super(map);
        }
    }

    /** Enumerator */
    public static class Cursor<K, V> extends Enumerator<K, V> {
        public Cursor(LookupMap<K, V> map) {
            super(map);
        }
    }

    /** Enumerator */
    public static class MapEntryIterator<K, V> extends Enumerator<K, V> {
        public MapEntryIterator(LookupMap<K, V> map) {
            super(map);
        }
    }

    /** Enumerator */
    public static class LookupIterator<K, V> extends Enumerator<K, V> {
        public LookupIterator(LookupMap<K, V> map) {
            super(map);
        }
    }

    /** Enumerator */
    public static class MapEnumerator<K, V> extends Enumerator<K, V> {
        public MapEnumerator(LookupMap<K, V> map) {
            super(map);
        }
    }

    /** Enumerator */
    public static class LookupMapIterator<K, V> extends Enumerator<K, V> {
        public LookupMapIterator(LookupMap<K, V> map) {
            super(map);
        }
    }

    /** KeyCollection */
    public static class Keys<K, V> extends KeyCollection<K, V> {
        public Keys(LookupMap<K, V> map) {
            super(map);
        }
    }

    /** ValueCollection */
    public static class Values<K, V> extends ValueCollection<K, V> {
        public Values(LookupMap<K, V> map) {
            super(map);
        }
    }

    /** The keys of a map, in the map's order. */
    public static class KeyCollection<K, V> implements IEnumerable<K> {
        public final LookupMap<K, V> map;

        public KeyCollection(LookupMap<K, V> map) {
            if (map == null)
                throw new ArgumentNullException("dictionary");
            this.map = map;
        }

        public int size() {
            return map.count;
        }

        @Override
        public MapKeyIterator<K, V> iterator() {
            return new MapKeyIterator<K, V>(map);
        }

        public static class MapKeyIterator<K, V> implements ObjectIterator<K> {
            private final LookupMap.Enumerator<K, V> entries;

            public MapKeyIterator(LookupMap<K, V> map) {
                this.entries = new LookupMap.Enumerator<K, V>(map);
            }

            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public K next() {
                return entries.next().key;
            }
        }

        public static class KeyIterator<K, V> extends MapKeyIterator<K, V> {
            public KeyIterator(LookupMap<K, V> map) {
                super(map);
            }
        }

        public static class KeyEnumerator<K, V> extends MapKeyIterator<K, V> {
            public KeyEnumerator(LookupMap<K, V> map) {
                super(map);
            }
        }

        public static class Enumerator<K, V> extends MapKeyIterator<K, V> {
            public Enumerator(LookupMap<K, V> map) {
                super(map);
            }
        }
    }

    /** The values of a map, in the map's order. */
    public static class ValueCollection<K, V> implements IEnumerable<V> {
        public final LookupMap<K, V> map;

        public ValueCollection(LookupMap<K, V> map) {
            if (map == null)
                throw new ArgumentNullException("dictionary");
            this.map = map;
        }

        public int size() {
            return map.count;
        }

        @Override
        public ValueIterator<K, V> iterator() {
            return new ValueIterator<K, V>(map);
        }

        public static class ValueIterator<K, V> implements ObjectIterator<V> {
            private final LookupMap.Enumerator<K, V> entries;

            public ValueIterator(LookupMap<K, V> map) {
                this.entries = new LookupMap.Enumerator<K, V>(map);
            }

            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public V next() {
                return entries.next().value;
            }
        }

        public static class ValueEnumerator<K, V> extends ValueIterator<K, V> {
            public ValueEnumerator(LookupMap<K, V> map) {
                super(map);
            }
        }

        public static class MapIterator<K, V> extends ValueIterator<K, V> {
            public MapIterator(LookupMap<K, V> map) {
                super(map);
            }
        }

        public static class MapValueIterator<K, V> extends ValueIterator<K, V> {
            public MapValueIterator(LookupMap<K, V> map) {
                super(map);
            }
        }

        public static class Enumerator<K, V> extends ValueIterator<K, V> {
            public Enumerator(LookupMap<K, V> map) {
                super(map);
            }
        }
    }
}
