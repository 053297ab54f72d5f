package app.layout;

/** The list numbering found at the start of a plain-text line: its format, number parts and label. */
public final class ListNumbering2 {
    public SymbolTable format;
    /** The number parts of the label, outermost first ("1.2." gives "1", "2"). */
    public String[] numbers;
    /** The label text as it stands in the line. */
    public String text;
    /** The indentation of the line. */
    public int index;
    /** The previous item of the same list, or null. */
    public TextCursor prefix;
    /** The item this one is nested in, or null. */
    public TextCursor parent;

    public ListNumbering2(SymbolTable format, String[] numbers, String text) {
        this.format = format;
        this.numbers = numbers;
        this.text = text;
    }

    public final String getLastNumber() {
        return numbers[numbers.length - 1];
    }

    /** Whether the last number is the first value of its format ("1", "a", a bullet). */
    public final boolean isListStart() {
        return format.matches(getLastNumber());
    }
}
