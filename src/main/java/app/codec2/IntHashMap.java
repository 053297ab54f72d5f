package app.codec2;

import java.util.HashMap;

/**
 * Ints keyed by int. get answers the sentinel Integer.MIN_VALUE for a key that is not there.
 * With the add flag, insert rejects a key that is already there; without it the value is
 * replaced.
 */
public class IntHashMap {
    public static final int SENTINEL = Integer.MIN_VALUE;

    public final HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

    public static boolean isSentinel(int value) {
        return value == SENTINEL;
    }

    public static boolean isMissing(int value) {
        return isSentinel(value);
    }

    public void insert(int key, int value, boolean add) {
        if (add && map.containsKey(key)) {
            throw new IllegalStateException("A value with the specified key has already been added.");
        }
        map.put(key, value);
    }

    public void put(int key, int value) {
        map.put(key, value);
    }

    public int get(int key) {
        Integer value = map.get(key);
        return value == null ? SENTINEL : value;
    }

    /** The style copiers' name for {@link #put(int, int)}: maps a source id to its copy's id. */
    public void setMapping(int key, int value) {
        put(key, value);
    }

    /** The style copiers' name for {@link #get(int)}: SENTINEL for an id not mapped yet. */
    public int getMapping(int key) {
        return get(key);
    }

    public boolean containsKey(int key) {
        return map.containsKey(key);
    }

    public boolean contains(int key) {
        return containsKey(key);
    }

    public int find(int key) {
        return get(key);
    }

    public int lookup(int key) {
        return get(key);
    }

    public boolean containsValue(int value) {
        return map.containsValue(value);
    }

    /** With add set, a key that is there already throws. */
    public void put(int key, int value, boolean add) {
        if (add && map.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        map.put(key, value);
    }
}
