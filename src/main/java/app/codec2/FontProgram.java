package app.codec2;

/**
 * The font data of an embedded PDF font: the subset writer of a face, the character codes used
 * so far and the subset glyph each maps to.
 */
public abstract class FontProgram {
    public ResolverBase font;

    public FontProgram(ResolverBase font) {
        this.font = font;
    }

    /** The glyph a character code is written as. */
    public abstract int mapCode(int codePoint);

    public abstract GlyphList<Integer> buildGlyphToCode();

    public abstract GlyphList<Integer> buildCodeToGlyph();

    /** The character codes used, each with the subset glyph it maps to. */
    public final GlyphList<Integer> getGlyphs() {
        return font.resolvedCache;
    }

    /** The subset index of a glyph of the face. */
    public final int getGlyphIndex(int glyph) {
        return font.resolveCached(glyph);
    }

    public final void addChar(int code) {
        font.resolveIndex(code);
    }

    /** Records the character a subset glyph shows, for the font's character map and widths. */
    public final void setGlyphWidth(int code, int glyphIndex) {
        font.cacheValue(code, glyphIndex);
    }

    /** Writes the font file (the subset, where the writer subsets). */
    public final void writeTo(ByteStream2 output) throws Exception {
        font.dump(output);
    }
}
