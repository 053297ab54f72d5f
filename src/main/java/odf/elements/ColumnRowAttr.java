/*
 * Maps the text col or row to its index in VALUES, and returns 0 for any name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ColumnRowAttr {
    public static final NameTable2 VALUES = new NameTable2(1, new String[]{"col", "row"});

    public static int parseColRow(String value) {
        if (VALUES.containsName(value)) {
            return VALUES.indexOf(value);
        } else {
            return 0;
        }
    }
}
