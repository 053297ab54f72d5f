/*
 * Hash map from String keys to int values, built from parallel arrays indexed by slot: hashes,
 * chains, keyList and values. buckets holds the first slot of each chain, and -1 ends a chain.
 * Keys are compared with equals, or case-insensitively when ignoreCase is set, and the masked hash
 * picks a bucket by modulo. Storage is allocated on the first insert. Growth moves to the size
 * MathUtil2.nextPrime returns for twice the used slot count and relinks every chain. version
 * changes on each insert, so KeyIterator refuses to continue after a change.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public final class StringDictionary2 {
    public int[] buckets;
    public int[] hashes;
    public int[] chains;
    public ArrayList<String> keyList;
    public int[] values;
    public int freeHead;
    public int usedSlots;
    public int freeCount;
    public int version;
    public boolean ignoreCase;
    public KeyCollection keys;

    /**
     * Every bucket starts at -1 (empty), and keyList is padded with nulls to full size so that
     * insert can set any slot by index.
     */
    public final void initialize(int capacity) {
        int size = MathUtil2.nextPrime(capacity);
        int[] bucketArray = new int[size];
        int i = 0;
        while (i < size) {
            bucketArray[i] = -1;
            i++;
        }
        buckets = bucketArray;
        hashes = new int[size];
        chains = new int[size];
        keyList = new ArrayList<>(size);
        i = 0;
        while (i < size) {
            ByteUtil.addItem(keyList, null);
            i++;
        }
        values = new int[size];
        freeHead = -1;
    }

    public StringDictionary2(boolean caseSensitive) {
        this();
        ignoreCase = !caseSensitive;
    }

    /**
     * buckets stays null, so every lookup returns -1 until the first insert calls initialize(0).
     */
    public StringDictionary2() {
        RuntimeHelpers.checkNonNegative(0, "capacity");
    }

    public final int getValue(String key) {
        int index = findIndex(key);
        // Integer.MIN_VALUE marks a missing key, so a stored Integer.MIN_VALUE looks the same as
        // absence here; containsKey tells the two apart.
        return index >= 0 ? values[index] : Integer.MIN_VALUE;
    }

    public final boolean containsKey(String key) {
        return findIndex(key) >= 0;
    }

    public final int indexOf(String key) {
        return findIndex(key);
    }

    /**
     * Null keys throw. The hash is masked with Integer.MAX_VALUE so the modulo never gives a
     * negative bucket; for example, a hash of -1 becomes 2147483647. Strings are compared only for
     * entries whose stored hash matches.
     */
    public final int findIndex(String key) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        if (buckets != null) {
            int hashCode = (ignoreCase ? StreamUtil.hashCodeIgnoreCase(key) : key.hashCode()) & Integer.MAX_VALUE;
            for (int i = buckets[hashCode % buckets.length]; i >= 0; i = chains[i]) {
                if (hashes[i] == hashCode) {
                    String s = keyList.get(i);
                    if (ignoreCase ? StringUtil.equalsIgnoreCase(s, key) : s.equals(key)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * With add true, a duplicate key throws IllegalStateException; with add false, its value is
     * overwritten in place. Either way version advances.
     */
    public final void insert(String key, int value, boolean add) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        if (buckets == null) {
            initialize(0);
        }
        int hashCode = (ignoreCase ? StreamUtil.hashCodeIgnoreCase(key) : key.hashCode()) & Integer.MAX_VALUE;
        for (int i = buckets[hashCode % buckets.length]; i >= 0; i = chains[i]) {
            if (hashes[i] == hashCode) {
                String s = keyList.get(i);
                if (ignoreCase ? StringUtil.equalsIgnoreCase(s, key) : s.equals(key)) {
                    if (add) {
                        throw new IllegalStateException("A value with the specified key has already been added.");
                    }
                    values[i] = value;
                    version++;
                    return;
                }
            }
        }

        int slot;
        // A positive freeCount takes the slot at freeHead and advances the free list through
        // chains.
        if (freeCount > 0) {
            slot = freeHead;
            freeHead = chains[slot];
            freeCount--;
        }
        else {
            if (usedSlots == hashes.length) {
                // Grow all arrays and rebuild the bucket chains.
                int size = MathUtil2.nextPrime(usedSlots * 2);
                int[] newBuckets = new int[size];
                for (int i = 0; i < size; i++) {
                    newBuckets[i] = -1;
                }
                int[] newHashes = new int[size];
                RuntimeHelpers.copyArray(hashes, 0, newHashes, 0, usedSlots);
                int[] newChains = new int[size];
                for (int i = usedSlots; i < size; i++) {
                    ByteUtil.addItem(keyList, null);
                }
                int[] newValues = new int[size];
                RuntimeHelpers.copyArray(values, 0, newValues, 0, usedSlots);
                values = newValues;
                // Only the first usedSlots entries are copied. Chains are rebuilt from the stored
                // hashes because bucket = hash % size changes with the size.
                for (int i = 0; i < usedSlots; i++) {
                    int bucket = newHashes[i] % size;
                    newChains[i] = newBuckets[bucket];
                    newBuckets[bucket] = i;
                }
                buckets = newBuckets;
                hashes = newHashes;
                chains = newChains;
            }
            slot = usedSlots;
            usedSlots = slot + 1;
        }
        // The new slot becomes the head of its bucket's chain.
        int bucket = hashCode % buckets.length;
        hashes[slot] = hashCode;
        chains[slot] = buckets[bucket];
        keyList.set(slot, key);
        values[slot] = value;
        buckets[bucket] = slot;
        version++;
    }

    public static boolean isMinValue(int value) {
        return value == Integer.MIN_VALUE;
    }

    public static boolean isMissing(int value) {
        return isMinValue(value);
    }

    public final int get(String key) {
        return getValue(key);
    }

    public final void put(String key, int value) {
        insert(key, value, true);
    }

    /**
     * The two-argument put always passes add as true. This and every other three-argument
     * forwarder below call insert unchanged.
     */
    public final void put(String key, int value, boolean add) {
        insert(key, value, add);
    }

    public final void putValue(String key, int value, boolean add) {
        insert(key, value, add);
    }

    public final void register(String key, int value, boolean add) {
        insert(key, value, add);
    }

    public final void add(String key, int value, boolean add) {
        insert(key, value, add);
    }

    public final void putByName(String key, int value, boolean add) {
        insert(key, value, add);
    }

    public final void defineByName(String key, int value, boolean add) {
        insert(key, value, add);
    }

    public final void addEntry(String key, int value, boolean add) {
        insert(key, value, add);
    }

    /**
     * Takes a snapshot of the dictionary's version at creation. An index of -1 means iteration has
     * not started or has finished.
     */
    public static final class IterationCursor {
        public StringDictionary2 dictionary;
        public int index;
        public int version;

        public IterationCursor(StringDictionary2 dictionary) {
            this.dictionary = dictionary;
            this.version = dictionary.version;
            this.index = -1;
        }
    }

    public static final class KeyCollection implements Iterable<String> {
        public StringDictionary2 dictionary;

        public KeyCollection(StringDictionary2 dictionary) {
            this.dictionary = dictionary;
        }

        @Override
        public final Iterator<String> iterator() {
            return new KeyIterator(dictionary);
        }

        public static final class KeyIterator implements Iterator<String> {
            public IterationCursor cursor;

            public KeyIterator(StringDictionary2 dictionary) {
                cursor = new IterationCursor(dictionary);
            }

            /**
             * hasNext advances the cursor itself and next only reads it, so each next needs
             * exactly one hasNext before it, and a second hasNext skips a key. Slots are visited
             * in index order, skipping any whose stored hash is negative.
             */
            @Override
            public final boolean hasNext() {
                // Any insert made after the iterator was created causes a throw here.
                if (cursor.version != cursor.dictionary.version) {
                    throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
                }

                cursor.index++;
                while (true) {
                    if (cursor.index < cursor.dictionary.usedSlots) {
                        if (cursor.dictionary.hashes[cursor.index] >= 0) {
                            return true;
                        }
                        cursor.index++;
                    }
                    else {
                        cursor.index = -1;
                        return false;
                    }
                }
            }

            @Override
            public final String next() {
                // Before the first hasNext, or after the last one returns false, index is -1 and
                // next throws.
                if (cursor.index == -1) {
                    throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                }
                return cursor.dictionary.keyList.get(cursor.index);
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException();
            }
        }
    }
}
