package app.chart;

import java.util.Arrays;

/**
 * A growable list of ints used as a stack: items holds the values and size how many are in use.
 */
public class IntStack {
    public int[] items;
    public int size;

    public IntStack() {
        this(4);
    }

    public IntStack(int capacity) {
        this.items = new int[Math.max(capacity, 1)];
    }

    /** Takes over items, of which the first size are in use. */
    public IntStack(int[] items, int size) {
        this.items = items;
        this.size = size;
    }

    /** Makes room for count more values. */
    public void ensureCapacity(int count) {
        if (size + count > items.length) {
            items = Arrays.copyOf(items, Math.max(size + count, items.length * 2));
        }
    }

    public void push(int value) {
        ensureCapacity(1);
        items[size++] = value;
    }

    public void add(int value) {
        push(value);
    }

    public int pop() {
        return items[--size];
    }

    public int get(int index) {
        return items[index];
    }

    /** Inserts count values of source, from offset on, at index. */
    public void insert(int index, int[] source, int offset, int count) {
        ensureCapacity(count);
        System.arraycopy(items, index, items, index + count, size - index);
        System.arraycopy(source, offset, items, index, count);
        size += count;
    }

    public void removeAt(int index) {
        System.arraycopy(items, index + 1, items, index, size - index - 1);
        size--;
    }

    public void clear() {
        size = 0;
    }

    /** The values in use; a fresh copy when copy is set, else the backing array when it fits exactly. */
    public int[] toArray(boolean copy) {
        return !copy && items.length == size ? items : Arrays.copyOf(items, size);
    }
}
