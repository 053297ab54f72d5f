/*
 * Points into a character array that belongs to one styled span and maps local character offsets
 * to two positions. toIndex adds the offset to the span's index and its style's start. toPosition
 * scales the offset by 2 when the style is compressed, or by 1 otherwise, and adds it to base.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class CharCursor
{
    public StyleIndex span;
    public char[] chars;
    public int base;
    
    public CharCursor(final char[] chars, final StyleIndex span, final int base) {
        this.chars = chars;
        this.span = span;
        this.base = base;
    }
    
    public boolean isWide() {
        return this.span.style.compressed;
    }
    
    public int toIndex(final int n) {
        return this.span.index + this.span.style.position.start + n;
    }
    
    public int toPosition(final int n) {
        // For example, base 100 with a compressed style and n = 3 gives 106.
        return this.base + n * (this.span.style.compressed ? 2 : 1);
    }
    
    /** The file position of character n, as the range reader names it. */
    public int fcAt(final int n) {
        return toPosition(n);
    }

    /** The character position of character n. */
    public int cpAt(final int n) {
        return toIndex(n);
    }

    public boolean isUnicode() {
        return isWide();
    }

    /**
     * Takes characters [n, n2) of another cursor, with a '\r' appended when b is set. For example,
     * n = 2, n2 = 5 and b true give four characters with '\r' at index 3. The index and base shift
     * by n, using the same 2-or-1 scaling.
     */
    public CharCursor(final CharCursor charCursor, final int n, final int n2, final boolean b) {
        this.chars = new char[n2 - n + (b ? 1 : 0)];
        if (b) {
            this.chars[n2 - n] = '\r';
        }
        ChartXmlWriter.copyChars(charCursor.chars, n, this.chars, 0, n2 - n);
        this.span = new StyleIndex(charCursor.span.style, charCursor.span.index + n);
        this.base = charCursor.base + n * (charCursor.span.style.compressed ? 2 : 1);
    }
}
