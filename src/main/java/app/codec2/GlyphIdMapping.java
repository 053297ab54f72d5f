package app.codec2;

/**
 * Maps character codes to glyph indices.
 */
public final class GlyphIdMapping extends FontProgram {
    public GlyphIdMapping(ResolverBase font) {
        super(font);
    }

    @Override
    public final int mapCode(int codePoint) {
        // Codes missing from the glyph map give glyph 0.
        boolean isMapped = font.tables.glyphMap.find(codePoint) >= 0;
        if (!isMapped)
            return 0;

        return font.tables.glyphMap.getValue(codePoint);
    }

    @Override
    public final GlyphList<Integer> buildGlyphToCode() {
        // This is keyed by glyph index, so every unmapped code lands on key 0.
        GlyphList<Integer> result = new GlyphList<>(font.charCodes.size);
        for (int i = 0; i < font.charCodes.size; i++) {
            int codePoint = font.charCodes.get(i);
            result.put(mapCode(codePoint), codePoint);
        }

        return result;
    }

    @Override
    public final GlyphList<Integer> buildCodeToGlyph() {
        GlyphList<Integer> result = new GlyphList<>(font.glyphs.size);
        for (int i = 0; i < font.glyphs.size; i++) {
            // Each key is taken as is, and its value is run through mapCode.
            result.put(font.glyphs.get(i), mapCode(font.glyphs.getValue(i)));
        }

        return result;
    }
}
