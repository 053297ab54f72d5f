package app.codec2;

import java.util.HashMap;

/**
 * An int-to-int map.
 */
public final class IntKeyMap {
    public final HashMap<Integer, Integer> entries = new HashMap<>();

    public void put(int key, int value) {
        entries.put(key, value);
    }

    /** The value stored for key, or defaultValue when there is none. */
    public static int getOrDefault(HashMap<Integer, Integer> entries, int key, int defaultValue) {
        Integer value = entries.get(key);
        return value == null ? defaultValue : value;
    }
}
