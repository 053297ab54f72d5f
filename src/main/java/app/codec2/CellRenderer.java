package app.codec2;

/**
 * Writes PostScript text to a stream, one byte per character.
 */
public final class CellRenderer extends LineWriter {
    public ByteStream2 stream;

    public CellRenderer(ByteStream2 stream) {
        this.stream = stream;
    }

    @Override
    public final void writeChars(char[] chars) throws Exception {
        this.writeRange(chars, 0, chars.length);
    }

    @Override
    public final void writeRange(char[] chars, int offset, int count) throws Exception {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) chars[offset + i];
        }
        this.stream.write(bytes, 0, count);
    }

    public final void writeFormattedArray(String format, Object... args) throws Exception {
        this.writeFormattedVarargs(format, args);
    }

    public final void writeRaw(String text) throws Exception {
        this.writeChars(text.toCharArray());
    }

    /**
     * The writer keeps no buffer of its own; with flushStream the stream is flushed, with
     * endLine a last line break is written first.
     */
    public final void finish(boolean flushStream, boolean endLine) throws Exception {
        if (endLine) {
            this.writeNewLine();
        }
        if (flushStream) {
            this.stream.flush();
        }
    }
}
