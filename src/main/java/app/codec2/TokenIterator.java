package app.codec2;

/**
 * Splits a text into tokens of consecutive characters that take the same font: lookup gives the
 * font for a code point, and a token ends where the font changes. After next, font is the token's
 * font, useFont tells whether one was found and lookupFlag whether the token is set in it.
 */
public abstract class TokenIterator {
    public String text;
    public int position;
    public int tokenStart;
    public FontFace font;
    public boolean useFont;
    public boolean lookupFlag;

    public TokenIterator(String text) {
        this.text = text;
    }

    public abstract FontFace lookup(int code) throws Exception;

    public boolean hasNext() {
        return text != null && position < text.length();
    }

    public String next() throws Exception {
        tokenStart = position;
        int code = text.codePointAt(position);
        FontFace first = lookup(code);
        position += Character.charCount(code);
        while (position < text.length()) {
            code = text.codePointAt(position);
            if (lookup(code) != first) {
                break;
            }
            position += Character.charCount(code);
        }
        font = first;
        useFont = first != null;
        lookupFlag = useFont;
        return text.substring(tokenStart, position);
    }
}
