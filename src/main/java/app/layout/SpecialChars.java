package app.layout;

/**
 * One-character strings for an opening parenthesis and the backspace control character.
 */
public final class SpecialChars {
    public static String openParen = Character.toString('(');
    public static String backspace = Character.toString('\b');
}
