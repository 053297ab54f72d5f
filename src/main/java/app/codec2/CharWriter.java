package app.codec2;

/**
 * Writes text to a stream in one encoding (UTF-8 unless one is given). Up to bufferSize chars are
 * held before they are encoded; finish encodes what is held and, when asked, flushes the stream.
 */
public final class CharWriter extends LineWriter {
    public ByteStream2 stream;
    public TextCodec encoding;
    public int bufferSize;
    public StringBuilder pending = new StringBuilder();

    public CharWriter(ByteStream2 stream) {
        this(stream, TextCodec.getUtf8(), 1024);
    }

    public CharWriter(ByteStream2 stream, TextCodec encoding, int bufferSize) {
        this.stream = stream;
        this.encoding = encoding;
        this.bufferSize = bufferSize;
    }

    @Override
    public final void writeChars(char[] chars) throws Exception {
        this.writeRange(chars, 0, chars.length);
    }

    @Override
    public final void writeRange(char[] chars, int offset, int count) throws Exception {
        this.pending.append(chars, offset, count);
        if (this.pending.length() >= this.bufferSize) {
            this.encodePending();
        }
    }

    public final void writeText(String text) throws Exception {
        if (text != null) {
            this.writeChars(text.toCharArray());
        }
    }

    /** Encodes the held text; with flushStream the stream is flushed too. */
    public final void finish(boolean flushStream, boolean flushEncoder) throws Exception {
        this.encodePending();
        if (flushStream) {
            this.stream.flush();
        }
    }

    public final void close() throws Exception {
        this.finish(true, true);
    }

    /** A trailing high surrogate waits for its pair, so a character is never split. */
    private void encodePending() throws Exception {
        int length = this.pending.length();
        if (length > 0 && Character.isHighSurrogate(this.pending.charAt(length - 1)) && length >= this.bufferSize) {
            length--;
        }
        if (length == 0) {
            return;
        }
        byte[] bytes = this.encoding.getBytes(this.pending.substring(0, length));
        this.stream.write(bytes, 0, bytes.length);
        this.pending.delete(0, length);
    }
}
