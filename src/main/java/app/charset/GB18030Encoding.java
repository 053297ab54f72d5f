/*
 * Converts between Java chars and a multibyte code page (number 54936) whose sequences are one,
 * two or four bytes long. The whole-buffer methods build a fresh GB18030Decoder or GB18030Encoder
 * for each call. The stream methods wrap the same classes in adapters, and decode hands an
 * incomplete trailing sequence to keepRemainder instead of failing on it. Decoding picks its path
 * from the lead and second bytes. A four-byte sequence becomes one linear number, which then
 * selects a table lookup, a fixed offset into the BMP or a surrogate pair. Encoding reverses these
 * steps, and input with no mapping goes to the configured fallback.
 */
package app.charset;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.encoding.ByteDecoder;
import app.encoding.CodePageEncoding;
import app.encoding.DecoderFallback;
import app.encoding.Encoder;
import app.encoding.EncoderFallback;
import app.codec.decoders.DecodeContext;
import app.codec.decoders.DecoderAdapter;
import app.codec.decoders.StatefulByteDecoder;
import app.helpers.BasicCalculations;
import app.text.ShapeRenderUtil;
import text.encoding.EncodeContext;
import text.encoding.EncoderAdapter;
import text.encoding.SurrogateEncoder;

import java.util.ArrayList;

/**
 * The fallbackMode and mode fields read below are inherited from CodePageEncoding, not declared
 * here.
 */
public class GB18030Encoding extends CodePageEncoding
{
	public GB18030Encoding() {
		super(54936);
	}
	
	@Override
	public Encoder createStreamEncoder() {
		// Stream variants keep one encoder or decoder inside an adapter so it can be fed across
		// several calls, unlike the per-call instances below.
		return new GB18030EncoderWrapper(fallbackMode);
	}
	
	@Override
	public ByteDecoder createStreamDecoder() {
		return new GB18030DecoderWrapper(mode);
	}
	
	@Override
	public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
	{
		// A new decoder per call means no partial sequence from an earlier call or stream can leak
		// into this result.
		GB18030Decoder decoder = new GB18030Decoder(mode);
		return decoder.decodeIntoFinal(bytes, byteIndex, byteCount, chars, charIndex);
	}
	
	@Override
	public int getCharCount(byte[] bytes, int byteIndex, int byteCount)
	{
		GB18030Decoder decoder = new GB18030Decoder(mode);
		int charCount = decoder.decodeAll(bytes, byteIndex, byteCount, true);
		return charCount;
	}

	@Override
	public int getMaxCharCount(int byteCount)
	{
		DecoderFallback fallback = mode;
		new ArrayList<>();
		fallback.createFallbackBuffer();

		if (byteCount < 0)
			throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_NeedNonNegNum");

		// Three extra chars of headroom, scaled by the fallback's maximum output; for example 10
		// bytes with a fallback maximum of 2 gives (10 + 3) * 2 = 26.
		long charCount = (byteCount + 3L);
		if (fallback.getMaxCharCount() > 1)
			charCount *= fallback.getMaxCharCount();

		// The bound is computed in long so a huge byteCount cannot wrap negative before this check
		// catches it.
		if (charCount > Integer.MAX_VALUE)
			throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_GetCharCountOverflow");

		return (int)charCount;
	}

	@Override
	public int getByteCount(char[] chars, int charIndex, int charCount)
	{
		GB18030Encoder encoder = new GB18030Encoder(fallbackMode);
		int byteCount = encoder.getByteCount(chars, charIndex, charCount, true);
		return byteCount;
	}
	
	@Override
	public int getMaxByteCount(int charCount)
	{
		EncoderFallback fallback = fallbackMode;
		fallback.createFallbackBuffer();
		
		// One extra char of headroom, scaled by the fallback; 5 chars with a fallback maximum of 1
		// gives (5 + 1) * 4 = 24 bytes.
		long byteCount = (charCount + 1L);
		if (fallback.getMaxCharCount() > 1)
			byteCount *= fallback.getMaxCharCount();

		// Four bytes is the longest sequence encodeFourBytes writes, so this bounds every path.
		byteCount *= 4;

		if (byteCount > Integer.MAX_VALUE)
			throw new ArgumentOutOfRangeException("charCount", "ArgumentOutOfRange_GetByteCountOverflow");

		return (int) byteCount;
	}

