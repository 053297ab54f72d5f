/*
 * Holds one shared, read-only name table of three alignment strings, built once when the class
 * loads.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignmentModes {
    public static final NameTable2 alignmentValues = new NameTable2
    (
        new String[] {
            "ctr",
            "l",
            "r"
        }
    );
}
