/*
 * Growable list of primitive ints backed by an array. The slots from index 0 to size-1 hold the
 * items, and any slots past size are spare capacity. Every method that adds items calls
 * ensureCapacity first, and every method that reads or writes by index checks the index against
 * size, not against capacity. Freshly built instances share the EMPTY array until the first item
 * is added.
 */
package app.codec2;

public class IntStack2 {
    public static int[] EMPTY = new int[0];
    public int[] elements;
    public int size;

    public IntStack2() {
        this.elements = EMPTY;
    }

    public IntStack2(int capacity) {
        RuntimeHelpers.checkNonNegative(capacity, "capacity");

        this.elements = new int[capacity];
    }

    public IntStack2(int[] array) {
        ChartXmlWriter.checkNotNull(array, "array");
        // The item count is set to the source length, so the copy starts full and has no spare
        // capacity.
        this.elements = new int[this.size = array.length];
        System.arraycopy(array, 0, this.elements, 0, array.length);
    }

    public static IntStack2 createDefault() {
        return new IntStack2(16);
    }

    public final void add(int item) {
        this.ensureCapacity(this.size + 1);
        this.elements[this.size++] = item;
    }

    public final void push(int item) {
        add(item);
    }

    /** Replaces the items with a copy of other's. */
    public final void copyFrom(IntStack2 other) {
        clear();
        ensureCapacity(other.size);
        System.arraycopy(other.elements, 0, this.elements, 0, other.size);
        this.size = other.size;
    }

    public static IntStack2 create() {
        return createDefault();
    }

    public final void reset() {
        clear();
    }

    /** Drops the items from newSize on; a larger size is refused. */
    public final void setSize(int newSize) {
        // checkRange(0, newSize) throws when newSize exceeds size, so this method can only shrink
        // the list; the dropped slots are then zeroed.
        checkRange(0, newSize);
        RuntimeHelpers.clearRange(this.elements, newSize, this.size - newSize);
        this.size = newSize;
    }

    public final void clear() {
        RuntimeHelpers.clearRange(this.elements, 0, this.size);
        this.size = 0;
    }

    public final void ensureCapacity(int value) {
        if (this.elements.length < value) {
            // Growth goes 0 → 4, then doubles, or jumps straight to the requested value if that is
            // larger. Example: capacity 8 with ensureCapacity(20) gives 16, which is too small, so
            // 20 is used.
            int newC = this.elements.length == 0 ? 4 : this.elements.length * 2;
            if (newC < value) {
                newC = value;
            }

            if (newC != this.elements.length) {
                RuntimeHelpers.checkNonNegative(newC, "value");
                if (newC < this.size) {
                    throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
                }

                if (newC > 0) {
                    int[] newArray = new int[newC];
                    if (this.size > 0) {
                        RuntimeHelpers.copyArray(this.elements, 0, newArray, 0, this.size);
                    }

                    this.elements = newArray;
                } else {
                    this.elements = EMPTY;
                }
            }
        }

    }

    public final int get(int index) {
        RuntimeHelpers.checkRange(index, 0, this.size - 1, "index");
        return this.elements[index];
    }

    public final void removeAt(int index) {
        RuntimeHelpers.checkRange(index, 0, this.size - 1, "index");
        --this.size;
        if (index < this.size) {
            // The items after index shift left by one, and then the freed last slot is zeroed.
            RuntimeHelpers.copyArray(this.elements, index + 1, this.elements, index, this.size - index);
        }

        this.elements[this.size] = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (RuntimeHelpers.isSameRef((IntStack2) null, obj)) {
            return false;
        } else if (RuntimeHelpers.isSameRef(this, obj)) {
            return true;
        } else if (obj.getClass() != IntStack2.class) {
            return false;
        } else {
            IntStack2 other = (IntStack2) obj;
            if (!RuntimeHelpers.isSameRef((IntStack2) null, other)) {
                if (!RuntimeHelpers.isSameRef(this, other)) {
                    if (this.size != other.size) {
                        return false;
                    }

                    for (int i = 0; i < this.size; ++i) {
                        if (this.get(i) != other.get(i)) {
                            return false;
                        }
                    }
                }

                return true;
            } else {
                return false;
            }
        }
    }

