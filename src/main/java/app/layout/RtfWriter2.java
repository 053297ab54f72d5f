package app.layout;

import app.codec2.ByteStream2;
import app.codec2.TextCodec;

/**
 * Writes RTF tokens to a stream: groups, control words with an optional number, and escaped text.
 * Output is buffered until flush. A control word leaves a pending space, written only when text or
 * a number follows, so "\b" before "text" gives "\b text" and before "\i" gives "\b\i".
 */
public final class RtfWriter2 {
    public static RtfWriter2 defaultInstance;

    public ByteStream2 stream;
    public TextCodec encoding = TextCodec.get(1252);
    public String lineEnd = "\r\n";
    /** Whether writeNewline(trailingNewlines) breaks the line. */
    public boolean trailingNewlines;
    /** Bytes written since the last line end. */
    public long bytesWritten;
    /** Bytes handed to the stream since it was set. */
    public long position;
    public boolean pendingSpace;
    public StringBuilder pending = new StringBuilder();

    public RtfWriter2(ByteStream2 stream, boolean trailingNewlines) {
        this.stream = stream;
        this.trailingNewlines = trailingNewlines;
    }

    public final void setStream(ByteStream2 stream) throws Exception {
        flush();
        this.stream = stream;
        this.position = 0L;
    }

    public final void flush() throws Exception {
        if (pending.length() == 0)
            return;
        byte[] bytes = encoding.encode(pending.toString());
        pending.setLength(0);
        stream.write(bytes, 0, bytes.length);
        position += bytes.length;
    }

    public final void writeRaw(String text) {
        pending.append(text);
        bytesWritten += text.length();
    }

    public final void flushPendingSpace() {
        if (pendingSpace) {
            pendingSpace = false;
            writeRaw(" ");
        }
    }

    public final void startGroup() {
        pendingSpace = false;
        writeRaw("{");
    }

    public final void openGroup() {
        startGroup();
    }

    public final void startDataGroup() {
        startGroup();
    }

    public final void writeGroupStart(String word) {
        startGroup();
        writeKeyword(word);
    }

    public final void endGroup() {
        pendingSpace = false;
        writeRaw("}");
    }

    public final void closeGroup() {
        endGroup();
    }

    public final void finishGroup() {
        endGroup();
    }

    public final void writeKeyword(String word) {
        pendingSpace = false;
        writeRaw(word);
        pendingSpace = true;
    }

    public final void writeControlWord(String word) {
        writeKeyword(word);
    }

    /** Callers pass "" for a word that is not to be written. */
    public final void writeIfNotEmpty(String word) {
        if (word != null && word.length() != 0)
            writeKeyword(word);
    }

    public final void writeControlWord(String word, int value) {
        pendingSpace = false;
        writeRaw(word + value);
        pendingSpace = true;
    }

    public final void writeControlWord(String word, Integer value) {
        writeControlWord(word, value.intValue());
    }

    public final void writeKeywordInt(String word, int value) {
        writeControlWord(word, value);
    }

    public final void writeKeywordInt(String word, Integer value) {
        writeControlWord(word, value.intValue());
    }

    public final void writeInt(String word, int value) {
        writeControlWord(word, value);
    }

    /** Written when value differs from defaultValue, or always when force is set. */
    public final void writeControlIfChanged(String word, int value, int defaultValue, boolean force) {
        if (force || value != defaultValue)
            writeControlWord(word, value);
    }

    /** An on toggle is the bare word, an off toggle the word with 0. */
    public final void writeToggleWord(String word, boolean on) {
        if (on)
            writeKeyword(word);
        else
            writeControlWord(word, 0);
    }

    public final void writeKeywordString(String word, String value) {
        writeKeyword(word + value);
    }

    public final void writeControlPair(String word, String value) {
        writeKeywordString(word, value);
    }

    public final void writeInt(int value) {
        flushPendingSpace();
        writeRaw(Integer.toString(value));
    }

    public final void writeSpace() {
        pendingSpace = false;
        writeRaw(" ");
    }

    public final void writeSemicolon() {
        pendingSpace = false;
        writeRaw(";");
    }

    public final void writeLine(String text) {
        pendingSpace = false;
        pending.append(text);
        bytesWritten = 0L;
    }

    public final void writeNewline(boolean lineBreak) {
        if (lineBreak)
            writeLine(lineEnd);
    }

    public final void ensureNewLine() {
        if (bytesWritten != 0L)
            writeLine(lineEnd);
    }

    /**
     * Escapes \ { } with a backslash, writes control characters as \'hh and other characters
     * beyond ASCII as \\uN? with N the signed 16-bit code. Mode 1 (level text) keeps the same
     * escaping: level placeholders are control characters.
     */
    public final void writeText(String text, int mode) {
        if (text == null || text.length() == 0)
            return;
        flushPendingSpace();
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '{' || c == '}')
                out.append('\\').append(c);
            else if (c < 0x20)
                out.append(String.format("\\'%02x", (int) c));
            else if (c < 0x80)
                out.append(c);
            else
                out.append("\\u").append((int) (short) c).append('?');
        }
        writeRaw(out.toString());
    }

    public final void writeEscapedByte(char c) {
        pendingSpace = false;
        writeRaw(String.format("\\'%02x", c & 0xFF));
    }

    public final void beginRawText() {
        flushPendingSpace();
    }

    public final void writeRawText(String text) {
        writeRaw(text);
    }

    /** A group holding a destination word and its text, as in {\*\atnid AB}. */
    public final void writeDestination(String word, String text, int mode) {
        startGroup();
        writeKeyword(word);
        writeText(text, mode);
        endGroup();
    }

    public final void writeGroupedText(String word, String text, int mode) {
        writeDestination(word, text, mode);
    }

    public final void writeNamedGroup(String word, String text) {
        writeDestination(word, text, 0);
    }

    /** Info entries with no text are left out. */
    public final void writeInfoText(String word, String text) {
        if (text != null && text.length() != 0)
            writeDestination(word, text, 0);
    }

    public final void writeIntGroup(String word, int value) {
        writeDestination(word, Integer.toString(value), 0);
    }

    public final void beginHexData() {
        flushPendingSpace();
    }

    public final void endHexData() {
        ensureNewLine();
    }

    public final void writeHexByte(byte value) {
        flushPendingSpace();
        writeRaw(String.format("%02x", value & 0xFF));
        if (bytesWritten >= 128L)
            writeLine(lineEnd);
    }

    public final void writeHexBytes(byte[] data) {
        for (byte b : data)
            writeHexByte(b);
    }

    public final void writeBytes(byte[] data) {
        writeHexBytes(data);
    }

    public final void writeHexInt(int value) {
        flushPendingSpace();
        writeRaw(String.format("%08x", value));
    }

    public final void writeLittleEndianShort(short value) {
        writeHexByte((byte) value);
        writeHexByte((byte) (value >> 8));
    }

    public final void writeLittleEndianInt(int value) {
        writeLittleEndianShort((short) value);
        writeLittleEndianShort((short) (value >> 16));
    }
}
