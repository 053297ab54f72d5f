/*
 * Maps keys to double values using parallel arrays indexed by slot. hashes, keys and values hold
 * each entry, buckets holds the first slot of each bucket's chain, and next links the slots of a
 * chain. The arrays are allocated on the first put and are rehashed into larger arrays when every
 * slot is in use. get and indexOf walk the chain of the key's bucket. version goes up on each
 * change.
 */
package app.codec2;

import app.chart2.ByteUtil;

import java.util.ArrayList;

// Hash table from keys to double values with chained buckets
//  and a free list of reusable slots.
public final class KeyedDoubleTable<TKey> {

    public int[] buckets;
    public int[] hashes;
    public int[] next;
    public ArrayList<TKey> keys;
    public double[] values;
    /**
     * Free slots are popped from freeHead, following next, while freeCount is positive.
     */
    public int freeHead;
    /**
     * The next never-used slot at the front of the arrays; put grows the arrays once this reaches
     * their length.
     */
    public int size;
    public int version;
    public int freeCount;

    /**
     * No arrays are created here; buckets stays null until the first put, and lookups treat that
     * as empty.
     */
    public KeyedDoubleTable() {
        ChartXmlWriter.checkNonNegative(0, "capacity");
    }

    /**
     * Marks every bucket empty; -1 ends a chain because chain walks stop at any negative index.
     */
    public static void fillMinusOne(int[] a) {
        int i = 0;
        for (int len = a.length; i < len; i++) {
            a[i] = -1;
        }
    }

    public void put(TKey key, double value, boolean addOnly) {
        // addOnly rejects an existing key; otherwise its value is overwritten.
        if (key == null) {
            throw new NullPointerException("key");
        }
        // The first insert allocates every array at MathUtil2.nextCapacity(0), and keys is filled
        // with nulls so set can reach every slot.
        if (buckets == null) {
            int capacity = MathUtil2.nextCapacity(0);
            buckets = new int[capacity];
            fillMinusOne(buckets);
            hashes = new int[capacity];
            next = new int[capacity];
            keys = new ArrayList<TKey>(capacity);
            for (int i = 0; i < capacity; i++) {
                ByteUtil.addItem(keys, null);
            }
            values = new double[capacity];
            freeHead = -1;
        }
        // Masking off the sign bit keeps the hash non-negative, so % always gives a valid bucket;
        // for example a hashCode of -1 becomes 0x7FFFFFFF.
        int hash = key.hashCode() & 0x7FFFFFFF;
        int[] bks = buckets;
        int bucketCount = bks.length;
        int bucketIdx = hash % bucketCount;
        // chain walk. Match conditions: stored
        //  hash == probe hash AND stored key.equals
        //  (probe key).
        int entry = bks[bucketIdx];
        while (entry >= 0) {
            if (hashes[entry] == hash
                    && keys.get(entry).equals(key)) {
                if (addOnly) {
                    throw new IllegalStateException(
                        "A value with the specified key has already been added.");
                }
                values[entry] = value;
                version++;
                return;
            }
            entry = next[entry];
        }
        // entry not found - allocate insertion slot.
        int insertAt;
        if (freeCount > 0) {
            // pop from freelist head.
            insertAt = freeHead;
            freeHead = next[insertAt];
            freeCount--;
        } else {
            // no free slot - check if full, resize.
            int sizeBefore = size;
            int curLen = hashes.length;
            // The arrays grow only when every slot up to their length has been handed out.
            if (sizeBefore == curLen) {
                // resize: grow from twice the current
                //  size and rehash all entries.
                int newLen =
                    MathUtil2.nextCapacity(curLen * 2);
                int[] newBuckets = new int[newLen];
                fillMinusOne(newBuckets);
                int[] newHashes = new int[newLen];
                // Only the first sizeBefore hashes and values are copied; the loop below adds
                // nulls to keys until its length matches the new length.
                RuntimeHelpers.copyArray(hashes, 0, newHashes, 0,
                    sizeBefore);
                int[] newNext = new int[newLen];
                for (int i = sizeBefore; i < newLen; i++) {
                    ByteUtil.addItem(keys, null);
                }
                double[] newValues = new double[newLen];
                RuntimeHelpers.copyArray(values, 0, newValues, 0,
                    sizeBefore);
                values = newValues;
                // Rehash entries into the new bucket
                //  array.
                for (int k = 0; k < sizeBefore; k++) {
                    // Stored hashes are non-negative, so hash % newLen is a valid new bucket; each
                    // entry is pushed onto the head of its new chain.
                    int newIdx =
                        newHashes[k] % newLen;
                    newNext[k] = newBuckets[newIdx];
                    newBuckets[newIdx] = k;
                }
                buckets = newBuckets;
                hashes = newHashes;
                next = newNext;
            }
            // A new slot is taken from the front of the arrays, and size moves past it.
            insertAt = sizeBefore;
            size++;
        }
        int[] bks2 = buckets;
        // The bucket is found again because buckets may have just been replaced by a larger array.
        int bucketIdx2 = hash % bks2.length;
        hashes[insertAt] = hash;
        // New entries go to the front of their chain.
        next[insertAt] = bks2[bucketIdx2];
        keys.set(insertAt, key);
        values[insertAt] = value;
        buckets[bucketIdx2] = insertAt;
        version++;
    }

    public double get(TKey key) {
        int idx = indexOf(key);
        if (idx >= 0) {
            return values[idx];
        }
        // A missing key gives -Double.MAX_VALUE; indexOf can tell a miss apart from a stored value
        // equal to that number.
        return -1.7976931348623157E308d;
    }

    /**
     * Returns the key's slot, or -1 when it is absent, including before the first put; a null key
     * throws NullPointerException.
     */
    public int indexOf(TKey key) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        if (buckets != null) {
            int hash = key.hashCode() & 0x7FFFFFFF;
            int[] buckets2 = buckets;
            int bucketCount = buckets2.length;
            int bucketIdx2 = hash % bucketCount;
            int entry = buckets2[bucketIdx2];
            while (entry >= 0) {
                if (hashes[entry] == hash
                        && keys.get(entry).equals(key)) {
                    return entry;
                }
                entry = next[entry];
            }
        }
        return -1;
    }
}
