/*
 * Stores an int as four bytes, most significant first, at offset to offset+3, so 0x01020304
 * becomes 01 02 03 04.
 */
package app.codec.lzma;

public class BigEndianWriter {

    public static void writeInt(byte[] buffer, int offset, int value) {
        buffer[offset + 0] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }
}
