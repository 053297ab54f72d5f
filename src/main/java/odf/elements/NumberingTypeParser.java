/*
 * Maps a name from a fixed eight-name table to its table index, and any name missing from that
 * table to 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class NumberingTypeParser
{
    public static final NameTable2 TYPE_NAMES = new NameTable2(1,
            new String[] { "none", "whole", "decimal", "list", "date", "time", "textLength", "custom" });

    public static int parseNumberingType(String name)
    {
        return TYPE_NAMES.containsName(name) ? TYPE_NAMES.indexOf(name) : 0;
    }
}
