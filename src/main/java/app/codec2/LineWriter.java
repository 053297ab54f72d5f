/*
 * Character sink built on two abstract primitives: writing a whole char array and writing a range
 * of one. writeLine appends LINE_SEPARATOR to the text and sends both in a single writeRange call.
 * The formatted variants format first and then go through writeLine.
 */
package app.codec2;

public abstract class LineWriter {
    public static char[] LINE_SEPARATOR = new char[] {13, 10};

    public abstract void writeChars(char[] chars) throws Exception;

    public abstract void writeRange(char[] chars, int offset, int count) throws Exception;

    public void writeLine(String text) throws Exception {
        if (text == null) {
            // A null line writes only the separator, the same output as an empty line.
            this.writeNewLine();
        } else {
            int textLength = text.length();
            int separatorLength = LINE_SEPARATOR.length;
            int totalLength = textLength + separatorLength;
            char[] buffer = new char[totalLength];
            StringFormatter.copyChars(text, 0, buffer, 0, textLength);
            // Fast paths handle one- and two-char separators, and the arraycopy branch covers any
            // other length, since LINE_SEPARATOR is a public, reassignable field. Example: "ab"
            // with the two-char separator fills a 4-char buffer.
            if (separatorLength == 2) {
                buffer[textLength] = LINE_SEPARATOR[0];
                buffer[textLength + 1] = LINE_SEPARATOR[1];
            } else if (separatorLength == 1) {
                buffer[textLength] = LINE_SEPARATOR[0];
            } else {
                System.arraycopy(LINE_SEPARATOR, 0, buffer, textLength, separatorLength);
            }

            this.writeRange(buffer, 0, totalLength);
        }
    }

    public final void writeFormatted(String format, Object arg) throws Exception {
        this.writeLine(StringFormatter.format(format, arg));
    }

    public final void writeFormattedVarargs(String format, Object... args) throws Exception {
        this.writeLine(StringFormatter.format(format, args));
    }

    public void writeNewLine() throws Exception {
        this.writeChars(LINE_SEPARATOR);
    }
}
