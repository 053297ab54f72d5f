/*
 * Writes a string, a byte array from an offset, or a byte range to an output stream. Each method
 * returns an int and may throw IOException.
 */
package app.codec2;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamEncoder {
    int encodeString(String text, OutputStream outputStream) throws IOException;

    int encodeBytes(byte[] bytes, int offset, OutputStream outputStream) throws IOException;

    int encodeBytesRange(byte[] bytes, int offset, int count, OutputStream outputStream) throws IOException;
}
