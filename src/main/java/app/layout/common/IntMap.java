package app.layout.common;

import java.util.Collection;
import java.util.HashMap;

/** A map from int keys to values; get answers null for a missing key. */
public class IntMap<T> {
    public final HashMap<Integer, T> map;

    public IntMap(int capacity) {
        map = new HashMap<>(Math.max(capacity, 0));
    }

    public T get(int key) {
        return map.get(key);
    }

    /** With add, a key already present throws; without it, the value is replaced. */
    public void put(int key, T value, boolean add) {
        if (add && map.containsKey(key)) {
            throw new IllegalStateException("A value with the specified key has already been added.");
        }
        map.put(key, value);
    }

    public Collection<T> values() {
        return map.values();
    }
}
