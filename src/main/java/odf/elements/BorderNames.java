/*
 * Maps the five border side names to their indices in a shared name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BorderNames {
    public static final NameTable2 NAMES = new NameTable2(new String[] {"b", "l", "r", "t", "tr"});

    public static int toBorderIndex(String value) { return NAMES.indexOf(value); }
}
