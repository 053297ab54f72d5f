/*
 * Holds the fixed name table for range bounds: inclusive and exclusive.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class RangeBounds
{
    public static final NameTable2 rangeBoundNames;
    
    static {
        rangeBoundNames = new NameTable2(1, new String[] { "inclusive", "exclusive" });
    }
}
