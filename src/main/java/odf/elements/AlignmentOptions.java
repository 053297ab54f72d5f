/*
 * Maps alignment names to integer codes through a shared name table, falling back to 0 for any
 * name the table does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignmentOptions {
    public static final NameTable2 alignments = new NameTable2(
        1,
        new String[]{
            "left",
            "center",
            "right"
        }
    );

    public static int parseAlignment(String name) {
        return alignments.containsName(name) ? alignments.indexOf(name) : 0;
    }
}
