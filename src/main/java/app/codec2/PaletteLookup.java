package app.codec2;

import java.util.Map;

/** Look-ups in the int-to-int code tables of the binary reader. */
public final class PaletteLookup {
    /** The value the table maps key to, or Integer.MIN_VALUE where key is not in it. */
    public static int findIndex(Map<Integer, Integer> table, int key) {
        Integer value = table.get(key);
        return value != null ? value : Integer.MIN_VALUE;
    }

    public static int lookupOrDefault(Map<Integer, Integer> table, int key, int defaultValue) {
        Integer value = table.get(key);
        return value != null ? value : defaultValue;
    }
}
