/*
 * Maps between boolean spellings and their positions in a shared name table: toName subtracts the
 * table's base index, and fromName returns 0 for unknown names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BooleanFlagCodec {
    public static final NameTable2 VALUES = new NameTable2(1, new String[] {
        "", "t", "f", "true", "false",
    });
    
    public static String toName(int index) {
        NameTable2 table = VALUES;
        return table.names[index - table.baseIndex];
    }
    
    public static int fromName(String name) {
        return VALUES.containsName(name) ? VALUES.indexOf(name) : 0;
    }
}
