/*
 * Maps a name from a fixed three-name table to its table index, and any unlisted name to 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextDirectionParser
{
    public static final NameTable2 TYPE_NAMES = new NameTable2(1, new String[] { "stroke", "pinYin", "none" });

    public static int parseTextDirection(String name)
    {
        return TYPE_NAMES.containsName(name) ? TYPE_NAMES.indexOf(name) : 0;
    }
}
