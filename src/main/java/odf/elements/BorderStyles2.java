/*
 * Maps a border style name to its STYLES index, or to 0 when the table lacks that name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BorderStyles2
{
    public static final NameTable2 STYLES = (new NameTable2(1,
            new String[]{"none", "solid", "dotted", "dashed", "dot-dashed" }));

    public static int parseStyle(String style)
    {
        return (STYLES.containsName(style)) ? STYLES.indexOf(style) : 0; 
    }
}
