/*
 * Keeps key/value pairs in a LookupMap, stamping each entry with the current tick count when it is
 * created, overwritten or read. When the count goes past maxSize, it drops the entry with the
 * oldest stamp. put and tryGet both refresh the stamp and then call trim, which calls evictOldest;
 * subclasses override trim to apply a different bound. snapshot copies the current pairs into a
 * new map without changing any stamp.
 */
package app.cache2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.KeyNotFoundException;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.DateTimeValue;

public class LruCache<TKey, TValue> {
    public final int maxSize;
    public Class keyType;
    public Class<TValue> valueType;
    public final LookupMap<TKey, Entry<TValue>> entries;

    /**
     * Overwriting an existing key updates its stamp and value in place, so the entry count grows
     * only for a new key; trim runs afterwards in both cases.
     */
    public final void put(TKey key, TValue value) {
        if (entries.containsKey(key)) {
            entries.getEntry(key).lastUsed = DateTimeValue.now().getTicks();
            entries.getEntry(key).value = value;
        } else {
            entries.addEntry(key, new Entry<TValue>(value));
        }
        trim();
    }

    /**
     * Slot 0 of valueTrg acts as an out parameter: it is first set to the default for valueType,
     * so a miss leaves that default and returns false.
     */
    public final boolean tryGet(TKey key, TValue[] valueTrg) {
        valueTrg[0] = (TValue) ObjectConverter.defaultValue(valueType);

        if (!entries.containsKey(key))
            return false;

        if (!entries.containsKey(key)) throw new KeyNotFoundException();
        {
            // On a hit the stamp is refreshed before trim runs, so the entry just read now carries
            // the newest tick.
            entries.getEntry(key).lastUsed = DateTimeValue.now().getTicks();
            trim();

            valueTrg[0] = entries.getEntry(key).value ;
            return true;
        }
    }

    public void trim() {
        // Evicts one entry once count exceeds maxSize. With maxSize 3, a put that makes four
        // entries leaves three.
        if (entries.count <= maxSize) {
            return;
        } else if (entries.count > 0) {
            evictOldest();
        }
    }

    /**
     * Copies each key with its unwrapped value into a new map presized to the current count;
     * stamps are left alone, so a snapshot does not count as a use.
     */
    public final LookupMap<TKey, TValue> snapshot() {
        LookupMap<TKey, TValue> result = new LookupMap<TKey, TValue>(entries.count);
        LookupMap.EntryIterator<TKey, Entry<TValue>> enum1 = entries.iterator();
        try {
            while (enum1.hasNext()) {
                enum1.moveNext();
                KeyValuePair<TKey, Entry<TValue>> o = enum1.current;
                result.addEntry(o.key, o.value.value);
            }
        } finally {
            if (Callback.class.isInstance(enum1))
                enum1.dispose();
        }
        return result;
    }

    /**
     * Scans every entry for the smallest lastUsed tick; because the comparison is strict, on a tie
     * the first entry met in iteration order is removed.
     */
    public final void evictOldest() {
        long oldestAge = Long.MAX_VALUE;
        // Starts from the default for keyType and is replaced as soon as any entry has a stamp
        // below Long.MAX_VALUE.
        TKey oldestKey = (TKey) ObjectConverter.defaultValue(keyType);
        LookupMap.EntryIterator<TKey, Entry<TValue>> enum1 = entries.iterator();
        try {
            while (enum1.hasNext()) {
                enum1.moveNext();
                KeyValuePair<TKey, Entry<TValue>> e = enum1.current;
                if (e.value.lastUsed < oldestAge) {
                    oldestAge = e.value.lastUsed;
                    oldestKey = e.key;
                }
            }
        } finally {
            if (Callback.class.isInstance(enum1))
                enum1.dispose();
        }
        // oldestAge still at Long.MAX_VALUE means no entry had a smaller stamp (an empty map, for
        // instance), so nothing is removed and an exception is raised instead.
        if (oldestAge == Long.MAX_VALUE) {
            throw new InvalidOperationException("Unable to find the oldest entry key in non-empty storage.");
        }
        entries.removeKey(oldestKey);
    }

    /**
     * With Integer.MAX_VALUE as the bound, count-based trimming effectively never evicts.
     */
    public LruCache(Class<TKey> keyClass, Class<TValue> valueClass) {
        this(keyClass, valueClass, Integer.MAX_VALUE, new LookupMap<TKey, Entry<TValue>>());
    }


    public LruCache(Class keyClass, Class<TValue> valueClass, int size) {
        this(keyClass, valueClass, size, new LookupMap<TKey, Entry<TValue>>());
    }




    /**
     * The caller's storage becomes the entries map directly. A size of 0 or less throws after the
     * two type fields have been set.
     */
    public LruCache(Class keyClass, Class<TValue> valueClass, int size,
                       LookupMap<TKey, Entry<TValue>> storage) {
        this.keyType = keyClass;
        this.valueType = valueClass;

        if (size <= 0) {
            throw new ArgumentException("maxSize");
        }
        this.maxSize = size;
        entries = storage;
    }

    /**
     * Wraps a value with the tick of its creation; the cache rewrites lastUsed on each later put
     * or hit.
     */
    public static final class Entry<TValue> {
        public Entry(TValue value) {
            this.value = value;
            lastUsed = DateTimeValue.now().getTicks();
        }

        public TValue value;
        public long lastUsed;
    }
}
