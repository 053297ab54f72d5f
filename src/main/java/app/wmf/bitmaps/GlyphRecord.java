package app.wmf.bitmaps;

/**
 * Empty abstract base type for glyph records; BitmapGlyph extends it.
 */
public abstract class GlyphRecord {
}
