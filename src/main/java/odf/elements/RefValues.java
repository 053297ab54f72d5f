/*
 * Name table for the keywords self, ch and des; parse maps a listed name to its code and any other
 * name to 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class RefValues {
    
    public static final NameTable2 VALUES = new NameTable2(1, new String[]{"self", "ch", "des"});

    /**
     * Inverse of parse for listed names: subtracting the table's baseIndex gives the array slot.
     */
    public static String nameOf(int value) {
        return VALUES.names[value - VALUES.baseIndex];
    }

    public static int parse(String name) {
        return VALUES.containsName(name) ? VALUES.indexOf(name) : 0;
    }
}
