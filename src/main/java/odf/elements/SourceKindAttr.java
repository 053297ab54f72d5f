/*
 * Converts between the source names table, query and command and their indexes. parseSource gives
 * 0 for unknown names, and nameOf subtracts VALUES.baseIndex to pick the name back out.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SourceKindAttr {
    public static final NameTable2 VALUES;

    public static int parseSource(String value) {
        if (VALUES.containsName(value)) {
            return VALUES.indexOf(value);
        } else {
            return 0;
        }
    }

    public static String nameOf(int index) {
        return VALUES.names[index - VALUES.baseIndex];
    }

    static {
        VALUES = new NameTable2(1, new String[]{"table", "query", "command"});
    }
}
