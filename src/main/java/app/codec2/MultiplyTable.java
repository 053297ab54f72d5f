/*
 * Holds, for a size n, a weight array over indexes 0 to 2n and that array's products with every
 * byte value. The entry at index n±i is (n−i)², so the weights peak at n² in the middle and fall
 * to 0 at both ends. Instances of the same size share these arrays through a static cache guarded
 * by cacheLock. A constructor that misses the cache builds its own arrays and offers them to the
 * cache, which keeps only the first arrays stored for that size.
 */
package app.codec2;

import java.lang.reflect.Array;

public final class MultiplyTable {
    /**
     * Has length 2n+1; for n = 3 it holds 0, 1, 4, 9, 4, 1, 0.
     */
    public int[] powers;
    /**
     * table[k][j] equals powers[k] * j, for each j from 0 to 255.
     */
    public int[][] table;
    public int size;
    /**
     * Every read and write of cache happens while holding this lock.
     */
    public static Object cacheLock = new Object();
    /**
     * Maps each clamped size to the arrays built for it.
     */
    public static GlyphList<CacheEntry> cache = new GlyphList<CacheEntry>();

    /**
     * Builds the squares of the offsets from the centre and their products
     * with every byte value, sharing the tables through a cache keyed by
     * the clamped size.
     *
     * @param bits the requested size, clamped to 1..248.
     */
    public MultiplyTable(int bits)
    {
        // Clamps the size into 1..248, so 0 becomes 1 and 300 becomes 248.
        bits = Math.min(Math.max(1, bits), 0xF8);

        boolean found = false;
        CacheEntry value = null;
        this.size = bits;
        synchronized (cacheLock)
        {
            value = cache.get(bits);
        }

        // On a miss, indexOf checks again under the lock before get is tried a second time.
        if (value == null)
        {
            synchronized (cacheLock)
            {
                found = cache.indexOf(bits) >= 0;
                if (found) {
                    value = cache.get(bits);
                }
            }
        }

        if (value != null) {
            this.powers = value.powers;
            this.table = value.table;
        } else {
            powers = new int[(bits * 2 + 1)];
            table = (int[][]) Array.newInstance(int.class, powers.length, 256);

            // Fills both sides of the centre at once; i never reaches n, so indexes 0 and 2n keep
            // their default 0.
            for (int i = 1; i < bits; i++)
            {
                int min = bits - i;
                int max = bits + i;

                powers[max] = min * min;
                powers[min] = powers[max];
                for (int j = 0; j < 256; j++)
                {
                    table[max][j] = powers[min] * j;
                    table[min][j] = table[max][j];
                }
            }

            // The centre holds n², the largest weight.
            powers[bits] = bits * bits;
            for (int j = 0; j < 256; j++)
            {
                table[bits][j] = powers[bits] * j;
            }
            CacheEntry cacheVal = new CacheEntry(powers, table);
            CacheEntry inCache = null;
            synchronized (cacheLock)
            {
                inCache = cache.get(bits);
            }

            // Another thread may have stored arrays for this size in the meantime; those are not
            // replaced, and this instance keeps the arrays it built.
            if (inCache == null)
            {
                synchronized (cacheLock)
                {
                    found = cache.indexOf(bits) >= 0;
                    if (!found) {
                        cache.put(bits, cacheVal);
                    }
                }
            }
        }
    }

    /**
     * Pairs the weight array and the product table shared by instances of one size.
     */
    public static final class CacheEntry
    {
        public int[] powers;
        public int[][] table;

        public CacheEntry(int[] powers, int[][] table)
        {
            this.powers = powers;
            this.table = table;
        }
    }
}
