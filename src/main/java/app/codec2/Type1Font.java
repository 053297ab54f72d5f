package app.codec2;

/**
 * The program of a subset font whose glyphs are renumbered: a character code is written as the
 * index its glyph gets in the subset.
 */
public final class Type1Font extends FontProgram {
    public Type1Font(ResolverBase font) {
        super(font);
    }

    @Override
    public final int mapCode(int codePoint) {
        return font.resolveIndex(codePoint);
    }

    @Override
    public final GlyphList<Integer> buildGlyphToCode() {
        GlyphList<Integer> codes = font.resolvedCache;
        GlyphList<Integer> result = new GlyphList<>(codes.size);
        for (int i = 0; i < codes.size; i++) {
            int code = codes.keyAt(i);
            result.put(mapCode(code), code);
        }
        return result;
    }

    @Override
    public final GlyphList<Integer> buildCodeToGlyph() {
        GlyphList<Integer> codes = font.resolvedCache;
        GlyphList<Integer> result = new GlyphList<>(codes.size);
        for (int i = 0; i < codes.size; i++) {
            int code = codes.keyAt(i);
            result.put(code, mapCode(code));
        }
        return result;
    }
}
