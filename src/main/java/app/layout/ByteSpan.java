/*
 * Holds a byte array together with a starting offset into it.
 */
package app.layout;

public final class ByteSpan {
    public int offset;
    public byte[] bytes;

    public ByteSpan(byte[] bytes, int offset) {
        this.bytes = bytes;
        this.offset = offset;
    }
}
