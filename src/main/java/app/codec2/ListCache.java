package app.codec2;

import java.util.HashMap;

/**
 * A cache of values by key (a BytesKey or any key with value equality). A missing key reads as
 * null. addOnly rejects a key that is already there; otherwise its value is replaced.
 */
public class ListCache<V> {
    public HashMap<Object, V> entries = new HashMap<>();

    public V get(Object key) {
        return entries.get(key);
    }

    public V lookup(Object key) {
        return entries.get(key);
    }

    public void put(Object key, V value, boolean addOnly) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        if (addOnly && entries.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        entries.put(key, value);
    }

    public void store(Object key, V value, boolean addOnly) {
        put(key, value, addOnly);
    }
}
