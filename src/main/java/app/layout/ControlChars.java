package app.layout;

public final class ControlChars {
    /** The space character, as text. */
    public static final String Space = " ";

    /**
     * True for U+0000..U+001F, U+007F and U+0080..U+009F.
     */
    public static boolean isControlChar(char ch) {
        return ch <= '\u001f' || ch == '\u007f' || ch >= '\u0080' && ch <= '\u009f';
    }
}
