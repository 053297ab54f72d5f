package odf.elements;

import app.media.chunks.NameTable2;

public class MarkerKind {
    /**
     * Indices start at 1; lookups subtract firstIndex to reach the array slot.
     */
    public static final NameTable2 VALUES = new NameTable2(1, new String[] {
        "none", "dot", "comma", "circle", "underDot",
    });
}
