/*
 * Keeps two process-wide static maps guarded by the shared lock object: byteCache from keys to
 * byte arrays, and entryCache from keys to lists of FontFamily entries. copyByteCache hands out a
 * detached snapshot, containsMatch finds which entryCache key owns a FontFamily with a given name,
 * and lookup tries that name search before a direct byteCache lookup. Results come back through
 * one-element array out parameters.
 */
package app.chart2;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.drawing3.FontFamily;
import app.text.Callback;
import app.text.StringUtils;

public final class ImageCache2 {
    public static final LookupMap<String, byte[]> byteCache = new LookupMap<>();

    public static Object lock = new Object();

    public static final LookupMap<String, ResizableArray<FontFamily>> entryCache = new LookupMap<>();

    public static LookupMap<String, byte[]> copyByteCache() {
        LookupMap<String, byte[]> cache = new LookupMap<>(byteCache.size());

        synchronized (lock) {
            LookupMap.EntryEnumerator<String, byte[]> enumerator = new LookupMap.EntryEnumerator<>(byteCache);
            try {
                while (enumerator.hasNext()) {
                    enumerator.advance();
                    KeyValuePair<String, byte[]> entry = enumerator.current;
                    // Keys and arrays are copied so callers cannot change the shared cache through
                    // the snapshot.
                    cache.put(new String(entry.key), entry.value.clone());
                }
            } finally {
                if (Callback.class.isInstance(enumerator)) {
                    enumerator.dispose();
                }
            }

            return cache;
        }
    }

    public static boolean containsMatch(String key, String[] outKey) {
        synchronized (lock) {
            LookupMap.KeyCollection.MapKeyIterator<String, ResizableArray<FontFamily>> iterator = new LookupMap.KeyCollection.MapKeyIterator<>(entryCache);
            try {
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    ResizableArray.ListEnumerator<FontFamily> subIterator = entryCache.get(next).typedIterator();

                    while (subIterator.hasNext()) {
                        FontFamily entry = subIterator.next();
                        // Names are compared null-safely, so a null key matches an entry with a
                        // null name; the first owning key in iteration order is returned.
                        if (StringUtils.equalsNullSafe(entry.name, key)) {
                            outKey[0] = next;
                            return true;
                        }
                    }
                }
            } finally {
                if (Callback.class.isInstance(iterator)) {
                    iterator.dispose();
                }
            }
        }

        outKey[0] = null;
        return false;
    }

    /**
     * A name match returns true with outKey set and outBytes[0] left null; otherwise outBytes
     * receives the byteCache value stored under key itself and outKey stays null.
     */
    public static boolean lookup(String key, String[] outKey, byte[][] outBytes) {
        outKey[0] = null;
        outBytes[0] = null;

        if (containsMatch(key, outKey)) {
            return true;
        }
        // The lock is taken again here, separately from the name search, so the two searches can
        // see different map contents.
        synchronized (lock) {
            return byteCache.tryGet(key, outBytes);
        }
    }
}
