/*
 * Encodes and decodes text for code page 51932 by handing each call to a new CodePageEncoder or
 * LeadByteDecoder, always passing true as the final flag. The range methods check their arguments,
 * size a scratch array from getMaxByteCount or getMaxCharCount, run encodeChars or decodeBytes
 * into it and copy out only the filled prefix. Stream callers instead receive their own instance
 * from createStreamEncoder or createStreamDecoder.
 */
package app.charset;

import app.encoding.ByteDecoder;
import app.encoding.CodePageEncoding;
import app.encoding.Encoder;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class EucJpEncoding extends CodePageEncoding {
	@Override
	public int getByteCount(char[] chars, int index, int count) {
		if (chars == null) {
			throw new ArgumentNullException("chars");
		} else {
			if (index >= 0 && index <= chars.length) {
				if (count >= 0 && count <= chars.length - index) {
					return (new CodePageEncoder()).getCharCount(chars, index, count, true);
				}

				throw new ArgumentOutOfRangeException("count");
			} else {
				throw new ArgumentOutOfRangeException("index");
			}
		}
	}

	@Override
	public int getCharCount(byte[] bytes, int index, int count) {
		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		} else {
			if (index >= 0 && index <= bytes.length) {
				if (count >= 0 && index + count <= bytes.length) {
					return (new LeadByteDecoder()).getCharCountWithFlush(bytes, index, count, true);
				}

				throw new ArgumentOutOfRangeException("count");
			} else {
				throw new ArgumentOutOfRangeException("index");
			}
		}
	}

	@Override
	public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
		// A new encoder is built for every call, so this does not share an instance with anything
		// handed out by createStreamEncoder.
		return (new CodePageEncoder()).getBytes(chars, charIndex, charCount, bytes, byteIndex, true);
	}

	@Override
	public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
		return (new LeadByteDecoder()).decode(bytes, byteIndex, byteCount, chars, charIndex, true);
	}

	public EucJpEncoding() {
		super(51932);
	}

	@Override
	public byte[] encodeToBytes(char[] chars) {
		if (chars == null) {
			throw new ArgumentNullException("chars");
		} else {
			return encodeRange(chars, 0, chars.length);
		}
	}

	@Override
	public char[] decodeToChars(byte[] bytes) {
		return decodeRange(bytes, 0, bytes.length);
	}

	@Override
	public int getMaxByteCount(int count) {
		if (count < 0) {
			throw new ArgumentOutOfRangeException("charCount");
		} else {
			// Upper bound of two bytes per char plus two spare, e.g. count 3 gives 8; encodeRange
			// sizes its scratch array with it before trimming.
			return 2 * count + 2;
		}
	}

	@Override
	public int getMaxCharCount(int byteCount) {
		if (byteCount < 0) {
			throw new ArgumentOutOfRangeException("byteCount");
		} else {
			// One char per byte plus one spare, e.g. byteCount 4 gives 5; decodeRange uses this as
			// its scratch size.
			return byteCount + 1;
		}
	}

	@Override
	public byte[] encodeRange(char[] chars, int charIndex, int charCount) {
		// Null is checked by encodeToBytes before it forwards the whole array; this method reads
		// chars.length first.
		if (charIndex >= 0 && charIndex <= chars.length) {
			if (charCount >= 0 && charCount <= chars.length - charIndex) {
				byte[] tmpBuff = new byte[getMaxByteCount(charCount)];
				// cnt is the number of bytes actually written, usually below the bound, so the
				// copy below trims to exactly cnt; an empty range yields an empty array.
				int cnt = encodeChars(chars, charIndex, charCount, tmpBuff, 0);
				byte[] buff = new byte[cnt];
				System.arraycopy(tmpBuff, 0, buff, 0, cnt);
				return buff;
			} else {
				throw new ArgumentOutOfRangeException("charCount");
			}
		} else {
			throw new ArgumentOutOfRangeException("charIndex");
		}
	}

	@Override
	public char[] decodeRange(byte[] bytes, int byteIndex, int byteCount) {
		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		} else if (byteIndex >= 0 && byteIndex <= bytes.length) {
			if (byteCount >= 0 && bytes.length >= byteIndex + byteCount) {
				char[] tmpBuff = new char[getMaxCharCount(byteCount)];
				// As in encodeRange, cnt chars are kept and the spare slots of the scratch array
				// are dropped.
				int cnt = decodeBytes(bytes, byteIndex, byteCount, tmpBuff, 0);
				char[] buff = new char[cnt];
				System.arraycopy(tmpBuff, 0, buff, 0, cnt);
				return buff;
			} else {
				throw new ArgumentOutOfRangeException("byteCount");
			}
		} else {
			throw new ArgumentOutOfRangeException("byteIndex");
		}
	}

	@Override
	public ByteDecoder createStreamDecoder() {
		// Returns a new decoder each time, so two streams never hold the same instance.
		return new LeadByteDecoder();
	}

	@Override
	public Encoder createStreamEncoder() {
		return new CodePageEncoder();
	}
}
