package app.codec2;

import java.util.LinkedHashMap;

/**
 * Values keyed by an int, kept in the order they were first added. get answers null for a key
 * that is not there. The add flag of put/set/addEntry rejects a key that is already there;
 * without it the value is replaced.
 */
public class IndexedDictionary<V> {
    public final LinkedHashMap<Integer, V> map;

    public IndexedDictionary(int capacity) {
        this.map = new LinkedHashMap<Integer, V>(Math.max(capacity, 16));
    }

    public V get(int key) {
        return map.get(key);
    }

    public void put(int key, V value, boolean add) {
        if (add && map.containsKey(key)) {
            throw new IllegalStateException("A value with the specified key has already been added.");
        }
        map.put(key, value);
    }

    public void set(int key, V value, boolean add) {
        put(key, value, add);
    }

    public void set(int key, V value) {
        put(key, value, false);
    }

    public void addEntry(int key, V value, boolean add) {
        put(key, value, add);
    }

    public boolean remove(int key) {
        if (!map.containsKey(key)) {
            return false;
        }
        map.remove(key);
        return true;
    }

    public boolean containsKey(int key) {
        return map.containsKey(key);
    }

    public int count() {
        return map.size();
    }
}
