/*
 * Growable list of primitive longs, made of a backing array plus a count of used slots. It offers
 * range-checked access, insert and remove that shift elements, and element-wise equality.
 */
package app.codec2;

import app.chart2.ByteUtil;

public class LongList2 {
    public long[] elements;
    public int size;

    public static long[] EMPTY = new long[0];

    public LongList2() {
        elements = EMPTY;
    }

    public final void ensureCapacity(int minCapacity) {
        if (elements.length >= minCapacity)
            return;
        // Growth starts at 4 and then doubles, but never falls below the request: length 4 needing
        // 5 becomes 8, and length 0 needing 10 becomes 10.
        int newCapacity = elements.length == 0 ? 4 : elements.length * 2;
        if (newCapacity < minCapacity)
            newCapacity = minCapacity;
        if (newCapacity != elements.length) {
            RuntimeHelpers.checkNonNegative(newCapacity, "value");
            if (newCapacity < size)
                throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
            if (newCapacity > 0) {
                long[] newElements = new long[newCapacity];
                if (size > 0) {
                    RuntimeHelpers.copyArray(elements, 0, newElements, 0, size);
                }
                elements = newElements;
            } else
                elements = EMPTY;
        }
    }

    public final long get(int index) {
        ArrayUtil.checkRange(index, 0, size - 1, "index");
        return elements[index];
    }

    public final void removeAt(int index) {
        ArrayUtil.checkRange(index, 0, size - 1, "index");
        size--;
        // Elements after index shift left by one, and the vacated last slot is then zeroed.
        if (index < size) {
            RuntimeHelpers.copyArray(elements, index + 1, elements, index, size - index);
        }
        elements[size] = 0;
    }

    public final void add(long item) {
        ensureCapacity(size + 1);
        elements[size++] = item;
    }

    public final void insert(int index, long item) {
        // index may equal size, which appends the item.
        ArrayUtil.checkRange(index, 0, size, "index");
        ensureCapacity(size + 1);
        if (index < size) {
            RuntimeHelpers.copyArray(elements, index, elements, index + 1, size - index);
        }
        elements[index] = item;
        size++;
    }

    @Override
    public boolean equals(Object obj) {
        if (RuntimeHelpers.isSameRef(null, obj))
            return false;
        if (RuntimeHelpers.isSameRef(this, obj))
            return true;
        // The class must match exactly, so a subclass instance is never equal to a LongList2.
        if (obj.getClass() != LongList2.class)
            return false;
        LongList2 other = (LongList2) obj;
        if (RuntimeHelpers.isSameRef(null, other))
            return false;
        if (RuntimeHelpers.isSameRef(this, other))
            return true;
        if (size != other.size)
            return false;
        for (int n = 0; n < size; n++) {
            if (!ByteUtil.equalValues(get(n), other.get(n)))
                return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder res = new StringBuilder();
        // Items are separated by single spaces, for example 1 2 3, and an empty list gives an
        // empty string.
        for (int n = 0; n < size; n++) {
            if (n != 0)
                res.append(" ");
            Long item = elements[n];
            if (item != null)
                res.append(item);
        }
        return res.toString();
    }

    // Creates an empty list with room for 4 items; the argument is not used.
    public LongList2(byte unused) {
        RuntimeHelpers.checkNonNegative(4, "capacity");
        elements = new long[4];
    }

    /**
     * Copies the array, so later changes to the caller's array do not reach the list.
     */
    public LongList2(long[] collection) {
        ArrayUtil.checkNotNull(collection, "array");
        elements = new long[collection.length];
        size = collection.length;
        System.arraycopy(collection, 0, elements, 0, collection.length);
    }

    /**
     * The copy's capacity equals the source size, so its next add grows the array.
     */
    public LongList2(LongList2 list) {
        ArrayUtil.checkNotNull(list, "list");
        long[] newElements = new long[list.size];
        RuntimeHelpers.copyArray(list.elements, 0, newElements, 0, list.size);
        elements = newElements;
        size = list.size;
    }
}
