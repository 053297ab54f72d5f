/*
 * Keeps a growable list of primitive floats: items is the backing array and size counts the slots
 * in use. A new list shares the static EMPTY array until the first add calls ensureCapacity, which
 * allocates fresh storage and copies the used part across. Equality, hashing and text form look
 * only at the first size entries.
 */
package app.codec2;

public class FloatList {
    public static float[] EMPTY = new float[0];
    public FloatList() {
        this.items = EMPTY;
    }
    /**
     * Growth starts at 4 and then doubles unless the request is larger. Length 0 needing 1 gives
     * 4, length 4 needing 5 gives 8, and length 4 needing 20 gives 20.
     */
    public final void ensureCapacity(int capacity) {
        if (items.length < capacity) {
            int n;
            if (items.length == 0) {
                n = 4;
            } else {
                n = items.length * 2;
            }
            if (n < capacity) {
                n = capacity;
            }
            if (n != items.length) {
                RuntimeHelpers.checkNonNegative(n, "value");
                if (n < size) {
                    throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
                }
                if (n > 0) {
                    float[] newItems = new float[n];
                    if (size > 0) {
                        RuntimeHelpers.copyArray(items, 0, newItems, 0, size);
                    }
                    items = newItems;
                } else {
                    items = FloatList.EMPTY;
                }
            }
        }
    }
    public float[] items;
    public int size;
    public final float getAt(int index) {
        // The bounds are 0 to size - 1 rather than the array length, so spare capacity past size
        // cannot be read here.
        ArrayUtil.checkRange(index, 0, size - 1, "index");
        return items[index];
    }
    public final void add(float item) {
        ensureCapacity(size + 1);
        items[size++] = item;
    }
    @Override
    public boolean equals(Object obj) {
        if (RuntimeHelpers.isSameRef(null, obj)) {
            return false;
        }
        if (RuntimeHelpers.isSameRef(this, obj)) {
            return true;
        }
        // Only an exact FloatList matches; an instance of a subclass is not equal.
        if (obj.getClass() != FloatList.class) {
            return false;
        }
        FloatList other = (FloatList) obj;
        if (RuntimeHelpers.isSameRef(null, other)) {
            return false;
        }
        if (RuntimeHelpers.isSameRef(this, other)) {
            return true;
        }
        if (this.size != other.size) {
            return false;
        }
        for (int i = 0; i < this.size; i++) {
            // Float != means a NaN entry never matches, and 0.0f equals -0.0f.
            if (this.getAt(i) != other.getAt(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = 1;
        for (int i = 0; i < size; i++) {
            float f = items[i];
            // Both zeros hash as 0, in step with equals treating 0.0f and -0.0f as equal.
            h = 31 * h + (f == 0.0f ? 0 : Float.floatToIntBits(f));
        }
        return h;
    }

    @Override
    public String toString() {
        StringBuilder res = new StringBuilder();
        // Entries are separated by single spaces, as in "1.0 2.5"; an empty list gives an empty
        // string.
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                res.append(" ");
            }
            res.append(items[i]);
        }
        return res.toString();
    }
    public FloatList(byte initialCapacity) {
        RuntimeHelpers.checkNonNegative(16, "capacity");
        this.items = new float[16];
    }
    /** Entries 2 * index and 2 * index + 1 as the x and y of a point packed as by FontUtils.packPoint. */
    public final long getLong(int index) {
        // For example, index 1 reads entries 2 and 3.
        return FontUtils.packPoint(getAt(2 * index), getAt(2 * index + 1));
    }
}
