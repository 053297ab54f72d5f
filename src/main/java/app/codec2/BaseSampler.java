package app.codec2;

/**
 * Metrics of one face at one size: ascent, descent and leading in points (from the face's chosen
 * vertical metrics) and the advance of each character. Subclasses give widths through
 * getCharWidth (by character) or valueAt (by glyph).
 */
public abstract class BaseSampler extends BaseMetrics {
    public FontFace font;
    public FontFace face;
    public float size;
    public boolean syntheticItalic;
    public boolean fallbackMetrics;
    public float ascent;
    public float descent;
    public float leading;
    public float spacing;

    public BaseSampler(FontFace font, float size, boolean syntheticItalic, boolean fallbackMetrics) {
        this.font = font;
        this.face = font;
        this.size = size;
        this.syntheticItalic = syntheticItalic;
        this.fallbackMetrics = fallbackMetrics;
        // FontBounds keeps the descent negative, and its lineSpacing is ascent + descent + gap: the leading, as
        // Span.getBaselineOffset and the row heights take it (one line of text).
        FontBounds bounds = font.metricsBounds;
        this.ascent = font.scaleToUnits(bounds.ascent, size);
        this.descent = font.scaleToUnits(-bounds.descent, size);
        this.leading = font.scaleToUnits(bounds.lineSpacing, size);
    }

    public float getAdvance(int codePoint, float fontSize) {
        return getCharWidth(codePoint, fontSize);
    }

    public float measureChar(int codePoint, float fontSize) {
        return getAdvance(codePoint, fontSize);
    }

    /** The character is mapped to its glyph (the default entry's when unmapped). */
    public float getCharWidth(int codePoint, float fontSize) {
        LevelEntry entry = face.glyphMap.lookup(codePoint);
        return valueAt((entry != null ? entry : face.glyphMap.defaultEntry).id, fontSize);
    }

    /** The glyph's advance at the given size; a glyph with no entry uses the default entry. */
    public float valueAt(int glyph, float fontSize) {
        LevelEntry entry = face.glyphMap.getEntry(glyph);
        return face.scaleToUnits((entry != null ? entry : face.glyphMap.defaultEntry).advance, fontSize);
    }

    /**
     * The horizontal run per unit of size of a synthetically slanted glyph, which widens a run by
     * that much times its size: the tangent of the face's own italic slope (degrees) when it has
     * one, else the 20-degree shear the renderers apply to synthetic italics
     * (TextRun2.getSkewMatrix).
     */
    public static float slantOffset(float slope) {
        return slope != 0 ? (float) Math.abs(Math.tan(Math.toRadians(slope))) : 0.34906584f;
    }
}
