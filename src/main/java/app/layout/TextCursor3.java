/*
 * Walks a string one character at a time after normalizing its line breaks. It exposes the current
 * and the following character, with 65535 marking positions outside the text.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class TextCursor3 {
    public String text;
    public char current;
    public char next;
    public int pos;

    public TextCursor3(String source) {
        StringBuilder builder = new StringBuilder(source);
        // CRLF pairs are collapsed before lone CRs are replaced; the reverse order would turn each
        // CRLF into two newlines.
        ChartXmlWriter.replaceAll(builder, "\r\n", "\n");
        ChartXmlWriter.replaceChar(builder, '\r', '\n');
        // A real 65535 char becomes 0, so it cannot be mistaken for the out-of-range marker.
        ChartXmlWriter.replaceChar(builder, '\uffff', (char) 0);
        this.text = builder.toString();
        // Starts before the first character, so current is the marker and next is the first
        // character.
        seek(-1);
    }

    public final boolean inRange(int pos) {
        return pos >= 0 && pos < this.text.length();
    }

    public final void seek(int pos) {
        this.pos = pos;
        this.current = inRange(pos) ? this.text.charAt(pos) : (char) 65535;
        int nextPos = pos + 1;
        this.next = inRange(nextPos) ? this.text.charAt(nextPos) : (char) 65535;
    }

    public final String peekText(int length) {
        if (length <= 0) {
            return "";
        } else {
            int start = this.pos + 1;
            int end = start + length;
            // For "abc" at pos -1, peekText(2) gives "ab"; if any requested character falls
            // outside the text, the result is "".
            return !inRange(start) || !inRange(end - 1) ? "" : this.text.substring(start, end);
        }
    }

    public final void advance(int count) {
        seek(this.pos + count);
    }

    public final IntHolder mark() {
        return new IntHolder(this, this.pos);
    }

    public final void retreat() {
        seek(this.pos - 1);
    }
}
