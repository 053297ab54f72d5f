package app.codec2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ints keyed by object, kept in insertion order. get answers the sentinel Integer.MIN_VALUE for a
 * key that is not there; with the add flag, put rejects a key that is already there.
 */
public final class IntValueMap<K> {
    public final HashMap<K, Integer> positions = new HashMap<K, Integer>();
    public final ArrayList<K> keys = new ArrayList<K>();
    public final ArrayList<Integer> values = new ArrayList<Integer>();

    public static boolean isMissing(int value) {
        return value == Integer.MIN_VALUE;
    }

    /** The entry's position, or -1 when the key is not there. */
    public int indexOf(K key) {
        Integer position = positions.get(key);
        return position == null ? -1 : position;
    }

    /** The position of key, or -1 when absent, as {@link #indexOf}. */
    public int findIndex(K key) {
        return indexOf(key);
    }

    public int get(K key) {
        int position = indexOf(key);
        return position < 0 ? Integer.MIN_VALUE : values.get(position);
    }

    public int find(K key) {
        return get(key);
    }

    public void put(K key, int value, boolean add) {
        int position = indexOf(key);
        if (position < 0) {
            positions.put(key, keys.size());
            keys.add(key);
            values.add(value);
        } else if (add) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        } else {
            values.set(position, value);
        }
    }

    /** Empties the map; an empty map is left as it is. */
    public void clear() {
        positions.clear();
        keys.clear();
        values.clear();
    }
}
