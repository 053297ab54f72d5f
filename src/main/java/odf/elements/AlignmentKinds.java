/*
 * Holds one shared, static table of four alignment keyword names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignmentKinds {
    public static final NameTable2 alignNames = new NameTable2(1, new String[]{"left", "center", "right", "char"});
}
