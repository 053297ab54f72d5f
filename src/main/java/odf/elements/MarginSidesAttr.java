/*
 * Maps a side name l, t, r or b to its index in VALUES, and returns 0 for any name the table
 * lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class MarginSidesAttr {
    public static final NameTable2 VALUES = new NameTable2(1, new String[]{"l", "t", "r", "b"});

    public static int parseSide(String value) {
        if (VALUES.containsName(value)) {
            return VALUES.indexOf(value);
        } else {
            return 0;
        }
    }
}
