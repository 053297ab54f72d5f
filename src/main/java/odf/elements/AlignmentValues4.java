/*
 * Converts between alignment codes and names through one shared table: nameOf subtracts the
 * table's base index to reach the array slot, and indexOf returns 0 for any name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignmentValues4 {

    public static final NameTable2 alignValues = new NameTable2(1, new String[] {"left", "center", "right", "from-left", "inside", "outside", "from-inside"});

    public static String nameOf(int alignType4) {
        NameTable2 nameTable = alignValues;
        return nameTable.names[alignType4 - nameTable.baseIndex];
    }

    public static int indexOf(String value) {
        return alignValues.containsName(value) ? alignValues.indexOf(value) : 0;
    }
}
