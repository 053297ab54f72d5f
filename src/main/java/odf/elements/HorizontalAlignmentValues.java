/*
 * Shares one name table of the left, center and right values.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class HorizontalAlignmentValues {
    static public final NameTable2 values = new NameTable2(1, new String[]{"left", "center", "right"});

}
