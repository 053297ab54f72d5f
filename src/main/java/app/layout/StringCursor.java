/*
 * Scans a string forward from pos, which starts at 0, matching literals and skipping spaces; atEnd
 * treats a null text as exhausted.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class StringCursor {

	public String text;
    public int pos;

    public StringCursor(String text) {
		this.text = text;
    }

    public final void skipWhitespace() {
        while (!atEnd() && StringUtil.isSpaceChar(currentChar())) {
            advance();
        }
    }

    public final char currentChar() {
		// No bounds check: call only when atEnd() is false, as skipWhitespace does.
		return text.charAt(pos);
    }

    public final boolean consumeLiteral(String literal) {
		if (StringUtils2.compareSubstring(text, pos, literal, literal.length(), false) == 0) {
			// pos moves only on a match, so a failed call leaves the cursor where it was.
			pos += literal.length();
            return true;
        }
        return false;
    }

    public final boolean atEnd() {
        return text == null || pos >= text.length();
    }

    public final void advance() {
        ++pos;
    }
}