	@Override
	public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
	{
		GB18030Encoder encoder = new GB18030Encoder(fallbackMode);
		int byteCount = encoder.convertFinal(chars, charIndex, charCount, bytes, byteIndex);
		return byteCount;
	}

	public static class GB18030DecoderWrapper extends DecoderAdapter
	{
		public GB18030DecoderWrapper(DecoderFallback fallback) {
			super(new GB18030Decoder(fallback));
		}
	}

	/**
	 * decode is invoked once per sequence and advances c.inputPos by 1, 2 or 4 bytes, or rewinds
	 * it and defers to keepRemainder when the input ends mid-sequence.
	 */
	public static class GB18030Decoder extends StatefulByteDecoder
	{
		public GB18030Decoder(DecoderFallback fallback)
		{
			super(fallback);
		}

		@Override
		public int charCountFor(int byteCount)
		{
			DecoderFallback streamFallback = fallback;

			if (byteCount < 0)
				throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_NeedNonNegNum");

			// Same bound as the outer getMaxCharCount, but it reads this decoder's own fallback.
			long charCount = (byteCount + 3L);
			if (streamFallback.getMaxCharCount() > 1)
				charCount *= streamFallback.getMaxCharCount();

			if (charCount > Integer.MAX_VALUE)
				throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_GetCharCountOverflow");

			return (int)charCount;
		}

