package font.opentype.layout;

public class IndexPair
{
    public int[] first;

    public int[] second;

    // A CFF charset: the string id of each glyph, and the glyph of each string id.
    public int[] sidByGlyph;

    public int[] glyphBySid;
}
