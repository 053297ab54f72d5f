package app.io2;

import app.encoding.CodePageEncoding;
import app.text.Callback;
import app.text.StringUtils;

/**
 * Base of the character writers. A subclass writes single chars; the string, array, format and
 * line methods build on writeChar. Lines end with CR LF unless setNewLine changes it.
 */
public abstract class TextWriter implements Callback {
    public char[] newLine = {'\r', '\n'};

    public abstract void writeChar(char value);

    public abstract CodePageEncoding getEncoding();

    /** A writer whose calls each run under the returned wrapper's lock. */
    public static TextWriter wrap(TextWriter writer) {
        return writer instanceof SynchronizedWriter ? writer : new SynchronizedWriter(writer, false);
    }

    public void write(char value) {
        writeChar(value);
    }

    public void writeString(String value) {
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                writeChar(value.charAt(i));
            }
        }
    }

    public void writeChars(char[] buffer) {
        if (buffer != null) {
            writeChars(buffer, 0, buffer.length);
        }
    }

    public void writeChars(char[] buffer, int index, int count) {
        for (int i = 0; i < count; i++) {
            writeChar(buffer[index + i]);
        }
    }

    public void writeObject(Object value) {
        if (value != null) {
            writeString(value.toString());
        }
    }

    public void writeFormat(String format, Object arg0) {
        writeString(StringUtils.format(format, arg0));
    }

    public void writeFormat(String format, Object arg0, Object arg1) {
        writeString(StringUtils.format(format, arg0, arg1));
    }

    public void writeFormat(String format, Object arg0, Object arg1, Object arg2) {
        writeString(StringUtils.format(format, arg0, arg1, arg2));
    }

    public void writeLine() {
        writeChars(newLine);
    }

    public void writeLine(Object value) {
        writeObject(value);
        writeLine();
    }

    public void writeLine(String value) {
        writeString(value);
        writeLine();
    }

    public void writeLine(String format, Object arg0) {
        writeLine(StringUtils.format(format, arg0));
    }

    public void writeLine(String format, Object arg0, Object arg1) {
        writeLine(StringUtils.format(format, arg0, arg1));
    }

    public void writeLine(String format, Object arg0, Object arg1, Object arg2) {
        writeLine(StringUtils.format(format, arg0, arg1, arg2));
    }

    public String getNewLine() {
        return new String(newLine);
    }

    public void setNewLine(String value) {
        newLine = (value == null ? "\r\n" : value).toCharArray();
    }

    public void write(char[] buffer, int index, int count) {
        writeChars(buffer, index, count);
    }

    public void flush() {
    }

    public void finish() {
        flush();
    }

    public void close() {
        dispose(true);
    }

    public void dispose() {
        dispose(true);
    }

    public void dispose(boolean disposing) {
    }
}
