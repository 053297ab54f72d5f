package app.codec2;

/**
 * A text value used as a key: equal when the text is equal; shown as the text itself.
 */
public final class ValueToken {
    public String text;

    public ValueToken(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ValueToken && this.text.equals(((ValueToken) obj).text);
    }

    @Override
    public int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public String toString() {
        return this.text;
    }
}
