/*
 * Line end style names in a fixed order, held in one NameTable2 table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LineEndTypes {
    public static final NameTable2 LINE_END_TYPES = new NameTable2(1, new String[]{"none", "round", "square", "angle", "curly"});
}
