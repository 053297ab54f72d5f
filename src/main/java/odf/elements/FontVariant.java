/*
 * Maps font variant names, "normal" and "small-caps", to numbers in a table created with base
 * index 1; a name not in the table gives 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FontVariant
{
    public static final NameTable2 FONT_VARIANTS = new NameTable2(1, new String[]{"normal", "small-caps"});

    public static int parseFontVariant(String name)
    {
        // 0 marks a name not in the table, e.g. "italic".
        return FONT_VARIANTS.containsName(name) ? FONT_VARIANTS.indexOf(name) : 0;
    }
}
