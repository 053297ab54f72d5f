/*
 * Bounds the LruCache by the summed size() of its values instead of by entry count, passing
 * Integer.MAX_VALUE as the count limit to the base. Its trim replaces the base one, so every put
 * or hit re-sums all values and evicts oldest entries until the total fits.
 */
package app.cache2;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.text.Callback;

public class SizeBoundedCache<TKey, TValue extends Sized>
        extends LruCache<TKey, TValue> {
    public final long maxTotalSize;

    @Override
    public void trim() {
        // Each pass re-sums all values and removes one oldest entry, keeping at least one entry
        // even if it alone is too large. Example: limit 10 and sizes 6, 5, 4 from oldest to newest
        // give 15, so 6 goes; 9 then fits and the loop stops.
        do {
            long totalSize = maxTotalSize;
            long totalCount = 0;

            LookupMap.EntryIterator<TKey, Entry<TValue>> enum1 = entries.iterator();
            try {
                while (enum1.hasNext()) {
                    enum1.moveNext();
                    KeyValuePair<TKey, Entry<TValue>> kvp = enum1.current;
                    totalCount += kvp.value.value.size();
                }
            } finally {
                if (Callback.class.isInstance(enum1))
                    enum1.dispose();
            }

            if (totalSize >= totalCount)
                break;

            if (entries.count <= 1)
                break;

            evictOldest();
        } while (true);
    }

    public SizeBoundedCache(Class<TKey> keyClass, Class<TValue> valueClass, long maxSize) {
        super(keyClass, valueClass, Integer.MAX_VALUE,
        new LookupMap<TKey, Entry<TValue>>());
        maxTotalSize = maxSize;
    }
}
