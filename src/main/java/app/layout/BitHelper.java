package app.layout;

import java.util.Arrays;

/**
 * Bit positions of the packed boolean shape properties, and array helpers.
 */
public final class BitHelper {

    private BitHelper() {
    }

    /**
     * The bit of a boolean shape property in its group's packed property. Each group of 64 ids
     * packs its booleans into its last id, so that id is bit 0, the id before it bit 1, and so on.
     */
    public static int getBitIndex(int propertyId) {
        return 63 - (propertyId & 63);
    }

    public static int getFlagBit(int propertyId) {
        return 1 << getBitIndex(propertyId);
    }

    /** A copy of items in reverse order. */
    public static <T> T[] reverse(T[] items) {
        T[] result = Arrays.copyOf(items, items.length);
        for (int i = 0, j = result.length - 1; i < j; i++, j--) {
            T item = result[i];
            result[i] = result[j];
            result[j] = item;
        }
        return result;
    }

    public static <T> T[] reversed(T[] items) {
        return reverse(items);
    }
}
