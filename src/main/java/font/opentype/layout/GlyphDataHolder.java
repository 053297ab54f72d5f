/*
 * Holds one GlyphLookup, created when the holder is constructed.
 */
package font.opentype.layout;

public class GlyphDataHolder {
    public GlyphLookup glyphData;

    {
        glyphData = new GlyphLookup();
    }
}
