/*
 * A font backed by a loaded FontInfo. Glyph checks look codes up in its glyph metrics. Each derive
 * method builds a new DerivedFont over the same FontInfo, with the size or flags changed.
 */
package f.g.b.yf0.font;

import font.face.FontInfo;

public class DerivedFont extends AbstractFont {
    public FontInfo font;
    public Bounds bounds;

    public DerivedFont(FontInfo loaded, float size, int flags) {
        super(loaded.familyName, loaded.postScriptName, size, flags);
        this.font = loaded;
        this.bounds = new Bounds(loaded.unitsPerEm, loaded.ascent, loaded.descent,
                loaded.lineHeight);
    }

    @Override
    public boolean hasGlyph(char c) {
        // Calls getFont rather than reading the field, so a CachedFont subclass loads its data
        // first.
        return getFont().glyphMetrics.getGlyphByCode(c) != null;
    }

    @Override
    public boolean hasCodePoint(int codePoint) {
        // Rejects values outside 0 to 0x10FFFF, such as -1, before the lookup.
        if (!Character.isValidCodePoint(codePoint)) {
            throw new IllegalArgumentException("invalid code point: " + codePoint);
        }
        return getFont().glyphMetrics.getGlyphByCode(codePoint) != null;
    }

    /**
     * Leaves font and bounds null, so getFont and getGlyphBounds throw until they are filled.
     */
    public DerivedFont(String name, String style, float size, int flags) {
        super(name, style, size, flags);
    }

    @Override
    public AbstractFont deriveSize(float newSize) {
        // The copy is a plain DerivedFont even when this is a CachedFont. It carries the loaded
        // data, not the loader.
        return new DerivedFont(getFont(), newSize, flags);
    }

    @Override
    public AbstractFont deriveSizeAndFlags(float newSize, int newFlags) {
        return new DerivedFont(getFont(), newSize, newFlags);
    }

    @Override
    public AbstractFont deriveFlags(int newFlags) {
        return new DerivedFont(getFont(), size, newFlags);
    }

    @Override
    public Bounds getGlyphBounds() {
        if (bounds == null) {
            throw new IllegalArgumentException("Font is not initialized yet");
        }
        return bounds;
    }

    /** If it's a CachedFont - it loads font on first request. */
    public FontInfo getFont() {
        if (font == null) {
            throw new IllegalArgumentException("Font is not initialized yet");
        }
        return font;
    }
}
