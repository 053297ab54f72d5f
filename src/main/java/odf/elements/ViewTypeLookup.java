/*
 * Maps a view name (normal, pageBreakPreview or pageLayout) to its index in VIEW_TYPES, and any
 * other name to 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ViewTypeLookup
{
    public static final NameTable2 VIEW_TYPES = new NameTable2(
        1,
        new String[] { "normal", "pageBreakPreview", "pageLayout" }
    );

    public static int parseViewType(String value)
    {
        if (VIEW_TYPES.containsName(value))
        {
            return VIEW_TYPES.indexOf(value);
        }

        return 0;
    }
}
