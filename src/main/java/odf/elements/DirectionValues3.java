/*
 * Holds a name table of four one-letter keywords, built once at class load, and converts in both
 * directions between a keyword and its table value.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DirectionValues3 {

    public static final NameTable2 VALUES = _addInstances();

    private static NameTable2 _addInstances() {
        NameTable2 instance = new NameTable2(
                new String[]
                        {
                                "l",
                                "u",
                                "d",
                                "r"
                        });
        return instance;
    }

    public static String nameOf(int value) {
        // Subtracts VALUES.baseIndex from the value to get the array slot. A value below the base,
        // or past the last of the four names, throws ArrayIndexOutOfBoundsException.
        return VALUES.names[value - VALUES.baseIndex];
    }

    public static int parse(String value) {
        return VALUES.indexOf(value);
    }

}
