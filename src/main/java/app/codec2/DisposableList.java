package app.codec2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Values keyed by an int, kept as parallel arrays with chained buckets. Entry i is in use while
 * hashCodes[i] is not negative, for i below count; keys[i] and values.get(i) hold its key and value.
 * The add flag of put and its other forms rejects a key that is already there; without it the
 * value is replaced. version changes on every change.
 */
public class DisposableList<V> {
    public int[] buckets;
    public int[] hashCodes;
    public int[] next;
    public int[] keys;
    public ArrayList<V> values;
    public int count;
    public int freeList = -1;
    public int freeCount;
    public int version;

    public DisposableList(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity");
        }
        if (capacity > 0) {
            initialize(capacity);
        }
    }

    private void initialize(int capacity) {
        int size = MathUtil2.nextPrime(capacity);
        this.buckets = new int[size];
        Arrays.fill(this.buckets, -1);
        this.hashCodes = new int[size];
        this.next = new int[size];
        this.keys = new int[size];
        this.values = new ArrayList<V>(size);
        for (int i = 0; i < size; i++) {
            this.values.add(null);
        }
        this.freeList = -1;
    }

    /** The entry index of key, or -1. */
    public int indexOfKey(int key) {
        if (this.buckets == null) {
            return -1;
        }
        int hash = key & 0x7FFFFFFF;
        for (int i = this.buckets[hash % this.buckets.length]; i >= 0; i = this.next[i]) {
            if (this.hashCodes[i] == hash && this.keys[i] == key) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsKey(int key) {
        return indexOfKey(key) >= 0;
    }

    /** The value of key, or null when the key is not there. */
    public V get(int key) {
        int i = indexOfKey(key);
        return i >= 0 ? this.values.get(i) : null;
    }

    public V getAt(int key) {
        return get(key);
    }

    public void put(int key, V value, boolean add) {
        if (this.buckets == null) {
            initialize(0);
        }
        int hash = key & 0x7FFFFFFF;
        int bucket = hash % this.buckets.length;
        for (int i = this.buckets[bucket]; i >= 0; i = this.next[i]) {
            if (this.hashCodes[i] == hash && this.keys[i] == key) {
                if (add) {
                    throw new IllegalArgumentException("An item with the same key has already been added.");
                }
                this.values.set(i, value);
                this.version++;
                return;
            }
        }
        int index;
        if (this.freeCount > 0) {
            index = this.freeList;
            this.freeList = this.next[index];
            this.freeCount--;
        } else {
            if (this.count == this.keys.length) {
                resize();
                bucket = hash % this.buckets.length;
            }
            index = this.count;
            this.count++;
        }
        this.hashCodes[index] = hash;
        this.next[index] = this.buckets[bucket];
        this.keys[index] = key;
        this.values.set(index, value);
        this.buckets[bucket] = index;
        this.version++;
    }

    public void putString(int key, V value, boolean add) {
        put(key, value, add);
    }

    public void putName(int key, V value, boolean add) {
        put(key, value, add);
    }

    public void registerName(int key, V value, boolean add) {
        put(key, value, add);
    }

    public void putByCode(int key, V value, boolean add) {
        put(key, value, add);
    }

    public void defineByValue(int key, V value, boolean add) {
        put(key, value, add);
    }

    public void addName(int key, V value, boolean add) {
        put(key, value, add);
    }

    public void set(int key, V value, boolean add) {
        put(key, value, add);
    }

    /** Sets the value of key, replacing any value it has. */
    public void set(int key, V value) {
        put(key, value, false);
    }

    public void insert(int key, V value, boolean add) {
        put(key, value, add);
    }

    public void setAt(int key, V value, boolean add) {
        put(key, value, add);
    }

    public void add(int key, V value, boolean add) {
        put(key, value, add);
    }

    private void resize() {
        int size = MathUtil2.nextPrime(this.count * 2);
        this.buckets = new int[size];
        Arrays.fill(this.buckets, -1);
        this.hashCodes = Arrays.copyOf(this.hashCodes, size);
        this.next = Arrays.copyOf(this.next, size);
        this.keys = Arrays.copyOf(this.keys, size);
        while (this.values.size() < size) {
            this.values.add(null);
        }
        for (int i = 0; i < this.count; i++) {
            if (this.hashCodes[i] >= 0) {
                int bucket = this.hashCodes[i] % size;
                this.next[i] = this.buckets[bucket];
                this.buckets[bucket] = i;
            }
        }
    }

    public boolean remove(int key) {
        if (this.buckets == null) {
            return false;
        }
        int hash = key & 0x7FFFFFFF;
        int bucket = hash % this.buckets.length;
        int last = -1;
        for (int i = this.buckets[bucket]; i >= 0; last = i, i = this.next[i]) {
            if (this.hashCodes[i] == hash && this.keys[i] == key) {
                if (last < 0) {
                    this.buckets[bucket] = this.next[i];
                } else {
                    this.next[last] = this.next[i];
                }
                this.hashCodes[i] = -1;
                this.next[i] = this.freeList;
                this.keys[i] = 0;
                this.values.set(i, null);
                this.freeList = i;
                this.freeCount++;
                this.version++;
                return true;
            }
        }
        return false;
    }

    public void clear() {
        if (this.count > 0) {
            Arrays.fill(this.buckets, -1);
            Arrays.fill(this.hashCodes, 0, this.count, -1);
            for (int i = 0; i < this.count; i++) {
                this.values.set(i, null);
            }
            this.freeList = -1;
            this.count = 0;
            this.freeCount = 0;
            this.version++;
        }
    }

    public int size() {
        return this.count - this.freeCount;
    }

    public int getCount() {
        return size();
    }

    /** One more than the largest key, or 0 when empty. */
    public int nextKey() {
        int max = -1;
        for (int i = 0; i < this.count; i++) {
            if (this.hashCodes[i] >= 0 && this.keys[i] > max) {
                max = this.keys[i];
            }
        }
        return max + 1;
    }

    /** The values in entry order; it fails when the table changes during the iteration. */
    public Entries<V> values() {
        return new Entries<V>(this);
    }

    public Iterable<V> entries() {
        return values();
    }

    public Iterable<V> asIterable() {
        return values();
    }

    public static class ValueCollection<T> implements Iterable<T> {
        public final DisposableList<T> owner;

        public ValueCollection(DisposableList<T> owner) {
            this.owner = owner;
        }

        @Override
        public Iterator<T> iterator() {
            final int version = this.owner.version;
            return new Iterator<T>() {
                int index = advance(0);

                private int advance(int from) {
                    while (from < owner.count && owner.hashCodes[from] < 0) {
                        from++;
                    }
                    return from;
                }

                @Override
                public boolean hasNext() {
                    return this.index < owner.count;
                }

                @Override
                public T next() {
                    if (version != owner.version) {
                        throw new IllegalStateException("Collection was modified; enumeration operation may not execute.");
                    }
                    if (this.index >= owner.count) {
                        throw new NoSuchElementException();
                    }
                    T value = owner.values.get(this.index);
                    this.index = advance(this.index + 1);
                    return value;
                }
            };
        }
    }

    public static class Values<T> extends ValueCollection<T> {
        public Values(DisposableList<T> owner) {
            super(owner);
        }
    }

    public static class Entries<T> extends Values<T> {
        public Entries(DisposableList<T> owner) {
            super(owner);
        }
    }

    public boolean containsIndex(int key) {
        return containsKey(key);
    }

    public V find(int key) {
        return get(key);
    }

    public int indexOf(int key) {
        return indexOfKey(key);
    }

    public V getGlyph(int key) {
        return get(key);
    }

    public boolean hasGlyph(int key) {
        return containsKey(key);
    }

    public void putGlyph(int key, V value, boolean add) {
        put(key, value, add);
    }

    public Entries<V> getValues() {
        return values();
    }
}
