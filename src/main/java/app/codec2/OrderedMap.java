package app.codec2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps its keys in insertion order (XML namespace tables, used font indices);
 * count follows the number of entries.
 */
public class OrderedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    private final LinkedHashMap<K, V> map = new LinkedHashMap<>();
    public int count;

    public final boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public final V get(Object key) {
        return map.get(key);
    }

    /** Adds the entry, or replaces the value of an existing key in its place. */
    public final void set(K key, V value) {
        map.put(key, value);
        count = map.size();
    }

    public final void putEntry(K key, V value) {
        set(key, value);
    }

    public final void put(K key, V value) {
        set(key, value);
    }

    @SuppressWarnings("unchecked")
    public final void putInt(K key, int value) {
        set(key, (V) Integer.valueOf(value));
    }

    /** The integer value of the key, or -1 when the key is absent. */
    public final int getInt(Object key) {
        V value = map.get(key);
        return value == null ? -1 : (Integer) value;
    }

    /** The position of the key in insertion order, or -1. */
    public final int indexOfKey(Object key) {
        int index = 0;
        for (K current : map.keySet()) {
            if (current == null ? key == null : current.equals(key))
                return index;
            index++;
        }
        return -1;
    }

    public final void removeEntry(Object key) {
        map.remove(key);
        count = map.size();
    }

    /** The keys in insertion order. */
    public final ArrayList<K> keys() {
        return new ArrayList<>(map.keySet());
    }

    public final Collection<V> values() {
        return map.values();
    }

    public final Iterator<Map.Entry<K, V>> iterator() {
        return map.entrySet().iterator();
    }
}
