/*
 * Character sink that collects output in a StringBuilder.
 */
package app.layout;

public final class TextBuffer implements CharSink {
    public StringBuilder buffer = new StringBuilder();

    /**
     * The byte argument is not used.
     */
    public TextBuffer(byte ignored) {
    }

    @Override
    public final void appendInt(int newSize) {
        buffer.setLength(newSize);
    }

    @Override
    public final void append(char nChar) {
        buffer.append(nChar);
    }

    @Override
    public final void appendString(String string) {
        if (string != null)
            buffer.append(string);
    }

    @Override
    public final int getLength() {
        return buffer.length();
    }

    @Override
    public final String toString() {
        return buffer.toString();
    }
}
