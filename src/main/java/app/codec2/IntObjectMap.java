/*
 * Sorted int-keyed map stored as parallel key and value arrays and searched by binary search over
 * the first size slots. Keys start in a short array and move to an int array once a larger key
 * arrives, and the code tells the two modes apart by whether intKeys is null. initArrays allocates
 * 16 slots on first write, so a null values array means the map was never written, and the insert
 * methods grow capacity by doubling.
 */
package app.codec2;

public class IntObjectMap implements Cloneable {
    /**
     * Number of used slots; entries past it are unused and never searched.
     */
    public int size;
    public short[] shortKeys = null;
    public int[] intKeys = null;
    public Object[] values = null;

    public Object get(int key) {
        if (this.values == null) {
            return null;
        }
        int index = indexOf(key);
        if (index >= 0) {
            return this.values[index];
        }
        return null;
    }

    public int indexOf(int key) {
        if (this.values == null) {
            return -1;
        }
        // In short mode a key above 32767 cannot be stored, so it is reported missing without a
        // search, and any negative search result becomes -1.
        int index = -1;
        if (this.intKeys != null) {
            index = ArrayUtils2.binarySearchInt(this.intKeys, this.size, key);
        } else if (key <= 32767) {
            index = ArrayUtils2.binarySearchShort(this.shortKeys, this.size, (short) key);
        }
        if (index < 0) {
            index = -1;
        }
        return index;
    }

