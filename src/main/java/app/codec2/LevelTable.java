package app.codec2;

import java.util.ArrayList;

/**
 * The glyph map of a font face: glyph metrics by glyph index and the character to glyph mapping.
 * Characters the font lacks are tried again through the substitution encodings.
 */
public final class LevelTable {
    public GlyphList<LevelEntry> glyphs = new GlyphList<>();
    public GlyphList<LevelEntry> characters = new GlyphList<>();
    public LevelEntry defaultEntry;
    public ArrayList<ParamsHolder> encodings = new ArrayList<>();

    public final void mapCharacter(int code, int glyph) {
        LevelEntry metrics = this.glyphs.get(glyph);
        if (metrics == null) {
            return;
        }
        LevelEntry entry = new LevelEntry(glyph, metrics.advance, metrics.leftSideBearing, metrics.advanceHeight, metrics.topSideBearing);
        entry.key = code;
        this.characters.put(code, entry);
    }

    public final LevelEntry lookup(int code) {
        LevelEntry entry = this.characters.get(code);
        for (int i = 0; entry == null && i < this.encodings.size(); i++) {
            IntHashMap substitutes = this.encodings.get(i).curve;
            if (substitutes.containsKey(code)) {
                entry = this.characters.get(substitutes.get(code));
            }
        }
        return entry;
    }

    /**
     * With directOnly, only the font's own mapping counts, not the substitution encodings.
     */
    public final boolean isUnmapped(int code, boolean directOnly) {
        return directOnly ? !this.characters.containsKey(code) : this.lookup(code) == null;
    }

    public final boolean hasGlyph(int code, boolean directOnly) {
        return !isUnmapped(code, directOnly);
    }

    public final LevelEntry getEntry(int glyph) {
        return this.glyphs.get(glyph);
    }

    public final LevelEntry entryAt(int glyph) {
        return this.getEntry(glyph);
    }
}
