package app.codec2;

/**
 * Splits a run into pieces the font has glyphs for and pieces it has none for.
 */
public final class GlyphRunSplitter extends FontRunIterator {
    public String text;
    public TextMeasurer font;
    public int position;
    public String piece;

    public GlyphRunSplitter(String text, TextMeasurer font) {
        this.text = text;
        this.font = font;
    }

    public final boolean hasGlyph(int codePoint) {
        return this.font.font.glyphMap == null || this.font.font.glyphMap.hasGlyph(codePoint, false);
    }

    @Override
    public final boolean moveNext() {
        if (this.position >= this.text.length()) {
            return false;
        }
        int start = this.position;
        boolean missing = !hasGlyph(this.text.codePointAt(start));
        int end = start;
        while (end < this.text.length() && !hasGlyph(this.text.codePointAt(end)) == missing) {
            end += Character.charCount(this.text.codePointAt(end));
        }
        this.piece = this.text.substring(start, end);
        this.needsFallback = missing;
        this.position = end;
        return true;
    }

    @Override
    public final String current() {
        return this.piece;
    }
}
