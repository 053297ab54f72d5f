/*
 * Converts between date format names and indices using one static name table; parsing turns
 * unknown names into 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DateFormatCodec {
    public static final NameTable2 dateNames = new NameTable2(1,
            new String[]{"short", "medium", "long"});

    public static String formatName(int index) {
        // The index is shifted by baseIndex before the array lookup, so it must lie within the
        // table's range.
        return dateNames.names[index - dateNames.baseIndex];
    }

    public static int parseName(String name) {
        return dateNames.containsName(name) ? dateNames.indexOf(name) : 0;
    }
}
