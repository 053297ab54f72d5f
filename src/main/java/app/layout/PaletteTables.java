/*
 * Holds four int-to-int maps that the static block fills when the class loads.
 */
package app.layout;

import app.codec2.IntPairMap;

/** Fixed int-to-int lookup tables filled once at class load. */
public final class PaletteTables {
    public static IntPairMap horizontalTable = new IntPairMap();

    public static IntPairMap verticalTable = new IntPairMap();

    public static IntPairMap rotationTable = new IntPairMap();

    public static IntPairMap orientationTable = new IntPairMap();

    static {
        horizontalTable.put(0, 2);
        horizontalTable.put(1, 0);
        horizontalTable.put(2, 1);
        verticalTable.put(0, 0);
        verticalTable.put(2, 2);
        verticalTable.put(1, 1);
        // Key -1 maps to 0, key 0 maps to 1, and each key -4k maps to k+1, e.g. -8 maps to 3.
        rotationTable.put(-1, 0);
        rotationTable.put(0, 1);
        rotationTable.put(-4, 2);
        rotationTable.put(-8, 3);
        rotationTable.put(-12, 4);
        rotationTable.put(-16, 5);
        // Uses the same keys plus -20, but 0 maps to -1 and each -4k maps to k, e.g. -8 maps to 2.
        orientationTable.put(-1, 0);
        orientationTable.put(0, -1);
        orientationTable.put(-4, 1);
        orientationTable.put(-8, 2);
        orientationTable.put(-12, 3);
        orientationTable.put(-16, 4);
        orientationTable.put(-20, 5);
    }
}
