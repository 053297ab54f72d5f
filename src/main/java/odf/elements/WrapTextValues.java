/*
 * Maps bothSides, left, right and largest to int codes and back. indexOf returns 0 for any unknown
 * name, and nameOf subtracts baseIndex to find the slot.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class WrapTextValues {
    public static final NameTable2 VALUES = new NameTable2(1, new String[] { "bothSides", "left", "right", "largest" });

    public static String nameOf(final int n) {
        return WrapTextValues.VALUES.names[n - WrapTextValues.VALUES.baseIndex];
    }

    public static int indexOf(final String s) {
        if (WrapTextValues.VALUES.containsName(s)) {
            return WrapTextValues.VALUES.indexOf(s);
        }
        return 0;
    }
}
