/*
 * Character encoding that hands every count and conversion to a fresh Utf8Encoder or Utf8Decoder,
 * so no state carries between calls, and wraps the same converters for streaming. Constructor
 * flags choose whether a preamble is returned and whether bad input throws or is replaced.
 */
package app.encoding;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.codec.decoders.DecoderAdapter;
import app.codec.decoders.Utf8Decoder;
import text.encoding.EncoderAdapter;
import text.encoding.Utf8Encoder;

public class Utf8Encoding extends CodePageEncoding
{
	/**
	 * When true, getPreamble returns the three preamble bytes; otherwise it returns an empty
	 * array.
	 */
	public boolean emitPreamble;

	public Utf8Encoding()
	{
		this(false, false);
	}

	public Utf8Encoding(boolean shouldEmitPreamble, boolean validUtf8)
	{
		super(65001);
		emitPreamble = shouldEmitPreamble;
		// Exception fallbacks make malformed input fail, while replacement fallbacks substitute
		// for it.
		if (validUtf8) {
			configure(EncoderFallback.exceptionFallback, DecoderFallback.exceptionFallback);
		} else {
			configure(EncoderFallback.replacement, DecoderFallback.replacement);
		}
		webName = "utf-8";
		fallbackCodePage = 1200;
	}

	@Override
	public int getMaxByteCount(int charCount)
	{
		if (charCount < 0) {
			throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
		}
		// Three bytes per char plus one extra char, e.g. charCount 10 gives (10 + 1) * 3 = 33.
		return (charCount + 1) * 3;
	}

	@Override
	public int getMaxCharCount(int byteCount)
	{
		if (byteCount < 0) {
			throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
		}
		// One char per byte plus one, e.g. byteCount 10 gives 11.
		return byteCount + 1;
	}

	@Override
	public int getByteCount(char[] chars, int index, int count)
	{
		Utf8Encoder enc = new Utf8Encoder(fallbackMode);
		// flush is true because this encoder is discarded after the call.
		return enc.getByteCount(chars, index, count, true);
	}

	@Override
	public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
	{
		Utf8Encoder enc = new Utf8Encoder(fallbackMode);
		return enc.convertFinal(chars, charIndex, charCount, bytes, byteIndex);
	}

	@Override
	public int getCharCount(byte[] bytes, int index, int count)
	{
		Utf8Decoder dec = new Utf8Decoder(mode);
		return dec.decodeAll(bytes, index, count, true);
	}

	@Override
	public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
	{
		Utf8Decoder dec = new Utf8Decoder(mode);
		// Like the encoder path, a new decoder per call ends all pending input here.
		return dec.decodeIntoFinal(bytes, byteIndex, byteCount, chars, charIndex);
	}

	@Override
	public byte[] getPreamble()
	{
		if (emitPreamble) {
			return new byte[]{-17, -69, -65};
		}
		return new byte[0];
	}

	@Override
	public ByteDecoder createStreamDecoder()
	{
		return new Utf8StreamDecoder(mode);
	}

	@Override
	public Encoder createStreamEncoder()
	{
		return new Utf8StreamEncoder(fallbackMode, null);
	}

	@Override
	public boolean equals(Object obj)
	{
		Utf8Encoding utf8 = null;
		if (obj instanceof Utf8Encoding) {
			utf8 = (Utf8Encoding) obj;
		}
		// Equal only when code page, preamble flag and both fallbacks match.
		return 	utf8 != null &&
				codePage == utf8.codePage &&
				emitPreamble == utf8.emitPreamble &&
				mode.equals(utf8.mode) &&
				fallbackMode.equals(utf8.fallbackMode);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * Unlike the per-call converters above, a stream wrapper keeps one converter across calls.
	 */
	public static class Utf8StreamDecoder extends app.codec.decoders.DecoderAdapter
	{
		public Utf8StreamDecoder(DecoderFallback decoderFallback)
		{
			super(new Utf8Decoder(decoderFallback));
		}
	}

	public static class Utf8StreamEncoder extends text.encoding.EncoderAdapter
	{
		public Utf8StreamEncoder(EncoderFallback encoderFallback, FallbackMarker marker)
		{
			super(new Utf8Encoder(encoderFallback));
		}
	}
}
