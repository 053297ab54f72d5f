/*
 * Converts each char to one byte by keeping its low 8 bits, giving one output byte per input char.
 */
package app.codec2;

public final class ByteCharEncoder
        implements CharEncoder
{
    public ByteCharEncoder(DefaultTextEncoder encoding)
    {
    }

    @Override
    public final byte[] encode2(BufferingCharsetEncoder encoder, char[] chars)
    {
        int count = chars.length;
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++ )
        {
            byte b = (byte) chars[i];
            // These three byte values are written as 63 instead.
            if (b == -128 || b == -114 || b == -98) b = 63;
            bytes[i] = b;
        }
        return bytes;
    }
}
