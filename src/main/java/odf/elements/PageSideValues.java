/*
 * Maps automatic, left-outside, inside and right-outside to int codes and back. indexOf returns 0
 * for unknown names, and nameOf offsets by baseIndex to find the name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PageSideValues {
    public static final NameTable2 VALUES;

    public static String nameOf(final int n) {
        return PageSideValues.VALUES.names[n - PageSideValues.VALUES.baseIndex];
    }

    public static int indexOf(final String s) {
        if (PageSideValues.VALUES.containsName(s)) {
            return PageSideValues.VALUES.indexOf(s);
        }
        return 0;
    }

    static {
        VALUES = new NameTable2(1, new String[] { "automatic", "left-outside", "inside", "right-outside" });
    }
}
