package app.codec2;

/**
 * Splits a text into runs by whether the font of each character has a glyph for it. advance moves
 * to the next run and current gives its text; special is set for a run the font cannot show, so
 * the caller looks a fallback face up for it.
 */
public abstract class CellIndex {
    public String text;
    public int start;
    public int end;
    public boolean special;

    public CellIndex(String text) {
        this.text = text;
    }

    /** The font the character at index is drawn with. */
    public abstract FontFace getFont(int index);

    /** The text of the current run. */
    public final String current() {
        return this.text.substring(this.start, this.end);
    }

    /**
     * Moves to the next run: the longest stretch of characters that are all shown, or all not
     * shown, by their font. Returns false once the text is used up.
     */
    public final boolean advance() {
        this.start = this.end;
        if (this.start >= this.text.length()) {
            return false;
        }
        this.special = isMissing(this.start);
        int index = this.start + Character.charCount(this.text.codePointAt(this.start));
        while (index < this.text.length() && isMissing(index) == this.special) {
            index += Character.charCount(this.text.codePointAt(index));
        }
        this.end = index;
        return true;
    }

    /** A character counts as shown when its font has no glyph map to ask. */
    public final boolean isMissing(int index) {
        FontFace font = getFont(index);
        return font != null && font.glyphMap != null && !font.glyphMap.hasGlyph(this.text.codePointAt(index), false);
    }
}
