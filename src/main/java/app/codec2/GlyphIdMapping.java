/*
 * Maps character codes to glyph indices through the font context's glyph map. It also builds
 * lookup tables in both directions over the codes held in the font's resolved cache.
 */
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
        // Codes missing from the face's character map give glyph 0.
        LevelEntry entry = font.context.glyphMap.lookup(codePoint);
        return entry == null ? 0 : entry.id;
    }

    @Override
    public final GlyphList<Integer> buildGlyphToCode() {
        // Each cached code is mapped once. Several codes may share glyph 0, so how put handles a
        // repeated key decides which code that glyph keeps.
        GlyphList<Integer> codes = font.resolvedCache;
        GlyphList<Integer> result = new GlyphList<>(codes.size);
        for (int i = 0; i < codes.size; i++) {
            int codePoint = codes.keyAt(i);
            result.put(mapCode(codePoint), codePoint);
        }

        return result;
    }

    @Override
    public final GlyphList<Integer> buildCodeToGlyph() {
        GlyphList<Integer> codes = font.resolvedCache;
        GlyphList<Integer> result = new GlyphList<>(codes.size);
        for (int i = 0; i < codes.size; i++) {
            int codePoint = codes.keyAt(i);
            result.put(codePoint, mapCode(codePoint));
        }

        return result;
    }
}
