/*
 * Maps alignment position names to table indexes; parseValue returns 0 for any name the table
 * lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignmentPosEnum {
    public static final NameTable2 VALUES = new NameTable2(1, new String[] {"begin", "end", "middle"});

    public static int parseValue(String value) {
        return VALUES.containsName(value) ? VALUES.indexOf(value) : 0;
    }
}
