package app.codec2;

/**
 * A hash table from int keys to byte values, kept as parallel arrays with chained buckets; an
 * empty bucket holds -1.
 */
public final class IntHashTable {
    public int[] buckets;
    public int[] hashCodes;
    public int[] next;
    public int[] keys;
    public byte[] values;
    public int freeList;
    public int freeCount;
    public int count;
    public int version;

    /**
     * The entry index of the key, or -1.
     */
    public final int indexOf(int key) {
        if (this.buckets == null) {
            return -1;
        }
        int hash = key & 0x7FFFFFFF;
        for (int entry = this.buckets[hash % this.buckets.length]; entry >= 0; entry = this.next[entry]) {
            if (this.hashCodes[entry] == hash && this.keys[entry] == key) {
                return entry;
            }
        }
        return -1;
    }
}
