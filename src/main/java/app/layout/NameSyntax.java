package app.layout;

/** The upper-case letters that open a lettered list item such as "A.", in list order. */
public final class NameSyntax {
    private NameSyntax() {
    }

    public static final char[] standard = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
}