		@Override
		public void decode(DecodeContext c)
		{
			// Masking turns the signed Java byte into 0..255 so the range tests below work.
			int byte0 = c.input[c.inputPos++] & 0xFF;
			if ((byte0 & 0x80) == 0)
			{
				c.putChar((char)byte0);
				return;
			}
			// Lead bytes 0x80 and 0xFF cannot start a sequence and go to the fallback on their
			// own.
			if (!(byte0 >= 0x81 && byte0 <= 0xFE))
			{
				emitFallback(c, new byte[] {(byte)byte0});
				return;
			}
			if (c.inputPos < c.input.length)
			{
				int byte1 = c.input[c.inputPos] & 0xFF;
				// A trail byte in 0x40–0x7E or 0x80–0xFE selects the two-byte table path.
				if ((byte1 >= 0x40 && byte1 <= 0x7E) || (byte1 >= 0x80 && byte1 <= 0xFE))
				{
					c.inputPos++;
					
					if ((byte0 >= 0) && (byte0 <= GB18030DecodeTables.twoByteIndex.length) && 
							(byte1 >= 0x40 && byte1 <= 0xFE))
					{
						// Each slot holds 191 chars, one per trail value 0x40..0xFE. The low
						// nibble of twoByteIndex picks the slot and the high bits pick the string,
						// so a trail of 0x40 lands at the slot's first position.
						int charIndex = byte1 - 0x40 + (GB18030DecodeTables.twoByteIndex[byte0] & 0x0F) * 191;
						char ch = GB18030DecodeTables.twoByteTables[GB18030DecodeTables.twoByteIndex[byte0] >> 4].charAt(charIndex);
						c.putChar(ch);
					}
					else
					{
						byte[] bytes = new byte[] { (byte)byte0, (byte)byte1 };
						emitFallback(c, bytes);
					}
					return;
				}
				// A digit-range second byte (0x30–0x39) starts a four-byte sequence.
				if (byte1 >= 0x30 && byte1 <= 0x39)
				{
					c.inputPos++;
					// inputPos now sits on the third byte, so two bytes must remain.
					if (c.inputPos <= c.input.length - 2)
					{
						int byte2 = c.input[c.inputPos] & 0xFF;
						int byte3 = c.input[c.inputPos + 1] & 0xFF;
						if ((byte2 >= 0x81 && byte2 <= 0xFE) && (byte3 >= 0x30 && byte3 <= 0x39))
						{
							c.inputPos += 2;
							// Mixed radix 10 × 126 × 10 (1260 per lead step). For example 0x81
							// 0x30 0x81 0x30 gives 0, 0x81 0x31 0x81 0x30 gives 1260, and 0x82
							// 0x30 0x81 0x30 gives 12600.
							int codePoint = ((byte0 - 0x81) * 10 + (byte1 - 0x30)) * 1260 + (byte2 - 0x81) * 10 + (byte3 - 0x30);
							if (codePoint <= 19042)
							{
								decodeFourBytes(c, byte0, byte1, byte2, byte3, codePoint);
								return;
							}
							else if (codePoint > 19042 && codePoint <= 33468)
							{
								// Fixed offset, so 19043 becomes char 40870.
								codePoint += 21827;
								c.putChar((char)codePoint);
								return;
							}
							else if (codePoint < 33469 || codePoint > 33549)
							{
								if (codePoint >= 33549 && codePoint <= 37800)
								{
									// For example 33550 becomes char 59493.
									c.putChar((char)(codePoint + 25943));
								}
								else if (codePoint >= 37801 && codePoint <= 39417)
								{
									decodeFourBytes(c, byte0, byte1, byte2, byte3, codePoint);
								}
								else if (codePoint >= 189000 && codePoint < 1237576)
								{
									// Sequences beyond the BMP become a surrogate pair
									int codePointSub = codePoint - 123464;
									// The smallest accepted value, 189000, becomes 0 here and
									// yields the pair 0xD800 0xDC00.
									codePointSub -= 65536;
									char highSurrogate = (char)(0xD800 + (codePointSub / 1024));
									char lowSurrogate = (char)(0xDC00 + (codePointSub % 1024));
									c.putChar(highSurrogate);
									c.putChar(lowSurrogate);
								}
								else
								{
									emitFallback(c, new byte[] { (byte)byte0, (byte)byte1, (byte)byte2, (byte)byte3 });
								}
							}
							else
							{
								decodeFourBytes(c, byte0, byte1, byte2, byte3, codePoint);
							}
						}
						else
						{
							// Stepping back to the second byte means only the lead byte is
							// rejected, and the second byte is re-read as the start of the next
							// sequence.
							c.inputPos--;
							emitFallback(c, new byte[] { (byte)byte0 });
						}
					}
					else
					{
						// Rewinds to the lead byte so the whole unfinished sequence is kept for
						// later input.
						c.inputPos -= 2;
						keepRemainder(c);
					}
				}
				else
				{
					// The second byte was not consumed and will be decoded on the next call.
					emitFallback(c, new byte[] { (byte)byte0 });
				}
			}
			else
			{
				// Only the lead byte is available, so it is put back and kept.
				c.inputPos--;
				keepRemainder(c);
			}
		}
		
		public final void decodeFourBytes(DecodeContext c, int byte0, int byte1, int byte2, int byte3, int codePoint)
		{
			// For example 1260 splits into plane 4 and row 236 (4 * 256 + 236).
			int plane = (codePoint >> 8) & 0xFF;
			int row = codePoint & 0xFF;
			
			if (plane >= 0 && plane <= GB18030DecodeTables.fourByteIndex.length && row >= 0 && row <= 0xFF)
			{
				// Same scheme as the two-byte tables but with 256-char slots: the low nibble of
				// fourByteIndex picks the slot and the high bits pick the string.
				int charIndex = row - 0 + (GB18030DecodeTables.fourByteIndex[plane] & 0x0F) * 256;
				char ch = GB18030DecodeTables.fourByteTables[GB18030DecodeTables.fourByteIndex[plane] >> 4].charAt(charIndex);
				c.putChar(ch);
			}
			else
			{
				byte[] bytes = new byte[] { (byte)byte0, (byte)byte1, (byte)byte2, (byte)byte3 };
				emitFallback(c, bytes);
			}
		}
	}

	public static class GB18030EncoderWrapper extends EncoderAdapter
	{
		public GB18030EncoderWrapper(EncoderFallback fallback) {
			super(new GB18030Encoder(fallback));
		}
	}

	public static class GB18030Encoder extends SurrogateEncoder
	{
		public GB18030Encoder(EncoderFallback fallback)
		{
			super(fallback);
		}

