package app.codec2;

import java.util.HashMap;

/**
 * A two-way int map: entries maps each key to its value, table maps each value back to its key.
 */
public final class IntPairMap {
    public final HashMap<Integer, Integer> entries = new HashMap<>();
    public final HashMap<Integer, Integer> table = new HashMap<>();

    public void put(int key, int value) {
        entries.put(key, value);
        table.put(value, key);
    }
}
