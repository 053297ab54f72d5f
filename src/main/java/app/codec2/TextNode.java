package app.codec2;

/** A plain pattern character that carries no formatting. */
public final class TextNode implements FormatChar {
    public final char value;

    public TextNode(char value) {
        this.value = value;
    }

    public static TextNode of(char value) {
        return new TextNode(value);
    }

    public static TextNode fromChar(char value) {
        return new TextNode(value);
    }

    public static TextNode ofChar(char value) {
        return new TextNode(value);
    }

    @Override
    public final char getChar() {
        return this.value;
    }

    @Override
    public final FormatChar toLowerCase() {
        return new TextNode(Character.toLowerCase(this.value));
    }

    @Override
    public final FormatChar toUpper() {
        return new TextNode(Character.toUpperCase(this.value));
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
