/*
 * Implements a text token whose matching only delegates to parseToken, starting at 0 in the
 * constructor; it reports type 1, contains no other token, and each read method returns an empty
 * string.
 */
package app.layout;

public final class NoOpStringMatcher extends TextToken3 {
    public NoOpStringMatcher(String text) {
        parseToken(text, 0);
    }

    @Override
    public final boolean matchesAt(String text, int index) {
        return parseToken(text, index);
    }

    @Override
    public final byte getType() {
        return 1;
    }

    @Override
    public final String readPrefix(String text, int index, int end) {
        return "";
    }

    @Override
    public final boolean canContain(TextToken3 query) {
        return false;
    }

    @Override
    public final String readTrailing(String text, int index) {
        return "";
    }

    @Override
    public final String readNumber(String text, int index) {
        return "";
    }

    @Override
    public final String readLeading(String text, int index) {
        return "";
    }
}
