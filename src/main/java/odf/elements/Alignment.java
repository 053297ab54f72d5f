/*
 * Shared name table of the alignment keywords left, center and right.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class Alignment {

    public static final NameTable2 values = new NameTable2(1, new String[] { "left",
            "center", "right" });
}
