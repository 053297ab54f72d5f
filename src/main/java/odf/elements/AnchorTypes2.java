/*
 * Builds one shared, static NameTable2 from the two strings relative and fixed.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AnchorTypes2 {
    public static final NameTable2 ANCHOR_TYPES = new NameTable2(new String[]{"relative", "fixed"});
}