    public final void reverse() {
        int length = this.size;
        this.checkRange(0, length);
        int[] array = this.elements;
        if (array == null) {
            throw new NullPointerException("array");
        } else if (length < 0) {
            throw new IllegalArgumentException("length");
        } else if (array.length - 0 < length) {
            throw new IllegalArgumentException("length");
        } else {
            // Items are swapped from both ends toward the middle. Example: size 5 swaps 0↔4 and
            // 1↔3, and item 2 stays where it is.
            for (int i = 0; i < --length; ++i) {
                int val = array[i];
                array[i] = array[length];
                array[length] = val;
            }

        }
    }

    public final void set(int index, int item) {
        RuntimeHelpers.checkRange(index, 0, this.size - 1, "index");
        this.elements[index] = item;
    }

    /** Trims the capacity to the item count once no more items are added. */
    public final void finish() {
        if (this.elements.length != this.size) {
            // The array is rebuilt only when capacity is larger than size; an empty list goes back
            // to the shared EMPTY array.
            this.elements = this.size == 0 ? EMPTY : toArray();
        }
    }

    public final int[] toArray() {
        int[] array = new int[this.size];
        RuntimeHelpers.copyArray(this.elements, 0, array, 0, this.size);
        return array;
    }

    @Override
    public int hashCode() {
        // Only the used slots are hashed, which matches equals, since equals ignores spare
        // capacity.
        return java.util.Arrays.hashCode(toArray());
    }

    public final void checkRange(int index, int count) {
        RuntimeHelpers.checkNonNegative(index, "index");
        RuntimeHelpers.checkNonNegative(count, "count");
        if (index + count > this.size) {
            throw new IllegalArgumentException("The given index or/and count specify an invalid offset length.");
        }
    }

    public final int indexOf(int item) {
        int length = this.size;
        this.checkRange(0, length);
        return ChartXmlWriter.indexOfValue(this.elements, item, 0, length);
    }

    public final boolean contains(int item) {
        return this.size == 0 ? false : this.indexOf(item) >= 0;
    }

    public final int binarySearch(int item) {
        int length = this.size;
        this.checkRange(0, length);
        // The result is only meaningful if the items are in ascending order, for example after
        // sort().
        return ArrayUtils2.binarySearchInt(this.elements, length, item);
    }

    public final void insertArray(int index, int[] array, int length) {
        RuntimeHelpers.checkRange(index, 0, this.size, "index");
        if (length != 0) {
            this.ensureCapacity(this.size + length);
            if (index < this.size) {
                // The tail moves right by length first, so that the gap at index is free before
                // the new items are copied in.
                RuntimeHelpers.copyArray(this.elements, index, this.elements, index + length, this.size - index);
            }

            if (this.elements == array) {
                // This branch handles inserting a list into itself. Example: [a,b,c] added to
                // itself at index 3 copies slots 0-2 into 3-5, giving [a,b,c,a,b,c], and the
                // second copy moves nothing.
                RuntimeHelpers.copyArray(this.elements, 0, this.elements, index, index);
                RuntimeHelpers.copyArray(this.elements, index + length, this.elements, index * 2, this.size - index);
            } else {
                RuntimeHelpers.copyArray(array, 0, this.elements, index, length);
            }

            this.size += length;
        }

    }

    public final void addAll(IntStack2 list) {
        int startIndex = this.size;
        ChartXmlWriter.checkNotNull(list, "list");
        // Appends by inserting at the current end, so nothing has to shift.
        this.insertArray(startIndex, list.elements, list.size);
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();

        for (int i = 0; i < this.size; ++i) {
            if (i != 0) {
                str.append(" ");
            }

            // Items are joined with single spaces; an empty list gives "".
            str.append(this.elements[i]);
        }

        return str.toString();
    }

    /** Drops the unused capacity. */
    public final void compact() {
        if (elements.length != size) {
            elements = size == 0 ? EMPTY : java.util.Arrays.copyOf(elements, size);
        }
    }

    /** Removes count items from index on. */
    public final void removeRange(int index, int count) {
        checkRange(index, count);
        System.arraycopy(elements, index + count, elements, index, size - index - count);
        size -= count;
    }

    public final void sort() {
        java.util.Arrays.sort(elements, 0, size);
    }
}
