/*
 * Maps text element kind names, from page to text, to their positions in a name table. parseIndex
 * returns 0 for a name the table lacks and otherwise returns its indexOf result.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextElementKind
{
    public static final NameTable2 NAMES = new NameTable2(1, new String[]{
        "page", "page-content", "frame", "frame-content",
        "paragraph", "paragraph-content", "char", "line", "baseline", "text"});

    public static int parseIndex(String value)
    {
        if (!NAMES.containsName(value))
            return 0;
        return NAMES.indexOf(value);
    }
}
