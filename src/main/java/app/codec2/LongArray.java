package app.codec2;

import java.util.Arrays;

/**
 * A growable list of longs (often packed points). size, count and length all hold the number of
 * items; values is the backing array, which may be longer.
 */
public class LongArray {
    public long[] values;
    public int size;
    public int count;
    public int length;

    public LongArray() {
        this(8);
    }

    public LongArray(int capacity) {
        this.values = new long[Math.max(capacity, 1)];
    }

    /** A copy of other's items. */
    public LongArray(LongArray other) {
        this(other.size);
        addAll(other);
    }

    /** The given items; with copy false the caller's array becomes the backing array. */
    public LongArray(long[] items, boolean copy) {
        this.values = copy || items.length == 0 ? Arrays.copyOf(items, Math.max(items.length, 1)) : items;
        this.size = items.length;
        this.count = this.size;
        this.length = this.size;
    }

    public long get(int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + this.size);
        }
        return this.values[index];
    }

    public void set(int index, long value) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + this.size);
        }
        this.values[index] = value;
    }

    public void add(long value) {
        if (this.size == this.values.length) {
            this.values = Arrays.copyOf(this.values, this.size * 2);
        }
        this.values[this.size++] = value;
        this.count = this.size;
        this.length = this.size;
    }

    public void append(long value) {
        add(value);
    }

    public void removeAt(int index) {
        get(index);
        System.arraycopy(this.values, index + 1, this.values, index, this.size - index - 1);
        this.size--;
        this.count = this.size;
        this.length = this.size;
    }

    public void insert(int index, long value) {
        add(value);
        System.arraycopy(this.values, index, this.values, index + 1, this.size - index - 1);
        this.values[index] = value;
    }

    public void clear() {
        this.size = 0;
        this.count = 0;
        this.length = 0;
    }

    public long[] toArray() {
        return Arrays.copyOf(this.values, this.size);
    }

    public void reverse() {
        for (int i = 0, j = this.size - 1; i < j; i++, j--) {
            long value = this.values[i];
            this.values[i] = this.values[j];
            this.values[j] = value;
        }
    }

    public void addAll(LongArray other) {
        for (int i = 0; i < other.size; i++) {
            add(other.values[i]);
        }
    }
}
