/*
 * Wraps a NameTable2 of none, lvl and ctr with a lookup that never fails.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LayoutAlignment
{
    public static final NameTable2 values = 
        new NameTable2(
            1, 
            new String[]{
                "none", 
                "lvl", 
                "ctr"
            }
        );
    
    /**
     * Returns the table's index for a known name and 0 for any other, so a name such as "left"
     * maps to 0.
     */
    public static int indexOf(String name)
    {
        return LayoutAlignment.values.containsName(name) ? LayoutAlignment.values.indexOf(name) : 0;
    }
}
