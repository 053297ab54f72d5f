package app.layout;

public final class ControlChars {
    /** The space character, as text. */
    public static final String Space = " ";

    /** Control characters by their ASCII names, as text: the typesetter emits them for its marks. */
    public static final String spaceChar = " ";
    public static final String enquiryChar = "\u0005";
    public static final String verticalTabChar = "\u000b";
    public static final String pageBreakChar = "\f";
    public static final String shiftOutChar = "\u000e";
    public static final String recordSeparatorChar = "\u001e";
    public static final String unitSeparatorChar = "\u001f";
    public static final String markChar = "\u00ad";

    /**
     * True for U+0000..U+001F, U+007F and U+0080..U+009F.
     */
    public static boolean isControlChar(char ch) {
        return ch <= '\u001f' || ch == '\u007f' || ch >= '\u0080' && ch <= '\u009f';
    }
}
