/*
 * Parses paragraph alignment names such as start, end or justify into ids, returning 0 for any
 * name absent from the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ParagraphAlignment
{
    public static final NameTable2 alignNames;

    public ParagraphAlignment()
    {
    }

    public static int parseAlignment(String name)
    {
        int i = 0;
        if (alignNames.containsName(name))
            i = alignNames.indexOf(name);
        return i;
    }

    static 
    {
        alignNames = new NameTable2(1, new String[] {
            "start", "end", "left", "right", "center", "justify"
        });
    }
}
