/*
 * Adapts a java.nio charset to the CodePageEncoding contract. Encoding goes through the Charset
 * returned by toCharset(this). Decoding goes through the decoder from createCharsetDecoder, and
 * both decode paths shown here pass through decodeInto. The constructor copies a CodePageInfo's
 * settings into inherited fields, and clone rebuilds from that same info before copying over the
 * current field values. Byte and char counts come from doing the full conversion and measuring the
 * result.
 */
package app.charset;

import app.encoding.CodePageEncoding;
import app.encoding.CodePageInfo;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;

public class CharsetBackedCodec extends CodePageEncoding {
    public CharsetBackedCodec(CodePageInfo codepageInfo) {
        super(codepageInfo.codePage);

        // info is kept so that clone can run this constructor again with the same settings.
        info = codepageInfo;
        webName = codepageInfo.webName;
        codePage = codepageInfo.codePage;
        fallbackCodePage = codepageInfo.fallbackCodePage;
        emitBom = codepageInfo.emitBom;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        CharBuffer charBuffer = CharBuffer.wrap(chars, index, count);
        ByteBuffer byteBuffer = toCharset(this).encode(charBuffer);
        byte[] bytes = byteBuffer.array();
        // Charset.encode returns a buffer positioned at zero, so remaining is the encoded length.
        // The backing array can be larger, for example a 12-byte array holding 9 encoded bytes.
        int remainingBytes = byteBuffer.remaining();

        // encoded string is shorter than temporary byte array
        if (remainingBytes != bytes.length) {
            byte[] trimmedBytes = new byte[remainingBytes];
            System.arraycopy(bytes, 0, trimmedBytes, 0, remainingBytes);

            bytes = trimmedBytes;
        }

        // Both branches leave the length equal to remainingBytes, so in the example above 9 is
        // returned.
        return bytes.length;
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int length) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        } else if (length < 0) {
            throw new ArgumentOutOfRangeException("length");
        } else if (index < 0) {
            throw new ArgumentOutOfRangeException("offset");
        } else if (index > (bytes.length - length)) {
            throw new ArgumentOutOfRangeException("offset + length");
        }

        if (length == 0) {
            return 0;
        }

        // The buffer holds at most length chars, so the returned count never exceeds length.
        CharBuffer charBuffer = CharBuffer.allocate(length);
        decodeInto(bytes, index, length, charBuffer);

        // maximum possible number of chars is requested
        // we need to reset char array limit to number of actually read chars
        int chars = charBuffer.limit();

        // need to "read" characters to force limit to be reset to real size that's returned
        charBuffer.get(new char[chars]);

        return chars;
    }

    @Override
    public int decodeBytes(byte[] inputBuffer, int offset, int length, char[] outputBuffer, int outputOffset) {
        CharBuffer charBuffer = CharBuffer.wrap(outputBuffer, outputOffset, outputBuffer.length - outputOffset);
        decodeInto(inputBuffer, offset, length, charBuffer);
        // wrap sets position to outputOffset. The flip in decodeInto then sets limit to the end
        // position and position to zero, so limit minus outputOffset is the number of chars
        // written. For example, offset 5 with 3 chars decoded gives limit 8 and a result of 3.
        return charBuffer.limit() - outputOffset;
    }

    @Override
    public int encodeChars(char[] sourceBuffer, int index, int count, byte[] targetBuffer, int offset) {
        CharBuffer charBuffer = CharBuffer.wrap(sourceBuffer, index, count);
        ByteBuffer byteBuffer = toCharset(this).encode(charBuffer);
        int bytesToCopy = byteBuffer.remaining();

        // Throws IndexOutOfBoundsException if targetBuffer has fewer than bytesToCopy slots after
        // offset.
        byteBuffer.get(targetBuffer, offset, bytesToCopy);
        // The get advances position but not limit, and the encoded buffer started at position 0,
        // so limit equals the number of bytes copied.
        return byteBuffer.limit();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The constructor already copies these fields from info. The assignments below overwrite
        // them with this instance's current values, so changes made after construction carry over.
        // The clone shares the same charset reference.
        CharsetBackedCodec result = new CharsetBackedCodec(info);
        result.codePage = codePage;
        result.fallbackCodePage = fallbackCodePage;
        result.emitBom = emitBom;
        result.charset = charset;
        return result;
    }

    public final int decodeInto(byte[] bytes, int index, int length, CharBuffer charBuffer) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes, index, length);
        CharsetDecoder decoder = createCharsetDecoder();
        // reset clears any state left in the decoder by an earlier decode.
        decoder.reset();

        // endOfInput is true, so the range is decoded as complete input and no bytes are held back
        // for a later call. The flip that follows sets the char buffer's limit to the position
        // reached and its position to zero, not to the offset it was wrapped at.
        decoder.decode(byteBuffer, charBuffer, true);
        ((Buffer) charBuffer).flip();

        // wrap started the byte buffer's position at index, so this difference is the number of
        // bytes consumed. For example, index 4 with 6 bytes consumed leaves position 10 and
        // returns 6.
        return byteBuffer.position() - index;
    }
}
