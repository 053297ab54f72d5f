/*
 * Maps vertical alignment names to codes through a shared name table. parseVerticalAlign returns 0
 * for any name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VerticalAlignNames {
    public static final NameTable2 VERTICAL_ALIGNS = new NameTable2(1, new String[]{"b", "t"});
    
    public static int parseVerticalAlign(String str) {
        return VERTICAL_ALIGNS.containsName(str) ? VERTICAL_ALIGNS.indexOf(str) : 0;
    }
}
