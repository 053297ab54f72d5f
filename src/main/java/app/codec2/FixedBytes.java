package app.codec2;

import java.math.BigInteger;

/** Fixed-length encodings of numbers. */
public final class FixedBytes {
    /**
     * The magnitude of value as exactly length big-endian bytes, zero-padded on the left; a value
     * that needs more bytes is refused.
     */
    public static byte[] asUnsignedByteArray(int length, BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length == length) {
            return bytes;
        }
        int start = bytes[0] == 0 && bytes.length > 1 ? 1 : 0;
        int count = bytes.length - start;
        if (count > length) {
            throw new IllegalArgumentException("standard length exceeded for value");
        }
        byte[] result = new byte[length];
        System.arraycopy(bytes, start, result, length - count, count);
        return result;
    }
}
