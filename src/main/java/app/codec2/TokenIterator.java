package app.codec2;

/**
 * Splits a text into tokens of consecutive characters that take the same font: lookup gives the
 * font for a code point, and a token ends where the font changes or where the font's own glyphs
 * give out or start again. After next, font is the token's font, useFont tells whether the font
 * lacks its own glyphs for the token (so a fallback font is looked for) and lookupFlag whether the
 * font still draws them through its substitution encodings.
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
        boolean missing = lacksGlyph(first, code);
        position += Character.charCount(code);
        while (position < text.length()) {
            int next = text.codePointAt(position);
            if (lookup(next) != first || lacksGlyph(first, next) != missing) {
                break;
            }
            position += Character.charCount(next);
        }
        font = first;
        useFont = missing;
        lookupFlag = missing && first.glyphMap.hasGlyph(code, false);
        return text.substring(tokenStart, position);
    }

    /** Whether the face has no own glyph (a direct character-map entry) for the code point. */
    public static boolean lacksGlyph(FontFace face, int code) {
        return face != null && face.glyphMap != null && face.glyphMap.isUnmapped(code, true);
    }
}