    public void removeAt(int index) {
        // Throws for an index outside 0..size-1 or for a map that was never written.
        if (this.values == null || index < 0 || index >= this.size) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
        }
        this.size--;
        // Entries after index shift left one slot; with size 3, removing index 0 moves slots 1 and
        // 2 down to 0 and 1.
        if (index < this.size) {
            if (this.intKeys != null) {
                RuntimeHelpers.copyArray(this.intKeys, index + 1, this.intKeys, index, this.size - index);
            } else {
                RuntimeHelpers.copyArray(this.shortKeys, index + 1, this.shortKeys, index, this.size - index);
            }
            RuntimeHelpers.copyArray(this.values, index + 1, this.values, index, this.size - index);
        }
        // The vacated last slot is cleared so the map no longer references the removed value.
        if (this.intKeys != null) {
            this.intKeys[this.size] = 0;
        } else {
            this.shortKeys[this.size] = 0;
        }
        this.values[this.size] = null;
    }

    public void put(int key, Object value) {
        initArrays();
        // Keys are stored as shorts until one no longer fits, then as ints.
        if (this.intKeys != null) {
            putIntKey(key, value);
        } else if (key <= 32767) {
            short smallKey = (short) key;
            initArrays();
            // A non-negative result is an existing key whose value is replaced; otherwise ~index
            // is taken as the insertion point that keeps keys sorted, so keys 2 and 5 with new key
            // 4 insert at slot 1.
            int index = ArrayUtils2.binarySearchShort(this.shortKeys, this.size, smallKey);
            if (index >= 0) {
                this.values[index] = value;
            } else {
                insertShortKey(~index, smallKey, value);
            }
        } else {
            // A key above 32767 in short mode first widens all stored keys to ints, then inserts.
            convertKeysToInt();
            putIntKey(key, value);
        }
    }

    public final void putIntKey(int key, Object value) {
        initArrays();
        int index = ArrayUtils2.binarySearchInt(this.intKeys, this.size, key);
        if (index >= 0) {
            this.values[index] = value;
        } else {
            insertIntKey(~index, key, value);
        }
    }

    /**
     * Like put but only for new keys: an existing key throws IllegalArgumentException instead of
     * being replaced.
     */
    public final void append(int key, Object value) {
        initArrays();
        if (this.intKeys == null) {
            if (key <= 32767) {
                int shortIndex = ArrayUtils2.binarySearchShort(this.shortKeys, this.size, (short) key);
                if (shortIndex >= 0) {
                    throw new IllegalArgumentException("duplicate");
                }
                insertShortKey(~shortIndex, (short) key, value);
                return;
            }
            convertKeysToInt();
        }
        int index = ArrayUtils2.binarySearchInt(this.intKeys, this.size, key);
        if (index >= 0) {
            throw new IllegalArgumentException("duplicate");
        }
        insertIntKey(~index, key, value);
    }

    public boolean containsKey(int key) {
        if (this.values == null) {
            return false;
        }
        return indexOf(key) >= 0;
    }

    public final void insertIntKey(int index, int key, Object value) {
        initArrays();
        // When full, capacity doubles (16 if zero) but never drops below size+1; 16 used slots
        // grow to 32, and only the used entries are copied.
        if (this.size == this.intKeys.length) {
            int required = this.size + 1;
            int newLength = this.intKeys.length == 0 ? 16 : this.intKeys.length * 2;
            if (newLength < required) {
                newLength = required;
            }
            if (newLength != this.intKeys.length) {
                if (newLength < this.size) {
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
                }
                if (newLength > 0) {
                    int[] keystemp = new int[newLength];
                    Object[] valuestemp = new Object[newLength];
                    if (this.size > 0) {
                        RuntimeHelpers.copyArray(this.intKeys, 0, keystemp, 0, this.size);
                        RuntimeHelpers.copyArray(this.values, 0, valuestemp, 0, this.size);
                    }
                    this.intKeys = keystemp;
                    this.values = valuestemp;
                } else {
                    this.intKeys = new int[16];
                    this.values = new Object[16];
                }
            }
        }
        // Slots from index onward move right one place to open the gap; inserting at index == size
        // needs no shift.
        if (index < this.size) {
            RuntimeHelpers.copyArray(this.intKeys, index, this.intKeys, index + 1, this.size - index);
            RuntimeHelpers.copyArray(this.values, index, this.values, index + 1, this.size - index);
        }
        this.intKeys[index] = key;
        this.values[index] = value;
        this.size++;
    }

    public final void insertShortKey(int index, short key, Object value) {
        initArrays();
        // Same growth and shift rules as insertIntKey, applied to the short key array.
        if (this.size == this.shortKeys.length) {
            int required = this.size + 1;
            int newLength = this.shortKeys.length == 0 ? 16 : this.shortKeys.length * 2;
            if (newLength < required) {
                newLength = required;
            }
            if (newLength != this.shortKeys.length) {
                if (newLength < this.size) {
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
                }
                if (newLength > 0) {
                    short[] keystemp = new short[newLength];
                    Object[] valuestemp = new Object[newLength];
                    if (this.size > 0) {
                        RuntimeHelpers.copyArray(this.shortKeys, 0, keystemp, 0, this.size);
                        RuntimeHelpers.copyArray(this.values, 0, valuestemp, 0, this.size);
                    }
                    this.shortKeys = keystemp;
                    this.values = valuestemp;
                } else {
                    this.shortKeys = new short[16];
                    this.values = new Object[16];
                }
            }
        }
        if (index < this.size) {
            RuntimeHelpers.copyArray(this.shortKeys, index, this.shortKeys, index + 1, this.size - index);
            RuntimeHelpers.copyArray(this.values, index, this.values, index + 1, this.size - index);
        }
        this.shortKeys[index] = key;
        this.values[index] = value;
        this.size++;
    }

    public final void convertKeysToInt() {
        initArrays();
        // Every slot is widened, unused ones too, so capacity and values stay as they were;
        // nulling shortKeys switches the map to int mode.
        this.intKeys = new int[this.shortKeys.length];
        for (int i = 0; i < this.shortKeys.length; i++) {
            this.intKeys[i] = this.shortKeys[i];
        }
        this.shortKeys = null;
    }

    public final void initArrays() {
        // Runs only on first write; later calls leave existing arrays alone.
        if (this.values == null) {
            this.shortKeys = new short[16];
            this.intKeys = null;
            this.values = new Object[16];
        }
    }

    public final IntObjectMap copy() {
        // A map that was never written is cloned as it is.
        if (this.values == null) {
            try {
                return (IntObjectMap) clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        } else {
            initArrays();
            try {
                // The result keeps this map's key mode and capacity but holds no entries: size is
                // 0 and fresh arrays replace the shared ones, so writes to either map leave the
                // other untouched.
                IntObjectMap result = (IntObjectMap) clone();
                result.size = 0;
                if (this.intKeys != null) {
                    result.intKeys = new int[this.intKeys.length];
                } else {
                    result.shortKeys = new short[this.shortKeys.length];
                }
                result.values = new Object[this.values.length];
                return result;
            } catch (CloneNotSupportedException e2) {
                throw new IllegalStateException(e2);
            }
        }
    }

    public Object valueAt(int index) {
        // No check against size: an index at or past size but inside capacity yields the null of
        // an unused slot.
        return values[index];
    }
}
