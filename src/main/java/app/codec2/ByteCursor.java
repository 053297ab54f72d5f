/*
 * Reads a byte array one byte at a time; reading past the end returns 0 and sets eof instead of
 * throwing.
 */
package app.codec2;

public final class ByteCursor {

    public byte[] data;
    public int position;
    public boolean eof;

    public ByteCursor(byte[] data) {
        this.data = data;
    }

    public final boolean hasRemaining() {
        return position < data.length;
    }

    public final byte readByte() {
        if (!hasRemaining()) {
            eof = true;
            return 0;
        } else {
            return data[position++];
        }
    }
}
