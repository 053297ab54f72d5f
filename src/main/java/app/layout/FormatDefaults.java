package app.layout;

/** The lower-case letters that open a lettered list item such as "a.", in list order. */
public final class FormatDefaults {
    private FormatDefaults() {
    }

    public static final char[] DEFAULT = "abcdefghijklmnopqrstuvwxyz".toCharArray();
}
