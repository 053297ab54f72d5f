package app.codec2;

/**
 * Vertical font metrics in font units: ascent, descent (negative below the baseline) and line
 * spacing.
 */
public final class FontBounds {
    public int ascent;
    public int descent;
    public int lineSpacing;

    public FontBounds(int ascent, int descent, int lineSpacing) {
        this.ascent = ascent;
        this.descent = descent;
        this.lineSpacing = lineSpacing;
    }
}
