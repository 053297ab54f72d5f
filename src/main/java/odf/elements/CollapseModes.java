/*
 * Lookup table of the two collapse mode names, collapsing and separating.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CollapseModes {

    public static final NameTable2 MODES = new NameTable2(1, new String[]{
        "collapsing", "separating"
    });
}
