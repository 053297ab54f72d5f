/*
 * Implements whole-buffer encoding and decoding on top of the stream decoder and encoder that a
 * subclass supplies. Each call creates a fresh decoder or encoder and runs it with flush true, so
 * no state passes between calls and a dangling lead byte is settled at the end of the input.
 * encodeRange and decodeRange size a buffer with getMaxByteCount or getMaxCharCount, fill it, then
 * copy out just the count produced. For that reason those bounds must never be smaller than what
 * the converter writes.
 */
package app.charset;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import app.encoding.ByteDecoder;
import app.encoding.CodePageEncoding;
import app.encoding.Encoder;

public abstract class DbcsEncodingBase extends CodePageEncoding
{

	public DbcsEncodingBase(int codePage)
	{
		super(codePage);
	}

	@Override
	public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char [] chars, int charIndex)
	{
		// A fresh decoder per call means a pending lead byte cannot leak in from an earlier call.
		ByteDecoder decoder = createStreamDecoder();
		return decoder.decode(bytes, byteIndex, byteCount, chars, charIndex, true);
	}

	@Override
	public int getByteCount(char[] chars, int index, int charCount)
	{
		if (chars == null)
		{
			throw new ArgumentNullException("chars");
		}
		if (index < 0 || index > chars.length)
		{
			throw new ArgumentOutOfRangeException("index");
		}
		if (charCount < 0 || charCount > chars.length - index)
		{
			throw new ArgumentOutOfRangeException("count");
		}

		Encoder encoder = createStreamEncoder();
		// Counts through the encoder's getCharCount with flush true, the same flush setting that
		// encodeChars encodes with.
		return encoder.getCharCount(chars, index, charCount, true);
	}

	@Override
	public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
	{
		Encoder encoder = createStreamEncoder();
		return encoder.getBytes(chars, charIndex, charCount, bytes, byteIndex, true);
	}

	@Override
	public byte[] encodeToBytes(char[] chars)
	{
		if (chars == null)
		{
			throw new ArgumentNullException("chars");
		}

		return encodeRange(chars, 0, chars.length);
	}

	@Override
	public char[] decodeToChars(byte[] bytes)
	{
		return decodeRange(bytes, 0, bytes.length);
	}

	@Override
	public byte[] encodeRange(char[] chars, int charIndex, int charCount)
	{
		if (charIndex < 0 || charIndex > chars.length)
		{
			throw new ArgumentOutOfRangeException("charIndex");
		}
		if (charCount < 0 || charCount > chars.length - charIndex)
		{
			throw new ArgumentOutOfRangeException("charCount");
		}

		// For Cp50227Encoding, 3 chars get an 8-byte buffer, and only the bytes actually written
		// are copied into w.
		byte[] bytes = new byte[getMaxByteCount(charCount)];
		int byteCount = encodeChars(chars, charIndex, charCount, bytes, 0);
		byte[] w = new byte[byteCount];
		System.arraycopy(bytes, 0, w, 0, byteCount);
		return w;
	}

	@Override
	public char[] decodeRange(byte[] bytes, int byteIndex, int byteCount)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}
		if (byteIndex < 0 || bytes.length < byteIndex)
		{
			throw new ArgumentOutOfRangeException("byteIndex");
		}
		if (byteCount < 0 || bytes.length < (byteIndex + byteCount))
		{
			throw new ArgumentOutOfRangeException("byteCount");
		}

		// For Cp50227Encoding, the bytes {0x41, 0xB0, 0xA1} get a 4-char buffer and decode to 2
		// chars, so the returned array has length 2.
		char[] chars = new char[getMaxCharCount(byteCount)];
		int charCount = decodeBytes(bytes, byteIndex, byteCount, chars, 0);
		char[] chars2 = new char[charCount];
		System.arraycopy(chars, 0, chars2, 0, charCount);
		return chars2;
	}

	@Override
	public int getCharCount(byte[] bytes, int index, int byteCount)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}
		if (index < 0 || index > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index");
		}
		if (byteCount < 0 || index + byteCount > bytes.length)
		{
			throw new ArgumentOutOfRangeException("count");
		}

		ByteDecoder decoder = createStreamDecoder();
		// Delegates to the decoder's count, so counting follows the same lead-byte rules as
		// decoding, including the '?' that flush adds.
		return decoder.getCharCountWithFlush(bytes, index, byteCount, true);
	}

}
