/*
 * Holds only a static name table of the sizes sm, med and lg.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class NodeInserter {
    public static final NameTable2 sizeNames;

    static {
        sizeNames = new NameTable2(new String[] { "sm", "med", "lg" });
    }
}
