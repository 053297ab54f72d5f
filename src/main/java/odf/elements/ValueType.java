/*
 * Holds four value-type names in a NameTable2; parseValueType returns a name's table index, or 0
 * when the name is not listed.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ValueType {
    public static final NameTable2 VALUE_TYPES = new NameTable2(1, new String[]{"integer", "decimal",
            "double", "boolean"});

    public static int parseValueType(String value) {
        return VALUE_TYPES.containsName(value) ? VALUE_TYPES.indexOf(value) : 0;
    }
}
