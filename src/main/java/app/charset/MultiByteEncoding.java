/*
 * Declares an encoding for code page 50225 on top of DbcsEncodingBase; it caps buffer sizes with
 * linear formulas and hands streaming work to an Iso2022Decoder and an Iso2022KrEncoder, creating
 * a new one on each call.
 */
package app.charset;

import app.encoding.ByteDecoder;
import app.encoding.Encoder;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class MultiByteEncoding extends DbcsEncodingBase {

    public MultiByteEncoding() {
        super(50225);
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException("byteCount");

        return byteCount + 3;
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0)
            throw new ArgumentOutOfRangeException("charCount");

        // Example: 4 chars give 4 * 3 + 8 = 20 bytes.
        return charCount * 3 + 8;
    }

    @Override
    public ByteDecoder createStreamDecoder() {
        return new Iso2022Decoder();
    }

    @Override
    public Encoder createStreamEncoder() {
        return new Iso2022KrEncoder();
    }
}
