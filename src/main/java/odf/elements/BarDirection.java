/*
 * Maps a bar-direction name to its index in a two-entry name table, falling back to 0 for names
 * the table does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BarDirection
{
    public static final NameTable2 NAMES;
    
    public static int barOrColIndex(final String s) {
        return BarDirection.NAMES.containsName(s) ? BarDirection.NAMES.indexOf(s) : 0;
    }
    
    static {
        NAMES = new NameTable2(1, new String[] { "bar", "col" });
    }
}
