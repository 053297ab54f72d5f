/*
 * Interns strings in a chained hash table keyed by a seeded hash, so equal text given as a String
 * or as a char range yields one shared String instance. Intern and internChars compute the same
 * hash for the same characters, walk the bucket chain and call insert on a miss. insert pushes a
 * new entry at the head of its chain and doubles the table when it is full. Null or empty input
 * returns "" without touching the table.
 */
package app.chart;

public class StringInternTable {
    public StringInternTable()
    {
        double serialDate = ErrorUtil.dateToSerial(DateValue.now(), false);
        // The seed is the milliseconds elapsed in the current day, taken from the fraction of the
        // serial date; for example, a fraction of 0.5 gives 43,200,000.
        this.seed = (int) ((serialDate - (long) serialDate) * 24 * 3600 * 1000);
    }

    public final String insert(String str, int hash)
    {
        // mask is 2^k - 1, so hash & mask is a valid bucket index even when the hash is negative.
        int bucketIndex = mask & hash;
        Entry n = new Entry(str, hash, buckets[bucketIndex]);
        buckets[bucketIndex] = n;
        // Grow and rehash once the entry count reaches the mask
        if (size++ == mask) {
            int newMask = mask * 2 + 1;
            Entry[] newBuckets = new Entry[newMask + 1];
            for (int i = 0; i < buckets.length; i++) {
                // Each entry is relinked into bucket hash & newMask. Hashes are stored, so no
                // recomputation is needed, and chain order within a bucket may reverse.
                for (Entry p = buckets[i]; p != null;) {
                    int idx = p.hash & newMask;
                    Entry nt = p.next;
                    p.next = newBuckets[idx];
                    newBuckets[idx] = p;
                    p = nt;
                }
            }
            buckets = newBuckets;
            mask = newMask;
        }
        return n.value;
    }

    public String internChars(char[] str, int offset, int count)
    {
        if (count == 0) {
            return "";
        }
        // This must match Intern's hash exactly, or the same text could be stored twice: the seed
        // plus the length, then hash += (hash << 7) ^ c for each char.
        int hash = this.seed + count;
        hash = hash + ((hash << 7) ^ str[offset]);

        for (int i = offset + 1; i < offset + count; i++) {
            hash += (hash << 7) ^ str[i];
        }
        // These final mixing shifts fold high bits into the low bits that the mask selects.
        hash -= hash >> 17;
        hash -= hash >> 11;
        hash -= hash >> 5;
        Entry n = buckets[hash & mask];
        while (n != null) {
            if (n.hash == hash) {
                boolean eq = false;
                String val = n.value;
                // Equal hashes are not enough, so the length and then each char are compared
                // against the range.
                if (val.length() == count) {
                    eq = true;
                    for (int i = 0; i < n.value.length(); i++) {
                        if (val.charAt(i) != str[offset + i]) {
                            eq = false;
                            break;
                        }
                    }
                }
                if (eq) {
                    return n.value;
                }
            }
            n = n.next;
        }
        // On a miss, only this copied range is stored; the caller's array is not kept.
        String newStr = new String(str, offset, count);
        return insert(newStr, hash);
    }

    public String Intern(String str)
    {
        if (str == null) {
            return "";
        }
        int length = str.length();
        if (length == 0) {
            return "";
        }
        int hash = length + this.seed;
        for (int i = 0; i < str.length(); i++) {
            int chr = (int)str.charAt(i);
            hash += (hash << 7) ^ chr;
        }
        hash -= hash >> 17;
        hash -= hash >> 11;
        hash -= hash >> 5;
        Entry n = buckets[hash & mask];
        while (n != null) {
            if (n.hash == hash && n.value.equals(str)) {
                return n.value;
            }
            n = n.next;
        }
        return insert(str, hash);
    }

    public int seed;
    public int size;
    /**
     * Starts at 31 and grows as mask * 2 + 1, so it stays one less than a power of two; buckets
     * always has mask + 1 slots.
     */
    public int mask = 31;
    public Entry[] buckets = new Entry[mask + 1];

    public class Entry
    {
        public String value;
        public int hash;
        public Entry next;

        public Entry(String str, int h, Entry next)
        {
            value = str;
            hash = h;
            this.next = next;
        }
    }
}
