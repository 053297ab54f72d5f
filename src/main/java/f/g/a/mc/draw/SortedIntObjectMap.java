/*
 * Maps int keys to objects with two parallel arrays kept sorted by key, where size counts the used
 * slots. put looks up the key with binarySearch and passes the decoded insertion point to insert,
 * which grows both arrays and shifts later entries right. get returns null for a missing key, and
 * getKey and getValue read by position, so entries can be walked in key order from 0 to size - 1.
 */
package f.g.a.mc.draw;

public class SortedIntObjectMap {
    public int[] keys = new int[16];
    public Object[] values = new Object[16];
    public int size;

    public final void insert(int index, int key, Object value) {
        if (this.size == this.keys.length) {
            var newSize = this.size + 1;
            // Capacity doubles; e.g. with 16 slots full, 32 is at least size + 1 (17), so both
            // arrays grow to 32.
            var grownSize = (this.keys.length == 0) ? 16 : this.keys.length * 2;
            if (grownSize >= newSize) {
                newSize = grownSize;
            }
            var needAllocate = (newSize != this.keys.length);

            if (needAllocate) {
                if (newSize < this.size) {
                    throw new IllegalArgumentException("Parameter name: value");
                }

                if (newSize > 0) {
                    int[] newKeys = new int[newSize];
                    Object[] newValues = new Object[newSize];

                    if (this.size > 0) {
                        System.arraycopy(this.keys, 0, newKeys, 0, this.size);
                        System.arraycopy(this.values, 0, newValues, 0, this.size);
                    }

                    this.keys = newKeys;
                    this.values = newValues;
                }
                else {
                    this.keys = new int[16];
                    this.values = new Object[16];
                }
            }
        }

        // Shifting the entries from index to size one place right opens the slot; e.g. keys {2, 5,
        // 9} with 7 inserted at index 2 moves 9 to index 3.
        if (index < this.size) {
            System.arraycopy(this.keys, index, this.keys, index + 1, this.size - index);
            System.arraycopy(this.values, index, this.values, index + 1, this.size - index);
        }

        this.keys[index] = key;
        this.values[index] = value;
        this.size++;
    }

    public Object get(int key) {
        var index = ByteUtil.binarySearch(this.keys, 0, this.size,
            key);
        if (index < 0) {
            index = -1;
        }

        return (index >= 0) ? this.values[index] : null;
    }

    public void put(int key, Object value) {
        var index = ByteUtil.binarySearch(this.keys, 0, this.size,
            key);

            // A non-negative result means the key is present; duplicates are rejected rather than
            // overwritten.
            if (index >= 0) {
                throw new IllegalArgumentException("duplicate");
            }

        // ~index turns the negative search result into the position that keeps the keys sorted.
        this.insert(~index, key, value);
    }

    public Object getValue(int index) {
        if (index < 0 || index >= this.size) {
            throw new IllegalArgumentException("Parameter name: index");
        }

        return this.values[index];
    }

    public int getKey(int index) {
        if (index < 0 || index >= this.size) {
            throw new IllegalArgumentException("Parameter name: index");
        }

        return this.keys[index];
    }

}
