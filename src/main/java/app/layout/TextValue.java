package app.layout;

/** A list-number match: the number parts found and the matched label text. */
public final class TextValue {
    public String[] values;
    public String text;

    public TextValue(String[] values, String text) {
        this.values = values;
        this.text = text;
    }

    public TextValue(String value, String text) {
        this(new String[] { value }, text);
    }
}
