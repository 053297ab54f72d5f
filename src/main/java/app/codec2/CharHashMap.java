/*
 * Maps String keys to char values by separate chaining over parallel slot arrays. buckets holds
 * each chain's first slot and next links slots along a chain or the free list. hashes caches each
 * key's masked hash, and keys and values hold the entry itself. put creates the tables on first
 * use and grows them all together once every slot is taken.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class CharHashMap {

    /**
     * Number of slots handed out so far; when the free list is empty, the next entry takes slot
     * count.
     */
    public int count;
    public int freeHead;
    public int freeCount;
    public int modCount;

    /**
     * Hash table: index of the first entry of each bucket, or -1
     */
    public int[] buckets;

    /**
     * Index of the next entry in the same bucket chain or in the free list
     */
    public int[] next;

    /**
     * Optimization slots - stores hash value to avoid recomputing string.hashCode()
     */
    public int[] hashes;

    public ArrayList<String> keys;

    public char[] values;

    public CharHashMap() {
        ChartXmlWriter.checkNonNegative(0, "capacity");
    }


    /**
     * With add true, an existing key throws IllegalStateException; otherwise its value is
     * overwritten in place. A null key throws before any table exists.
     */
    public final void put(String key, char value, boolean add) {
        if (key == null) {
            throw new NullPointerException("key");
        }

        if (buckets == null) {
            int size = MathUtil2.getCapacity(0);
            buckets = new int[size];
            for (int i = 0; i < buckets.length; ++i) {
                buckets[i] = -1;
            }
            hashes = new int[size];
            next = new int[size];
            // keys is filled with nulls up to the table length so that keys.set(slot, ...) below
            // stays in range.
            keys = new ArrayList<String>(size);
            for (int i = 0; i < size; ++i) {
                ByteUtil.addItem(keys, null);
            }
            values = new char[size];
            freeHead = -1;
        }

        // Clearing the sign bit keeps the modulo non-negative; for example, hash 37 with 16
        // buckets gives bucket 5.
        int hash = key.hashCode() & 0x7FFFFFFF;
        int[] bucks = buckets;
        for (int slot = bucks[hash % bucks.length]; slot >= 0; slot = next[slot]) {
            if (hashes[slot] == hash
                    && keys.get(slot).equals(key)) {
                if (add) {
                    throw new IllegalStateException("A value with the specified key has already been added.");
                }
                values[slot] = value;
                ++modCount;
                return;
            }
        }

        int slot;
        if (freeCount > 0) {
            slot = freeHead;
            freeHead = next[freeHead];
            --freeCount;
        } else {
            if (count == hashes.length) {
                // grow all tables and rebuild the bucket chains
                int size = MathUtil2.getCapacity(count * 2);
                int[] newBuckets = new int[size];
                for (int i = 0; i < newBuckets.length; ++i) {
                    newBuckets[i] = -1;
                }
                int[] newHashes = new int[size];
                RuntimeHelpers.copyArray(hashes, 0, newHashes, 0, count);
                int[] newColl = new int[size];

                // The same keys list is padded rather than replaced, so its size stays equal to
                // the new table length.
                for (int i = count; i < size; ++i) {
                    ByteUtil.addItem(keys, null);
                }
                char[] newValues = new char[size];

                RuntimeHelpers.copyArray(values, 0, newValues, 0, count);
                values = newValues;

                // Chains are relinked from the cached hashes, so no hashCode is called again; each
                // slot is pushed onto the front of its new bucket.
                for (int i = 0; i < count; i++) {
                    int bucket = newHashes[i] % size;
                    newColl[i] = newBuckets[bucket];
                    newBuckets[bucket] = i;
                }
                buckets = newBuckets;
                hashes = newHashes;
                next = newColl;
                // bucks must point at the new table, or the bucket index below would use the old
                // length.
                bucks = newBuckets;
            }
            slot = count++;
        }

        int index = hash % bucks.length;
        hashes[slot] = hash;
        next[slot] = bucks[index];
        keys.set(slot, key);
        values[slot] = value;
        buckets[index] = slot;
        ++modCount;
    }
}
