/*
 * Holds a shared table of twelve drawing-related kind names and maps a name to its index, or to 0
 * when the table lacks it.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DrawingKinds2 {
    public static final NameTable2 KINDS = new NameTable2(1, new String[]{
            "text", "paragraph", "section", "ruby", "table", "table-column",
            "table-row", "table-cell", "graphic", "presentation", "drawing-page", "chart"});

    public static int kindOf(String name) {
        return KINDS.containsName(name) ? KINDS.indexOf(name) : 0;
    }
}
