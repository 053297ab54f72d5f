/*
 * Maps placeholder type names to integer codes and back through one NameTable2, whose baseIndex
 * offsets the codes from array positions.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PlaceholderTypes {
    public static final NameTable2 placeholderTypeNames =
            new NameTable2(1, new String[] {
                "title",
                "outline",
                "subtitle",
                "text",
                "graphic",
                "object",
                "chart",
                "table",
                "orgchart",
                "page",
                "notes",
                "handout",
                "header",
                "footer",
                "date-time",
                "page-number"
            });

    public static String typeName(int placeholderType) {
        // Subtracts baseIndex to get the array position. If baseIndex is 1, typeName(3) reads
        // names[2], which is subtitle.
        return placeholderTypeNames.names[placeholderType -
                placeholderTypeNames.baseIndex];
    }

    public static int typeIndexOf(String name) {
        // Names not in the table give 0 and never reach indexOf.
        return placeholderTypeNames.containsName(name) ? placeholderTypeNames.indexOf(name) : 0;
    }
}
