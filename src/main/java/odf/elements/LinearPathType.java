/*
 * Maps the names "linear" and "path" to numbers through a NameTable2 built with base 1; unknown
 * names yield 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LinearPathType {
    public static final NameTable2 valueTable;

    public static int lookupValue(String name) {
        return valueTable.containsName(name) ? valueTable.indexOf(name) : 0;
    }

    static {
        valueTable = new NameTable2(1, new String[] { "linear", "path" });
    }

}
