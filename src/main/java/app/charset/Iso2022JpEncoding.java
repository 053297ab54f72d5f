/*
 * Sizes buffers and supplies new stream coders for a DbcsEncodingBase subclass built with the
 * fixed number 50222.
 */
package app.charset;

import app.encoding.ByteDecoder;
import app.encoding.Encoder;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class Iso2022JpEncoding extends DbcsEncodingBase {
    public Iso2022JpEncoding() {
        super(50222);
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        // For example, 10 bytes allow up to 13 chars.
        return byteCount + 3;
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount    ");
        }
        // For example, 2 chars allow up to 19 bytes, and zero chars still reserve 9.
        return charCount * 5 + 9;
    }

    /**
     * Each call returns a new decoder object.
     */
    @Override
    public ByteDecoder createStreamDecoder() {
        return new Iso2022JpEscapeMatcher2();
    }

    @Override
    public Encoder createStreamEncoder() {
        return new Iso2022JpEncoder3();
    }
}
