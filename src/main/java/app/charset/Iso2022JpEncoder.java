/*
 * Encodes chars to bytes through the hzGb2312 code page table, writing one byte when a char's
 * upper table byte is zero and two bytes otherwise. Two-byte output is framed by shift sequences,
 * 126 123 to enter and 126 125 to leave. shiftActive carries the open frame across calls, so a run
 * can span several getBytes calls; flush closes an open frame and resets.
 */
package app.charset;

import app.encoding.Encoder;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class Iso2022JpEncoder extends Encoder {
	public CodePageTable table = CodePageTable.hzGb2312;
	public boolean shiftActive = false;

	@Override
	public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
		if (chars == null)
			throw new ArgumentNullException("chars");
		if (bytes == null)
			throw new ArgumentNullException("bytes");
		if (charIndex < 0 || charIndex > chars.length)
			throw new ArgumentOutOfRangeException("charIndex");
		if (charCount < 0 || charCount > chars.length - charIndex)
			throw new ArgumentOutOfRangeException("charCount");
		if (byteIndex < 0 || byteIndex > bytes.length)
			throw new ArgumentOutOfRangeException("byteIndex");
		int cLen = charIndex + charCount;
		int charPos = charIndex;
		int bytePos = byteIndex;
		while (charPos < cLen) {
			char c = chars[charPos];
			// Each char owns two adjacent slots, at c*2 and c*2+1, and an upper byte of zero marks
			// a single-byte entry.
			byte upperByte = this.table.charToByteTable[c * 2];
			byte lowerByte = this.table.charToByteTable[c * 2 + 1];
			byte[] value = (upperByte != 0) ? new byte[] { upperByte, lowerByte } : new byte[] { lowerByte };
			if (value.length == 2) {
				// A '~' with a two-byte entry is written outside the shift frame, which is closed
				// first if open.
				if (c == '~') {
					if (this.shiftActive) {
						bytes[bytePos++] = 126;
						bytes[bytePos++] = 125;
						this.shiftActive = false;
					}
					for (byte b : value)
						bytes[bytePos++] = b;
				} else {
					if (!this.shiftActive) {
						bytes[bytePos++] = 126;
						bytes[bytePos++] = 123;
						this.shiftActive = true;
					}
					for (byte b : value)
						bytes[bytePos++] = b;
				}
			} else {
				if (this.shiftActive) {
					bytes[bytePos++] = 126;
					bytes[bytePos++] = 125;
					this.shiftActive = false;
				}
				for (byte b : value)
					bytes[bytePos++] = b;
			}
			charPos++;
		}
		if (flush) {
			if (this.shiftActive) {
				bytes[bytePos++] = 126;
				bytes[bytePos++] = 125;
			}
			reset();
		}
		// The loop makes no capacity check on bytes, so the caller must size the array. Example:
		// from the unshifted state with flush, a single-byte char followed by a two-byte char
		// gives 1 + 2 + 2 + 2 = 7.
		return bytePos - byteIndex;
	}

	@Override
	public int getCharCount(char[] chars, int charIndex, int charCount, boolean flush) {
		// The worst case per char is two shift bytes plus two data bytes; the extra six cover the
		// closing shift. Sizing runs getBytes and then restores shiftActive, so a real encode
		// starts from the same state.
		byte[] byteBuf = new byte[charCount * 4 + 6];
		boolean savedShift = this.shiftActive;
		try {
			return getBytes(chars, charIndex, charCount, byteBuf, 0, flush);
		} finally {
			this.shiftActive = savedShift;
		}
	}

	@Override
	public void reset() {
		super.reset();
		this.shiftActive = false;
	}
}
