/*
 * Pairs one glyph's data with a 2D matrix, both held by reference.
 */
package font.opentype.layout;

public class LookupPair {

    public LookupPair(GlyphData first, Matrix2D second) {
        this.first = first;
        this.second = second;
    }

    public GlyphData first;

    public Matrix2D second;
}
