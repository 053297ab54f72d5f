package app.codec2;

/**
 * The font data of an embedded PDF font: the subset writer of a face, the character codes used
 * so far, the glyph each maps to and the glyph widths set for the width array.
 */
public abstract class FontProgram {
    public ResolverBase font;
    public GlyphList<Integer> widths = new GlyphList<>();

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

    public final int getGlyphIndex(int code) {
        return font.resolveIndex(code);
    }

    public final void addChar(int code) {
        font.resolveIndex(code);
    }

    public final void setGlyphWidth(int width, int glyphIndex) {
        widths.put(glyphIndex, width);
    }

    /** Writes the font file (the subset, where the writer subsets). */
    public final void writeTo(ByteStream2 output) throws Exception {
        font.writeTo(output);
    }
}
