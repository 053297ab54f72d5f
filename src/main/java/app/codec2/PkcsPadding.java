/*
 * Fills a block's tail with a byte equal to the padding length and checks such tails when the
 * padding is read back; init does nothing.
 */
package app.codec2;

import com.aspose.words.internal.zzZ5W;

import java.security.SecureRandom;

public final class PkcsPadding implements Padding {

    @Override
    public final int addPadding(byte[] buffer, int offset) {
        // For example, a 16-byte buffer at offset 13 gets three bytes of 3, and 3 is returned.
        byte code = (byte)(buffer.length - offset);
        while (offset < buffer.length) {
            buffer[offset] = code;
            offset++;
        }
        return code;
    }

    @Override
    public final void init(SecureRandom random) throws IllegalArgumentException { }

    @Override
    public final int padCount(byte[] buffer) throws zzZ5W {
        int code = buffer[buffer.length - 1] & 255;
        byte actual = (byte)code;
        boolean invalid = false | (code == 0) | (code > buffer.length);
        int i = 0;
        // Every byte is visited with no early exit; the last code bytes must equal code, and a
        // code of zero or one longer than the buffer also throws.
        while (i < buffer.length) {
            invalid |= (buffer.length - i <= code) & (buffer[i] != actual);
            i++;
        }
        if (invalid) {
            throw new zzZ5W("pad block corrupted");
        }
        return code;
    }
}
