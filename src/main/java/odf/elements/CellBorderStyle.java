/*
 * Holds one shared lookup table of the names none and square, built with a leading argument 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CellBorderStyle {
    public static final NameTable2 borderStyles = new NameTable2(1, new String[]{"none", "square"});
}