		@Override
		public int getMaxByteCount(int charCount)
		{
			EncoderFallback streamFallback = options;
			
			// Same bound as the outer getMaxByteCount, using this encoder's own fallback.
			long byteCount = (charCount + 1L);
			if (streamFallback.getMaxCharCount() > 1)
				byteCount *= streamFallback.getMaxCharCount();

			byteCount *= 4;

			if (byteCount > Integer.MAX_VALUE)
				throw new ArgumentOutOfRangeException("charCount", "ArgumentOutOfRange_GetByteCountOverflow");

			return (int) byteCount;
		}

		@Override
		public void encodeCodeUnit(EncodeContext c, int codeUnit)
		{
			char ch = (char)codeUnit;
			// Surrogate code units go to the inherited encodeChar, which leads to encodePair. All
			// other units are encoded directly.
			if (ShapeRenderUtil.isSurrogate(ch))
				encodeChar(c, ch);
			else
				encodeBmpChar(c, ch);
		}
		
		@Override
		public void encodeBmpChar(EncodeContext c, char ch)
		{
			if (ch >= 0 && ch <= 0x7F)
				c.writeByte((byte)ch);
			else if (ch > 0xA4C6 && ch < 0xE000)
			{
				if (ch >= 0xA4C7 && ch <= 0xD7FF)
				{
					// For example 0xA4C7 (42183) becomes 20356 and is written as four bytes.
					int codePoint = ch - 21827;
					encodeFourBytes(c, codePoint);
				}
			}
			else
			{
				// The top bits of the encodeIndex entry pick the table string and its low nibble
				// picks a 256-char block; an entry of 0x12 gives index 0x1200, so string 1, offset
				// 0x200 plus the low byte of ch.
				int index = GB18030EncodeTables.encodeIndex[(ch & 0xff00) >> 8] << 8;
				char ch2 = GB18030EncodeTables.encodeTables[index >> 12].charAt((index & 0xfff) + (ch & 0xff));

				// 0xFFFD in the table marks a char with no mapping; the fallback is given position
				// c.charIndex - 1.
				if (ch2 == 0xFFFD)
				{
					encodeFallback(c, ch, c.charIndex - 1);
					return;
				}

				int byte0 = (ch2 & 0xff00) >> 8;
				int byte1 = (ch2 & 0xff);
				// A high byte above 0x80 means ch2 already holds the two output bytes.
				if (byte0 > 0x80)
				{
					c.writeByte((byte)byte0);
					c.writeByte((byte)byte1);
				}
				else
				{
					// The added offsets 33469 and 37801 match the starting values that the decoder
					// sends back to decodeFourBytes.
					int codePoint = BasicCalculations.sumScaleOffset(byte0, -0x20, 256, byte1);
					if (ch >= 0xE000 && ch < 0xF900)
						codePoint += 33469;
					else if (ch >= 0xF900) 
						codePoint += 37801;

					encodeFourBytes(c, codePoint);
				}
			}
		}

		@Override
		public void encodePair(EncodeContext c, char highSurrogate, char lowSurrogate)
		{
			int codePoint = Character.toCodePoint(highSurrogate, lowSurrogate);
			// The offset mirrors the decoder's surrogate branch: U+10000 (65536) becomes 189000,
			// its lowest accepted value.
			codePoint = 123464 + (codePoint);
			encodeFourBytes(c, codePoint);
		}

		public final void encodeFourBytes(EncodeContext c, int codePoint)
		{
			// Inverse of the decoder's mixed radix. For example 189000 gives byte3 0x30, then
			// 18900 gives byte2 0x81, then 150 gives byte1 0x30 and byte0 0x90.
			byte byte3 = (byte)(codePoint % 10 + 0x30);
			codePoint /= 10;
			byte byte2 = (byte)(codePoint % 126 + 0x81);
			codePoint /= 126;
			byte byte1 = (byte)(codePoint % 10 + 0x30);
			byte byte0 = (byte)(codePoint / 10 + 0x81);
			c.writeByte(byte0);
			c.writeByte(byte1);
			c.writeByte(byte2);
			c.writeByte(byte3);
		}
	}
}
