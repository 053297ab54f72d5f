package app.codec2;

/**
 * Walks a string by Unicode code points; a surrogate pair gives one code point.
 */
public final class CharSource {
    public String text;
    public int position;

    public CharSource(String text) {
        this.text = text;
    }

    public final boolean hasNext() {
        return this.position < this.text.length();
    }

    public final int nextCodePoint() {
        int codePoint = this.text.codePointAt(this.position);
        this.position += Character.charCount(codePoint);
        return codePoint;
    }

    public final int next() {
        return this.nextCodePoint();
    }

    public final int nextChar() {
        return this.nextCodePoint();
    }
}
