/*
 * Holds the four tab alignment names in a fixed-order name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TabAlignments
{
    public static final NameTable2 ALIGNMENTS;
    
    static {
        ALIGNMENTS = new NameTable2(new String[] { "l", "ctr", "r", "dec" });
    }
}
