package app.codec2;

import app.helpers.Calculations;
import com.aspose.words.internal.zzYRL;
import com.aspose.words.internal.zzYRN;

import java.io.ByteArrayOutputStream;

/**
 * Hexadecimal encoding and decoding helpers.
 */
public final class Hex
{
    /**
     * Codec used.
     */
    public static final StreamEncoder hexCodec = new HexCodec();

    /**
     * Returns a 'Hexadecimal String's representation of {@code bytes}.
     *
     * @param bytes array of bytes to convert.
     * @return the hexadecimal string.
     */
    public static String toHexString(byte[] bytes)
    {
        return Latin1Text.bytesToLatin1(Hex.encodeHexRange(bytes, 0, bytes.length));
    }

    /**
     * Converts a every byte of the array of bytes {@code bytes} to their ascii
     * representation as hexadecimal notation.
     *
     * @param bytes input array of bytes to encode.
     * @return an array of hexadecimal representation bytes of the input bytes.
     */
    public static byte[] encodeHex(byte[] bytes)
    {
        return Hex.encodeHexRange(bytes, 0, bytes.length);
    }

    /**
     * Converts the array of bytes {@code bytes} to their ascii
     * representation as hexadecimal notation.
     *
     * @param bytes input array of bytes to encode.
     * @param off offset where to start the copy.
     * @param len count of bytes to encode.
     * @return an array of hexadecimal representation bytes of the input bytes.
     */
    public static byte[] encodeHexRange(byte[] bytes, int off, int len)
    {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try
        {
            hexCodec.encodeBytesRange(bytes, off, len, result);
        }
        catch (Exception e)
        {
            throw new zzYRL(Calculations.appendExceptionMessage(e, new StringBuilder("exception encoding Hex string: ")), e);
        }

        return result.toByteArray();
    }

    /**
     * Decodes a hexadecimal string into bytes.
     *
     * @param str the hexadecimal representation.
     * @return an array of bytes created from the hexadecimal representation.
     */
    public static byte[] decodeHex(String str)
    {
        ByteArrayOutputStream result = new ByteArrayOutputStream();

        try
        {
            hexCodec.encodeString(str, result);
        }
        catch (Exception e)
        {
            throw new zzYRN(Calculations.appendExceptionMessage(e, new StringBuilder("exception decoding Hex string: ")), e);
        }

        return result.toByteArray();
    }
}
