/*
 * Maps the names "auto" and "custom" to stored int codes and back. indexOf returns 0 for any
 * unknown name, and nameOf subtracts baseIndex to find the array slot.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AutoCustomValues {
    public static final NameTable2 VALUES = new NameTable2(1, new String[] { "auto", "custom" });

    public static String nameOf(final int n) {
        return AutoCustomValues.VALUES.names[n - AutoCustomValues.VALUES.baseIndex];
    }

    public static int indexOf(final String s) {
        if (AutoCustomValues.VALUES.containsName(s)) {
            return AutoCustomValues.VALUES.indexOf(s);
        }
        return 0;
    }
}
