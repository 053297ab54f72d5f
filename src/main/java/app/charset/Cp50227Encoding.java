/*
 * Provides the code page 50227 encoding by pairing Cp50227Decoder for decoding with a TableEncoder
 * for encoding, and sizes buffer bounds for them.
 */
package app.charset;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import app.encoding.ByteDecoder;
import app.encoding.Encoder;

public class Cp50227Encoding extends DbcsEncodingBase
{
    public Cp50227Encoding()
    {
        super(50227);
    }

    @Override
    public int getMaxCharCount(int byteCount)
    {
        if (byteCount < 0)
        {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        // Allows one char per byte plus one for the '?' that a flushed lead byte adds.
        return byteCount + 1;
    }

    @Override
    public int getMaxByteCount(int charCount)
    {
        if (charCount < 0)
        {
            throw new ArgumentOutOfRangeException("charCount");
        }
        // Allows two bytes per char plus 2 spare, so 3 chars give 8 bytes.
        return charCount * 2 + 2;
    }

    @Override
    public ByteDecoder createStreamDecoder()
    {
        return new Cp50227Decoder();
    }

    @Override
    public Encoder createStreamEncoder()
    {
        return new TableEncoder();
    }
}
