/*
 * Encodes and decodes UTF-32 text in either byte order, with a char or surrogate pair taking one
 * 4-byte unit. The constructor fixes byte order, BOM output and error policy; the byte-order flag
 * then picks the code page, web name and preamble and is passed to each encoder and decoder
 * created. encodeChars sizes its output through getByteCount before writing, and decoding
 * delegates to Utf32StreamDecoder.
 */
package app.encoding;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.codec.decoders.DecoderAdapter;
import app.codec.decoders.Utf32StreamDecoder;
import text.encoding.EncoderAdapter;
import app.text.ShapeRenderUtil;

public class Utf32Encoding extends CodePageEncoding
{
	public boolean bigEndian;
	
	public boolean emitBom2;

	public Utf32Encoding(boolean bigEndian, boolean emitBOM, boolean throwOnInvalid) {
		super(bigEndian ? 12001 : 12000);
		this.bigEndian = bigEndian;
		this.emitBom2 = emitBOM;
		// With throwOnInvalid set, invalid input goes to the exception fallbacks; otherwise it is
		// replaced with U+FFFD.
		if (throwOnInvalid)
			configure(EncoderFallback.exceptionFallback, DecoderFallback.exceptionFallback);
		else
			configure(new StringDecoderFallback("\ufffd"), new StringEncoderFallback("\ufffd"));
		this.webName = bigEndian ? "utf-32BE" : "utf-32";
		this.fallbackCodePage = 12000;
	}
	
	@Override
	public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
		return new Utf32StreamDecoder(bigEndian, mode).decodeIntoFinal(bytes, byteIndex, byteCount, chars, charIndex);
	}
	
	@Override
	public int getByteCount(char[] chars, int index, int count)
	{
		if (chars == null)
			throw new ArgumentNullException("chars");

		if (index < 0 || index > chars.length)
			throw new ArgumentOutOfRangeException("index", "ArgRange_Array");
		
		if (count < 0 || count > (chars.length - index))
			throw new ArgumentOutOfRangeException("count", "ArgRange_Array");

		fallbackMode.createFallbackBuffer();

		int totalByteCount = 0;
		int charEnd = index + count;

		// A surrogate pair takes one 4-byte unit, like any single char.
		for (int charStart = index; charStart < charEnd; charStart++) {
			char ch = chars[charStart];
			if (ShapeRenderUtil.isSurrogate(ch) && (charStart + 1 < chars.length) && ShapeRenderUtil.isHighSurrogate(chars[charStart]) && (chars[charStart + 1] >= 56320) && (chars[charStart + 1] <= 57343))
				charStart++;
			totalByteCount += 4;
		}
		return totalByteCount;
	}

	@Override
	public int encodeChars(char[] chars, int index, int count, byte[] bytes, int byteIndex) {
		int bytesAvail = bytes.length - byteIndex;
		// Space is checked before any write, so a too-small buffer throws ArgumentException with
		// bytes untouched; the return value is that same count.
		int bytesReqd = getByteCount(chars, index, count);
		if (bytesAvail < bytesReqd)
			throw new ArgumentException("Arg_InsufficientSpace");
		new text.encoding.Utf32Encoder(bigEndian, fallbackMode).convertFinal(chars, index, count, bytes, byteIndex);
		return bytesReqd;
	}

	@Override
	public ByteDecoder createStreamDecoder() {
		return new Utf32Decoder(bigEndian, mode);
	}

	@Override
	public Encoder createStreamEncoder() {
		return new Utf32Encoder(bigEndian, fallbackMode, null);
	}

	@Override
	public int getCharCount(byte[] bytes, int byteIndex, int byteCount) {
		Utf32StreamDecoder decoder = new Utf32StreamDecoder(bigEndian, mode);
		// Runs a fresh decoder over the whole range with the final flag set and returns its char
		// count.
		return decoder.decodeAll(bytes, byteIndex, byteCount, true);
	}
	
	public Utf32Encoding() {
		this(false, true, false);
	}

	@Override
	public int getMaxCharCount(int byteCount) {
		if (byteCount < 0)
			throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
		
		// E.g. 8 bytes give 8 / 2 + 2 = 6 chars.
		return (byteCount / 2) + 2;
	}

	@Override
	public int getMaxByteCount(int charCount) {
		if (charCount < 0)
			throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");

		// E.g. 3 chars give (3 + 1) * 4 = 16 bytes.
		return (charCount + 1) * 4;
	}

	@Override
	public boolean equals(Object value) {
		// Equal only to another Utf32Encoding with the same code page, byte order and BOM flag
		// that super.equals also accepts.
		Utf32Encoding that = (value instanceof Utf32Encoding ? (Utf32Encoding)value : null);
		return that != null 
			&& this.codePage == that.codePage 
			&& this.bigEndian == that.bigEndian 
			&& this.emitBom2 == that.emitBom2 
			&& super.equals(value);
	}

	@Override
	public int hashCode() {
		int hashCode = super.hashCode();
		// The four flag combinations XOR the base hash with 0, 31, 63 or 32, so they stay distinct
		// for the same base.
		if (bigEndian)
			hashCode ^= 31;
		if (emitBom2)
			hashCode ^= 63;
		return hashCode;
	}

	@Override
	public byte[] getPreamble() {
		if (!emitBom2)
			return new byte[0];

		// Big-endian yields 00 00 FE FF and little-endian FF FE 00 00; -2 and -1 are 0xFE and 0xFF
		// as signed bytes.
		byte[] preamble = new byte[4];
		if (bigEndian) {
			preamble[2] = -2;
			preamble[3] = -1;
		} else {
			preamble[0] = -1;
			preamble[1] = -2;
		}
		return preamble;
	}
	
	public static class Utf32Encoder extends text.encoding.EncoderAdapter {
		public Utf32Encoder(boolean bigEndian, EncoderFallback fallback, EncodingState state) {
			super(new text.encoding.Utf32Encoder(bigEndian, fallback));
		}
	}
	
	public static final class Utf32Decoder extends app.codec.decoders.DecoderAdapter {
		public Utf32Decoder(boolean bigEndian, DecoderFallback fallback) {
			super(new Utf32StreamDecoder(bigEndian, fallback));
		}
	}
}
