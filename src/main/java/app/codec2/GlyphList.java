package app.codec2;

import java.util.Arrays;

/**
 * A map from int keys to values kept sorted by key, like a sparse array: lookups by key use a
 * binary search, and keyAt/valueAt walk the entries in key order. size and count both hold the
 * number of entries. A lookup of a missing key gives null.
 */
public class GlyphList<T> {
    public int[] keys;
    public Object[] values;
    public int size;
    public int count;

    public GlyphList() {
        this(10);
    }

    public GlyphList(int capacity) {
        this.keys = new int[Math.max(capacity, 1)];
        this.values = new Object[Math.max(capacity, 1)];
    }

    /** The position of the key, or -1. */
    public int indexOf(int key) {
        int index = Arrays.binarySearch(this.keys, 0, this.size, key);
        return index >= 0 ? index : -1;
    }

    /** Removes the entry of key; false when there is none. */
    public boolean remove(int key) {
        int index = indexOf(key);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    public boolean containsKey(int key) {
        return indexOf(key) >= 0;
    }

    public boolean isSet(int key) {
        return containsKey(key);
    }

    public boolean isVisited(int key) {
        return containsKey(key);
    }

    public boolean isMarked(int key) {
        return containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public T get(int key) {
        int index = indexOf(key);
        return index >= 0 ? (T) this.values[index] : null;
    }

    /** Sets the value of a key, adding the key in order when it is new. */
    public void put(int key, T value) {
        int index = Arrays.binarySearch(this.keys, 0, this.size, key);
        if (index >= 0) {
            this.values[index] = value;
            return;
        }
        index = ~index;
        if (this.size == this.keys.length) {
            this.keys = Arrays.copyOf(this.keys, this.size * 2);
            this.values = Arrays.copyOf(this.values, this.size * 2);
        }
        System.arraycopy(this.keys, index, this.keys, index + 1, this.size - index);
        System.arraycopy(this.values, index, this.values, index + 1, this.size - index);
        this.keys[index] = key;
        this.values[index] = value;
        this.size++;
        this.count = this.size;
    }

    public void add(int key, T value) {
        put(key, value);
    }

    public void insert(int key, T value) {
        put(key, value);
    }

    public void append(int key, T value) {
        put(key, value);
    }

    public void mark(int key, T value) {
        put(key, value);
    }

    public int keyAt(int index) {
        return this.keys[index];
    }

    public int getIndex(int index) {
        return this.keys[index];
    }

    public int getGlyph(int index) {
        return this.keys[index];
    }

    @SuppressWarnings("unchecked")
    public T valueAt(int index) {
        return (T) this.values[index];
    }

    public T getValue(int index) {
        return valueAt(index);
    }

    public void removeAt(int index) {
        System.arraycopy(this.keys, index + 1, this.keys, index, this.size - index - 1);
        System.arraycopy(this.values, index + 1, this.values, index, this.size - index - 1);
        this.size--;
        this.values[this.size] = null;
        this.count = this.size;
    }

    public void clear() {
        java.util.Arrays.fill(this.values, 0, this.size, null);
        this.size = 0;
        this.count = 0;
    }
}
