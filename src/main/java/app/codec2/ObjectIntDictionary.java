package app.codec2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keys mapped to int values in entry slots that callers walk by index: slot i holds keys.get(i) and
 * values[i]; a slot whose hashCodes entry is negative is free. version changes on every change, so
 * a walk can tell that the dictionary changed under it.
 */
public class ObjectIntDictionary<K> {
    public ArrayList<K> keys = new ArrayList<K>();
    public int[] values = new int[4];
    public int[] hashCodes = new int[4];
    public int entryCount;
    public int version;
    private final HashMap<K, Integer> slots = new HashMap<K, Integer>();

    /** The slot of key, or -1 when the key is absent. */
    public int indexOf(K key) {
        Integer slot = slots.get(key);
        return slot == null ? -1 : slot;
    }

    /** Sets the value of key; with add set, a key already present throws. */
    public void insert(K key, int value, boolean add) {
        if (key == null) {
            throw new IllegalArgumentException("key");
        }
        Integer slot = slots.get(key);
        if (slot != null) {
            if (add) {
                throw new IllegalArgumentException("An item with the same key has already been added.");
            }
            values[slot] = value;
            version++;
            return;
        }
        if (entryCount == values.length) {
            values = java.util.Arrays.copyOf(values, entryCount * 2);
            hashCodes = java.util.Arrays.copyOf(hashCodes, entryCount * 2);
        }
        keys.add(key);
        values[entryCount] = value;
        hashCodes[entryCount] = key.hashCode() & 0x7FFFFFFF;
        slots.put(key, entryCount);
        entryCount++;
        version++;
    }
}
