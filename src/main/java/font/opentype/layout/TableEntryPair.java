/*
 * Pairs a FontStreamReader entry with the GlyphRenderer, which is the constructor's first
 * argument.
 */
package font.opentype.layout;

public class TableEntryPair
{
    public FontStreamReader entry;
    public GlyphRenderer owner;

    public TableEntryPair(GlyphRenderer table, FontStreamReader entry)
    {
        this.entry = entry;
        owner = table;
    }
}
