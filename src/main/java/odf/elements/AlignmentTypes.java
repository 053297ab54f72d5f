/*
 * Holds one shared table of four alignment names, built once at class load.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignmentTypes
{
    public static final NameTable2 alignments;
    
    static {
        alignments = new NameTable2(1, new String[]{"left", "center", "right", "margins"});
    }
}
