/*
 * Holds a shared name table of five field area names, built with a first argument of 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FieldNames
{
    public static final NameTable2 names;
    
    static {
        names = new NameTable2(1, new String[] { "row", "column", "data", "hidden", "page" });
    }
}
