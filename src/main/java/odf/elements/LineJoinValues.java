/*
 * Holds a name table of six join keywords, created with a leading 1 passed alongside the names,
 * and nameOf maps a numeric value back to its keyword.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LineJoinValues {

    public static final NameTable2 VALUES = _addInstances();

    private static NameTable2 _addInstances() {
        NameTable2 instance = new NameTable2(
                1, new String[]
                        {
                                "miter",
                                "round",
                                "bevel",
                                "middle",
                                "none",
                                "inherit"
                        });
        return instance;
    }

    public static String nameOf(int value) {
        // Subtracts VALUES.baseIndex to get the array slot; if that base is 1, nameOf(1) gives
        // "miter" and nameOf(6) gives "inherit". Values outside the range throw
        // ArrayIndexOutOfBoundsException.
        return VALUES.names[value - VALUES.baseIndex];
    }

}
