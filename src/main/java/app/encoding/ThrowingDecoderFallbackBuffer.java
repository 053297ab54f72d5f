/*
 * Decoder fallback buffer that never supplies chars: fallback always throws
 * DecoderFallbackException carrying the unknown bytes and index, getRemaining is 0, and
 * getNextChar returns '\0'.
 */
package app.encoding;

import com.aspose.slides.exceptions.DecoderFallbackException;

public final class ThrowingDecoderFallbackBuffer extends DecoderFallbackBuffer {

    @Override
    public int getRemaining() {
        return 0;
    }

    @Override
    public boolean fallback(byte[] bytesUnknown, int index) {
        throw new DecoderFallbackException(null, bytesUnknown, index);
    }

    @Override
    public char getNextChar() {
        return '\0';
    }
}
