/*
 * Parses a value-or-none keyword into its name-table code, returning 0 for any name the table
 * lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ValueNoneType {
    public static final NameTable2 VALUE_NONE = new NameTable2(1, new String[] { "value", "none" });
    
    public static int parse(String name) {
        return VALUE_NONE.containsName(name) ? VALUE_NONE.indexOf(name) : 0;
    }
}
