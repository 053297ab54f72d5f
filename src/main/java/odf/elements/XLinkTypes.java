/*
 * Turns a type name into its table index, with 0 for names not in the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class XLinkTypes {
    public static final NameTable2 TYPES = new NameTable2(1, new String[]{"pie", "bar"});

    public static int parseType(String type) {
        return TYPES.containsName(type) ? TYPES.indexOf(type) : 0;
    }
}
