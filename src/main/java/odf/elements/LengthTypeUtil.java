/*
 * Converts between the names short, medium and long and their indexes in a shared table. toName
 * subtracts the table's base index, and parse maps any unknown name to 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LengthTypeUtil {
    public static final NameTable2 SHORT_MEDIUM_LONG = new NameTable2(1, new String[]{"short", "medium", "long"});

    public static String toName(int i) {
        NameTable2 nameTable = SHORT_MEDIUM_LONG;
        return nameTable.names[i - nameTable.baseIndex];
    }

    public static int parse(String nam) {
        if (SHORT_MEDIUM_LONG.containsName(nam)) {
            return SHORT_MEDIUM_LONG.indexOf(nam);
        }
        return 0;
    }
}
