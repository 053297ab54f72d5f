/*
 * Shared table of the five vertical alignment names, top through distributed.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VerticalAlignValues
{
    public static final NameTable2 alignValues;
    
    static {
        alignValues = new NameTable2(1, new String[]{"top", "center", "bottom", "justify", "distributed"});
    }
}
