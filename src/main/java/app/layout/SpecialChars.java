package app.layout;

/**
 * One-character strings for an opening parenthesis and the backspace control character, and the
 * date placeholder text.
 */
public final class SpecialChars {
    public static String openParen = Character.toString('(');
    public static String backspace = Character.toString('\b');
    /**
     * The text of a run that stands for the current date; the DOCX writer turns such a run into a
     * DATE field when its save options ask for it (replaceDatePlaceholders).
     */
    public static String datePlaceholder = "\u0001DATE\u0001";
}
